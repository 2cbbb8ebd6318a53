/*
 * Row holder for tbl_word_en with value-based equality over id, word and frequency; WordDao_Impl
 * binds these fields in that order when inserting.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class EntityWordEn {

  public int id;

  public String word;

  public int frequency;

  /**
   * A null word throws at construction, matching the NOT NULL wWord column.
   */
  public EntityWordEn(int id, String word, int frequency) {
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
      if (!(obj instanceof EntityWordEn)) {
        return false;
      }
      EntityWordEn entityWordEn = (EntityWordEn) obj;
      if (id != entityWordEn.id || !Intrinsics.areEqual((Object) word, (Object) entityWordEn.word) || frequency != entityWordEn.frequency) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Fields are combined with multiplier 31; for example, id 1, word "a" (hash 97) and frequency
    // 2 give (31 + 97) * 31 + 2 = 3970.
    int hashCode = id * 31;
    String str = word;
    return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + frequency;
  }

  @Override
  public String toString() {
    StringBuilder sb = StringHelper.newBuilder("EntityWordEn(id=");
    sb.append(id);
    sb.append(", wWord=");
    sb.append(word);
    sb.append(", wFrequency=");
    return StringHelper.appendIntAndString(sb, frequency, ")");
  }
}
