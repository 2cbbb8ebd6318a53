package app.keyboard;

import java.util.List;

/**
 * Declares no methods. WordDao_Impl keeps its prepared statements as fields instead.
 */
public interface WordDao {
    // Up to 15 words starting with prefix, most frequent first, from the current layout's table.
    List<Word> getSuggestions(String prefix);
}
