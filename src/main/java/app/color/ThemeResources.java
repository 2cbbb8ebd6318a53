/*
 * Holds every bitmap, nine-patch and colour that one keyboard theme needs, chosen by the static
 * ThemeRegistry.currentTheme. The constructor copies the saved theme id from preferences into that
 * static field, then calls loadTheme, which fills all public fields through the shared data
 * manager. The getters only read those fields afterwards. Theme 0 uses a photo background, an
 * opacity from preferences and a single text colour, while any other id sets nine hex colours in a
 * switch. For SHIFT, the key getters also read the static KeyboardDimens.shiftState, so the same
 * key can give a different result between calls without a reload.
 */
package app.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.torlara.bnkeyboard.R;

import app.keyboard.AppContainer;
import app.keyboard.KeyboardDimens;
import app.keyboard.KeyType;
import kotlin.jvm.internal.Intrinsics;

/**
 * This class is to keep all resources from one theme.
 */
public final class ThemeResources {

    /**
     * A null context throws before any shared state is touched.
     */
    public ThemeResources(Context mContext) {
        if (mContext == null) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            throw null;
        }

        // This must run before loadTheme, which branches on the static field. It changes the theme
        // for every reader of ThemeRegistry, not only for this instance.
        ThemeRegistry.currentTheme = AppContainer.getDataManager().getPrefs().getInt("sPref_theme_id", ThemeRegistry.currentTheme);
        loadTheme(mContext);
        // This is logged at error level on each construction.
        Log.e("Theme02-------", "themeData init! " + ThemeRegistry.currentTheme);
    }

    /**
     * Returns the unpressed background for a key type. Each branch throws, naming the field, if
     * loadTheme left that field null. Types not listed fall through to the normal background.
     * Number keys get their own field, but loadTheme fills it from the same image as normal keys.
     */
    public final NinePatchDrawable getKeyBackground(KeyType theKeyID) {
        if (theKeyID != null) {
            NinePatchDrawable drawable;
            switch(theKeyID) {
                case NORMAL:
                    drawable = this.keyBGNormal;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGNormal");
                        throw null;
                    }
                    break;
                case BACKSPACE:
                    drawable = this.keyBGBackspace;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGBackspace");
                        throw null;
                    }
                    break;
                case ENTER:
                    drawable = this.keyBGEnter;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGEnter");
                        throw null;
                    }
                    break;
                case SPACEBAR:
                    drawable = this.keyBGSpacebar;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGSpacebar");
                        throw null;
                    }
                    break;
                case NUMBER:
                    drawable = this.keyBGNumber;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGNumber");
                        throw null;
                    }
                    break;
                case FUNCTION:
                    drawable = this.keyBGFunction;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGFunction");
                        throw null;
                    }
                    break;
                case SPECIAL:
                    drawable = this.keyBGSpecial;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGSpecial");
                        throw null;
                    }
                    break;
                case SHIFT:
                    // A shiftState of 0 or 1 selects the first shift image, and any other value
                    // selects the second. For example, a shiftState of 2 gives keyBGShift2.
                    if (KeyboardDimens.shiftState != 0 && KeyboardDimens.shiftState != 1) {
                        drawable = this.keyBGShift2;
                        if (drawable == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("keyBGShift2");
                            throw null;
                        }
                    } else {
                        drawable = this.keyBGShift1;
                        if (drawable == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("keyBGShift1");
                            throw null;
                        }
                    }
                    break;
                default:
                    drawable = this.keyBGNormal;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGNormal");
                        throw null;
                    }
            }

            return drawable;
        } else {
            // The null key type is reported here, on the else side of the outer check.
            Intrinsics.checkNotNullParameter(theKeyID, "theKeyID");
            throw null;
        }
    }

    /**
     * This mirrors getKeyBackground but returns the pressed (_p) drawables, with the same null
     * checks, the same default and the same shiftState rule.
     */
    public final NinePatchDrawable getKeyBackgroundPressed(KeyType theKeyID) {
        if (theKeyID != null) {
            NinePatchDrawable drawable;
            switch(theKeyID) {
                case NORMAL:
                    drawable = this.keyBGNormal_p;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGNormal_p");
                        throw null;
                    }
                    break;
                case BACKSPACE:
                    drawable = this.keyBGBackspace_p;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGBackspace_p");
                        throw null;
                    }
                    break;
                case ENTER:
                    drawable = this.keyBGEnter_p;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGEnter_p");
                        throw null;
                    }
                    break;
                case SPACEBAR:
                    drawable = this.keyBGSpacebar_p;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGSpacebar_p");
                        throw null;
                    }
                    break;
                case NUMBER:
                    drawable = this.keyBGNumber_p;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGNumber_p");
                        throw null;
                    }
                    break;
                case FUNCTION:
                    drawable = this.keyBGFunction_p;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGFunction_p");
                        throw null;
                    }
                    break;
                case SPECIAL:
                    drawable =  this.keyBGSpecial_p;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGSpecial_p");
                        throw null;
                    }
                    break;
                case SHIFT:
                    // Uses the same rule as the unpressed getter: 0 or 1 selects Shift1_p and
                    // anything else selects Shift2_p.
                    if (KeyboardDimens.shiftState != 0 && KeyboardDimens.shiftState != 1) {
                        drawable = this.keyBGShift2_p;
                        if (drawable == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("keyBGShift2_p");
                            throw null;
                        }
                    } else {
                        drawable = this.keyBGShift1_p;
                        if (drawable == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("keyBGShift1_p");
                            throw null;
                        }
                    }
                    break;
                default:
                    drawable = this.keyBGNormal_p;
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBGNormal_p");
                        throw null;
                    }
            }

            return drawable;

        } else {
            Intrinsics.checkNotNullParameter(theKeyID, "theKeyID");
            throw null;
        }
    }

    /**
     * Returns the colour for a key type. It reads only colours set by the last loadTheme, so it
     * needs no context.
     */
    public final int getKeyColor(KeyType theKeyID) {
        if (theKeyID != null) {
            // In theme 0 every key type gets the single colour from preferences. The per-type
            // colours may still hold values from an earlier non-zero theme, or 0 if none was
            // loaded, so they are skipped here.
            if (ThemeRegistry.currentTheme == 0) {
                return this.basicTextColor;
            }
            switch(theKeyID) {
                case NORMAL:
                    return this.defaultColor;
                case BACKSPACE:
                    // Backspace shares the function colour. There is no separate backspace colour
                    // field.
                    return this.functionColor;
                case ENTER:
                    return this.enterColor;
                case SPACEBAR:
                    return this.spacebarColor;
                case NUMBER:
                    return this.numberColor;
                case FUNCTION:
                    return this.functionColor;
                case SPECIAL:
                    return this.specialColor;
                case SHIFT:
                    // For example, shiftState 2 returns shift2Color, and 0 or 1 returns
                    // shift1Color.
                    return (KeyboardDimens.shiftState != 0 && KeyboardDimens.shiftState != 1) ? this.shift2Color : this.shift1Color;
                default:
                    return this.defaultColor;
            }
        } else {
            Intrinsics.checkNotNullParameter(theKeyID, "theKeyID");
            throw null;
        }
    }

    /**
     * Reloads every field for the theme in ThemeRegistry.currentTheme, overwriting what a previous
     * call stored. It can be called again after that index changes to switch themes on this same
     * instance.
     */
    public final void loadTheme(Context mContext) {
        String defaultHex;
        String specialHex;
        String functionHex;
        String spacebarHex;
        String enterHex;
        String numberHex;
        String textHex;
        String shift1Hex;
        String shift2Hex;

        if (mContext != null) {
            Bitmap bitmapImage;
            // Theme 0 is the photo theme: it sets the opacity, basicTextColor and the background
            // bitmap, and leaves the nine per-type colours and textColor untouched.
            if (ThemeRegistry.currentTheme == 0) {
                // The preference is treated as a percentage and inverted onto a 0 to 250 scale.
                // For example, the default of 90 gives (100 - 90) * 2.5 = 25, a setting of 0 gives
                // 250, and 100 gives 0.
                this.bgOpacity = (int) ((100 - AppContainer.getDataManager().getPrefs().getInt("key_bg_opacity", 90)) * (double) 2.5f);
                // The stored preference is turned into a colour resource id through ColorTable,
                // then resolved against the given context.
                this.basicTextColor = ContextCompat.getColor(mContext, (ColorTable.getColor(AppContainer.getDataManager().getPrefs().getInt("key_text_color", 90))));

                int resourceID = R.mipmap.tm_zbg_photo;
                // The photo is decoded against the data manager's own context resources. The
                // mContext argument is only used for the colour lookup above.
                bitmapImage = BitmapFactory.decodeResource(AppContainer.getDataManager().getContext().getResources(), resourceID);
                // If decoding returned null, this throws, and themeBackground and the nine-patches
                // below are not updated.
                Intrinsics.checkExpressionValueIsNotNull(bitmapImage, "BitmapFactory.decodeReso\u2026xt.resources, resourceID)");
            } else {
                // Non-photo themes always draw the background fully opaque.
                this.bgOpacity = 255;
                // Each case must assign all nine hex strings, because every one is parsed below.
                switch (ThemeRegistry.currentTheme) {
                    case 1:
                        defaultHex = "#38474e";
                        specialHex = defaultHex;
                        functionHex = defaultHex;
                        spacebarHex = defaultHex;
                        numberHex = defaultHex;
                        shift1Hex = defaultHex;
                        shift2Hex = defaultHex;
                        enterHex = "#00a7f6";
                        textHex = "#aaaaaa";
                        break;
                    case 2:
                        defaultHex = "#e6e6e6";
                        specialHex = defaultHex;
                        functionHex = defaultHex;
                        spacebarHex = defaultHex;
                        textHex = "#999999";
                        numberHex = defaultHex;
                        shift1Hex = defaultHex;
                        enterHex = "#ffffff";
                        shift2Hex = defaultHex;
                        break;
                    case 3:
                        defaultHex = "#438a8c";
                        specialHex = defaultHex;
                        functionHex = defaultHex;
                        spacebarHex = defaultHex;
                        shift2Hex = defaultHex;
                        numberHex = defaultHex;
                        textHex = "#aaaaaa";
                        shift1Hex = defaultHex;
                        enterHex = "#ffffff";
                        break;
                    case 4:
                        defaultHex = "#ffffff";
                        specialHex = "#ccfef7";
                        functionHex = "#99c3bf";
                        spacebarHex = "#99c3bf";
                        enterHex = "#ffffff";
                        numberHex = "#99c3bf";
                        textHex = "#99c3bf";
                        shift1Hex = "#ffffff";
                        shift2Hex = "#ffffff";
                        break;
                    case 5:
                        defaultHex = "#ffffff";
                        specialHex = "#d2e2ff";
                        functionHex = "#a1c1e7";
                        spacebarHex = "#a1c1e7";
                        enterHex = "#ffffff";
                        numberHex = "#a1c1e7";
                        textHex = "#a1c1e7";
                        shift1Hex = "#ffffff";
                        shift2Hex = "#ffffff";
                        break;
                    case 6:
                        defaultHex = "#ffffff";
                        specialHex = "#c8ffca";
                        functionHex = "#c8e7cb";
                        spacebarHex = "#c8e7cb";
                        enterHex = "#ffffff";
                        numberHex = "#c8e7cb";
                        textHex = "#c8e7cb";
                        shift1Hex = "#ffffff";
                        shift2Hex = "#ffffff";
                        break;
                    case 7:
                        defaultHex = "#ec8b00";
                        specialHex = "#ec8200";
                        functionHex = "#ec8b00";
                        spacebarHex = "#ec8b00";
                        enterHex = "#ec8b00";
                        numberHex = "#ec8b00";
                        shift2Hex = "#ec8b00";
                        shift1Hex = shift2Hex;
                        textHex = "#f4a134";
                        break;
                    case 8:
                        defaultHex = "#ffffff";
                        specialHex = defaultHex;
                        functionHex = defaultHex;
                        spacebarHex = defaultHex;
                        enterHex = defaultHex;
                        numberHex = defaultHex;
                        shift1Hex = defaultHex;
                        shift2Hex = "#ffffff";
                        textHex = "#eeeeee";
                        break;
                    case 9:
                        defaultHex = "#fff27e";
                        specialHex = defaultHex;
                        functionHex = defaultHex;
                        spacebarHex = defaultHex;
                        enterHex = "#ffc755";
                        numberHex = defaultHex;
                        textHex = "#cccccc";
                        shift1Hex = defaultHex;
                        shift2Hex = defaultHex;
                        break;
                    case 10:
                        defaultHex = "#004242";
                        specialHex = defaultHex;
                        functionHex = defaultHex;
                        spacebarHex = defaultHex;
                        enterHex = defaultHex;
                        numberHex = defaultHex;
                        shift1Hex = defaultHex;
                        shift2Hex = defaultHex;
                        textHex = "#448f8e";
                        break;
                    // Any id outside 1 to 10 uses the same colours as theme 10 except for the text
                    // colour.
                    default:
                        defaultHex = "#004242";
                        specialHex = defaultHex;
                        functionHex = defaultHex;
                        spacebarHex = defaultHex;
                        enterHex = defaultHex;
                        numberHex = defaultHex;
                        shift1Hex = defaultHex;
                        shift2Hex = defaultHex;
                        textHex = "#cccccc";

                }

                // Every string above is #RRGGBB, which parseColor turns into an opaque colour with
                // alpha 0xFF. A malformed string would throw IllegalArgumentException at this
                // point.
                this.defaultColor = Color.parseColor(defaultHex);
                this.specialColor = Color.parseColor(specialHex);
                this.functionColor = Color.parseColor(functionHex);
                this.spacebarColor = Color.parseColor(spacebarHex);
                this.enterColor = Color.parseColor(enterHex);
                this.numberColor = Color.parseColor(numberHex);
                this.textColor = Color.parseColor(textHex);
                this.shift1Color = Color.parseColor(shift1Hex);
                this.shift2Color = Color.parseColor(shift2Hex);

                // Non-photo themes share one background image resource, loaded through the data
                // manager rather than decoded directly.
                bitmapImage = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.tm_zbg);
            }

            // Everything from here on runs for both branches, so key backgrounds and icons do not
            // depend on the theme id.
            this.themeBackground = bitmapImage;
            // The nine-patch images are the same for every theme id. Only the colours and the
            // background bitmap differ.
            this.keyBGNormal = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_normal);
            this.keyBGSpecial = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_special);
            this.keyBGFunction = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_function);
            this.keyBGSpacebar = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_spacebar);
            this.keyBGBackspace = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_backspace);
            this.keyBGEnter = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_enter);
            // Number keys reuse the normal key image as a separate drawable instance, which gives
            // them their own field in getKeyBackground.
            this.keyBGNumber = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_normal);
            this.keyBGShift1 = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_shift_normal);
            this.keyBGShift2 = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_shift_lock);

            // These pressed (_p) variants pair one to one with the unpressed fields above, with
            // the same reuse of the normal image for number keys.
            this.keyBGNormal_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_normal_p);
            this.keyBGSpecial_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_special_p);
            this.keyBGFunction_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_function_p);
            this.keyBGSpacebar_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_spacebar_p);
            this.keyBGBackspace_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_backspace_p);
            this.keyBGEnter_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_enter_p);
            this.keyBGNumber_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_normal_p);
            this.keyBGShift1_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_shift_normal_p);
            this.keyBGShift2_p = AppContainer.getDataManager().makeNinePatch(R.mipmap.tm_bg_shift_lock_p);

            Bitmap t_Img = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_transparent);
            this.transparentImage = t_Img;
            // If the transparent image is null, transparentImage has already been set to null when
            // this throws, and the icons below keep their earlier values.
            if (t_Img == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aTransparentImage");
                throw null;
            }
            // Both fields refer to the same bitmap object.
            this.transparentPlaceholder = t_Img;

            // These icons come from the same resources whatever the theme. Unlike the transparent
            // image, a null result here is stored without a check.
            this.backspaceIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.tm_key_backspace);
            this.emojiIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.tm_key_emoji);
            this.enterIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.tm_key_enter);
            this.searchIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.tm_key_search);
            this.shiftNormalIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.tm_key_shift_normal);
            this.shiftLock1Icon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.tm_key_shift_lock_1);
            this.shiftLock2Icon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.tm_key_shift_lock_2);
            this.englishIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_english);
            this.banglaIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_bangla);
            this.symbol1Icon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_sym_1);
            this.symbol2Icon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_sym_2);
            this.numberIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_number);
            this.symbolIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_symbol);
            this.moreIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_more_1);
            this.refreshIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_refh);
            this.fullstopIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_fullstop);
            this.dariIcon = AppContainer.getDataManager().loadThemeBitmap(R.mipmap.img_key_dari);
        } else {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            throw null;
        }
    }

    /**
     * Throws, naming the field, if loadTheme stored a null transparent image or that field was
     * cleared later.
     */
    public final Bitmap getTransparentImage() {
        Bitmap bitmap = this.transparentImage;
        if (bitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aTransparentImage");
            throw null;
        } else {
            return bitmap;
        }
    }

    /**
     * These public fields are written only by loadTheme in this class. Callers read them directly,
     * so a reload replaces what they see on their next read.
     */
    public Bitmap themeBackground;
    public Bitmap transparentImage;
    public Bitmap transparentPlaceholder;
    public Bitmap enterIcon;
    public Bitmap backspaceIcon;
    public Bitmap searchIcon;
    public Bitmap shiftLock1Icon;
    public Bitmap shiftLock2Icon;
    public Bitmap shiftNormalIcon;
    public Bitmap englishIcon;
    public Bitmap banglaIcon;
    public Bitmap symbolIcon;
    public Bitmap dariIcon;
    public Bitmap numberIcon;
    public Bitmap emojiIcon;
    public Bitmap refreshIcon;
    public Bitmap fullstopIcon;
    public Bitmap moreIcon;
    public Bitmap symbol1Icon;
    public Bitmap symbol2Icon;
    /**
     * This colour is used only for theme 0, through getKeyColor. textColor below is set for the
     * other themes but is not read by any method here.
     */
    public int basicTextColor;
    public int defaultColor;
    public int specialColor;
    public int functionColor;
    public int spacebarColor;
    public int enterColor;
    public int numberColor;
    public int textColor;
    public int shift1Color;
    public int shift2Color;
    /**
     * Number and normal entries are built from the same image resource, and the two shift entries
     * are chosen by shiftState.
     */
    public NinePatchDrawable keyBGNormal;
    public NinePatchDrawable keyBGSpecial;
    public NinePatchDrawable keyBGFunction;
    public NinePatchDrawable keyBGSpacebar;
    public NinePatchDrawable keyBGBackspace;
    public NinePatchDrawable keyBGEnter;
    public NinePatchDrawable keyBGNumber;
    public NinePatchDrawable keyBGShift1;
    public NinePatchDrawable keyBGShift2;
    public NinePatchDrawable keyBGNormal_p;
    public NinePatchDrawable keyBGSpecial_p;
    public NinePatchDrawable keyBGFunction_p;
    public NinePatchDrawable keyBGSpacebar_p;
    public NinePatchDrawable keyBGBackspace_p;
    public NinePatchDrawable keyBGEnter_p;
    public NinePatchDrawable keyBGNumber_p;
    public NinePatchDrawable keyBGShift1_p;
    public NinePatchDrawable keyBGShift2_p;
    /**
     * Set by loadTheme: 255, or the preference-derived alpha in theme 0.
     */
    public int bgOpacity;
}
