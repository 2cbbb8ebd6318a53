/*
 * Builds the map from integer keyboard id to KbLanguage that KbLanguageRegistry exposes through
 * getLanguageMap. Each invoke creates a new seven-entry HashMap, and wrapping the shared instance
 * in a Lazy makes it run once.
 */
package app.keyboard;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("ALL")
public final class LanguageTable extends Lambda implements Function0 {
	public static final LanguageTable instance = new LanguageTable();

	public LanguageTable() {
		super(0);
	}

	@Override
	public Object invoke() {
		Pair[] languages = new Pair[7];
		languages[0] = new Pair<>(101, new KbLanguage("English", "‹ English ›", "en_UK", 0, 8));
		languages[1] = new Pair<>(102, new KbLanguage("English(UK)", "‹ English(UK) ›", "en_UK", 0, 8));
		languages[2] = new Pair<>(103, new KbLanguage("English(US)", "‹ English(US) ›", "en_US", 0, 8));
		languages[3] = new Pair<>(111, new KbLanguage("বাংলা", "‹  k→ক  ›", "bn_BD", 0, 8));
		languages[4] = new Pair<>(116, new KbLanguage("हिंदी", "‹  हिंदी  ›", "hi_IN", 0, 8));
		languages[5] = new Pair<>(117, new KbLanguage("हिंदी", "‹  हिंदी  ›", "hi_IN", 0, 8));
		languages[6] = new Pair<>(121, new KbLanguage("Korian", "‹  korian  ›", "en_UK", 0, 8));

		// mapCapacity(7) sizes the table so the seven puts never trigger a rehash. A repeated id
		// would overwrite the earlier entry, though ids 116 and 117 are distinct keys with the
		// same field values.
		HashMap map = new HashMap<>(MapsKt.mapCapacity(7));
		for (int i = 0; i < 7; i++) {
			Pair language = languages[i];
			map.put(language.getFirst(), language.getSecond());
		}
		return map;
	}
}
