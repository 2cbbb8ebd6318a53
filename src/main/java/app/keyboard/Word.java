/*
 * Row holder that WordDao_Impl writes to tbl_word_bn; equality and hash use id, word and frequency
 * together, so instances with equal values collapse in hash-based collections.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class Word {

  public int id;

  public String word;

  public int frequency;

  /**
   * A null word is rejected with a NullPointerException, since wWord is NOT NULL in the table.
   */
  public Word(int id, String word, int frequency) {
    if (word == null) {
      Intrinsics.throwNpe("wWord");
      throw null;
    }
    this.id = id;
    this.word = word;
    this.frequency = frequency;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (!(obj instanceof Word)) {
        return false;
      }
      Word other = (Word) obj;
      if (!(id == other.id && Intrinsics.areEqual((Object) word, (Object) other.word) && frequency == other.frequency)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // For example, id 2, word "b" (hash 98) and frequency 0 give (62 + 98) * 31 + 0 = 4960.
    int hashCode = id * 31;
    String str = word;
    return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + frequency;
  }

  @Override
  public String toString() {
    StringBuilder sb = StringHelper.newBuilder("EntityWordBn(id=");
    sb.append(id);
    sb.append(", wWord=");
    sb.append(word);
    sb.append(", wFrequency=");
    return StringHelper.appendIntAndString(sb, frequency, ")");
  }
}
