/*
 * A static table of the selectable themes and a shared mutable index of the active one, which
 * ThemeResources reads and overwrites.
 */
package app.color;

import com.torlara.bnkeyboard.R;

public final class ThemeRegistry {

    /**
     * Every entry has id 1, so entries differ only by background image and name.
     */
    public static final Theme[] themes = new Theme[]{
        new Theme(1, R.mipmap.theme_1, "Basic White"),
        new Theme(1, R.mipmap.theme_2, "Pure Black"),
        new Theme(1, R.mipmap.theme_3, "Standard White"),
        new Theme(1, R.mipmap.theme_4, "Deep Green"),
        new Theme(1, R.mipmap.theme_5, "Gentleman Blue"),
        new Theme(1, R.mipmap.theme_6, "Pure Green"),
        new Theme(1, R.mipmap.theme_7, "Aromatic Yellow"),
        new Theme(1, R.mipmap.theme_8, "Valentine"),
        new Theme(1, R.mipmap.theme_9, "Diamond Black"),
        new Theme(1, R.mipmap.theme_10, "Blue White")
    };

    /**
     * The starting value is 3. The ThemeResources constructor replaces it with the saved
     * preference, and this value is the fallback when none is saved.
     */
    public static int currentTheme= 3;
}
