/*
 * An immutable value holding four strings and a gap flag, with equality and hashing over all five
 * fields. The second constructor lets callers drop some strings through a bit mask and passes the
 * result to the first one, which rejects null strings.
 */
package app.color;

import kotlin.jvm.internal.Intrinsics;

public final class PhraseEntry {
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final boolean hasGap;

    /**
     * Each null string throws, naming the parameter, before any field is set, so a built entry
     * never holds a null string.
     */
    public PhraseEntry(String s1, String s2, String s3, String s4, boolean hasGap) {
        if (s1 == null) {
            Intrinsics.throwNpe("s1");
            throw null;
        }
        if (s2 == null) {
            Intrinsics.throwNpe("s2");
            throw null;
        }
        if (s3 == null) {
            Intrinsics.throwNpe("s3");
            throw null;
        }
        if (s4 == null) {
            Intrinsics.throwNpe("s4");
            throw null;
        }

        this.text1 = s1;
        this.text2 = s2;
        this.text3 = s3;
        this.text4 = s4;
        this.hasGap = hasGap;
    }

    /**
     * Bit 2 swaps s2 for "", bit 4 does the same for s3, bit 8 for s4, and bit 16 forces hasGap to
     * false. Bit 1 has no effect and s1 is always kept. For example, flags 6 stores "" for s2 and
     * s3. A masked string may be null, since "" is passed in its place.
     */
    public PhraseEntry(String s1, String s2, String s3, String s4, boolean hasGap, int flags) {
        this(s1, (flags & 2) != 0 ? "" : s2, (flags & 4) != 0 ? "" : s3, (flags & 8) != 0 ? "" : s4, (flags & 16) != 0 ? false : hasGap);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhraseEntry)) return false;

        PhraseEntry that = (PhraseEntry) o;
        return Intrinsics.areEqual((Object) text1, (Object) that.text1) &&
                Intrinsics.areEqual((Object) text2, (Object) that.text2) &&
                Intrinsics.areEqual((Object) text3, (Object) that.text3) &&
                Intrinsics.areEqual((Object) text4, (Object) that.text4) &&
                hasGap == that.hasGap;
    }

    @Override
    public int hashCode() {
        // This is the usual 31-multiplier mix. The null branches cannot be reached because the
        // constructor rejects null strings.
        int result = text1 != null ? text1.hashCode() : 0;
        result = 31 * result + (text2 != null ? text2.hashCode() : 0);
        result = 31 * result + (text3 != null ? text3.hashCode() : 0);
        result = 31 * result + (text4 != null ? text4.hashCode() : 0);
        result = 31 * result + (hasGap ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels are s1 to s4, not the field names, so log text will not match the fields.
        return  "Nir(" +
                "s1=" + text1 + ", " +
                "s2=" + text2 + ", " +
                "s3=" + text3 + ", " +
                "s4=" + text4 + ", " +
                "hasGap=" + hasGap +")";
    }
}
