/*
 * An immutable theme record holding an id, a background image resource id and a display name, with
 * value equality over all three.
 */
package app.color;

import kotlin.jvm.internal.Intrinsics;

public final class Theme {
    public final int id;
    public final int bgImage;
    public final String tmName;

    /**
     * A null name throws, naming tmName. The two integers are stored unchecked.
     */
    public Theme(int id, int bgID, String tName) {
        if (tName == null) {
            Intrinsics.checkNotNullParameter(tName, "tmName");
            throw null;
        }

        this.id = id;
        this.bgImage = bgID;
        this.tmName = tName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Theme)) return false;
        Theme theme = (Theme) o;
        return id == theme.id &&
                bgImage == theme.bgImage &&
                Intrinsics.areEqual((Object) tmName, (Object) theme.tmName);
    }

    /**
     * This folds id, then bgImage, then the name with multiplier 31. Two themes that share id and
     * image but differ in name still usually hash differently.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + bgImage;
        result = 31 * result + (tmName != null ? tmName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return  "Theme(" +
                "id=" + id + ", " +
                "bgImage=" + bgImage + ", " +
                "tmName=" + tmName +
                ")";
    }
}
