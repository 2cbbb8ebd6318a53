/*
 * Draws one keyboard key from the key_single layout: an image view carrying the key background and
 * icon, a main label and a subscript label. setKeyInfo stores the key code and type and picks an
 * icon bitmap from the current theme by code, a few of them by shift state or keyboard id. It
 * tints the icon by key type and gives the key its own copy of the theme background. setKeyText
 * then stores the value and sets the labels, whose size and content depend on the code that
 * setKeyInfo stored. Child views are found once and kept in viewCache.
 */
package com.torlara.bnkeyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.keyboard.AppContainer;
import app.keyboard.KbLanguage;
import app.keyboard.KeyType;
import app.keyboard.KbLanguageRegistry;
import app.keyboard.KeyboardDimens;
import app.color.ThemeResources;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomKeyView extends RelativeLayout {

    /**
     * Defaults to a list holding one empty string, so getSubSymbol never returns null before
     * setSubSymbol is called.
     */
    public List<String> subSymbols;
    public String subscriptValue;
    public String keyValue;
    /**
     * Stays 0 until setKeyInfo runs; setKeyText chooses its label handling from it.
     */
    public int keyCode;
    public KeyType keyType;
    /**
     * Map from view id to child view, created on the first lookup in getCachedView.
     */
    public HashMap viewCache;

    public CustomKeyView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        // Attached to this layout, so the inflated children are found by findViewById through
        // getCachedView.
        LayoutInflater.from(context).inflate(R.layout.key_single, this, true);

        this.subscriptValue = "";
        this.keyValue = "";
        this.keyType = KeyType.NORMAL;
        this.subSymbols = CollectionsKt.listOf("");

        // Starting label size of 23 sp; only codes 10 and 32 change it later.
        this.setTextSizeInteger(23);
    }

    public CustomKeyView(Context context) {
        this(context, null, 0, 6, null);
    }

    public CustomKeyView(Context context, AttributeSet attr) {
        this(context, attr, 0, 4, null);
    }

    // Default-arguments constructor: mask bit 2 drops attr, bit 4 drops defStyleAttr
    public CustomKeyView(Context context, AttributeSet attr, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attr, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Returns the key code from setKeyInfo, not the Android view id.
     */
    public final int getID() {
        return this.keyCode;
    }

    public final KeyType getKeyType() {
        return this.keyType;
    }


    /**
     * Returns the stored value, which setKeyText and setTheKeySubscriptValue both write.
     */
    public final String getTheKeySubscriptValue() {
        return this.subscriptValue;
    }

    /**
     * Only stores the value; the subscript label changes only through setKeyText.
     */
    public final void setTheKeySubscriptValue(String subscriptValue) {
        if (subscriptValue == null) {
            Intrinsics.throwNpe("<set-?>");
            throw null;
        }
        this.subscriptValue = subscriptValue;
    }

    public final List<String> getSubSymbol() {
        return this.subSymbols;
    }

    /**
     * Replaces the reference, so the passed list itself is kept, not a copy.
     */
    public final void setSubSymbol(List<String> value) {
        if (value == null) {
            Intrinsics.throwNpe("value");
            throw null;
        }
        this.subSymbols = value;
    }

    /**
     * Returns the value last given to setKeyText, which can differ from the label shown, as for
     * codes 32 and 46.
     */
    public final CharSequence getActualText() {
        return this.keyValue;
    }

    private final void setTextSizeInteger(int i) {
        // Only the main label is resized; the subscript label is untouched.
        TextView textView = (TextView)getCachedView(R.id.custom_key_text);
        Intrinsics.checkExpressionValueIsNotNull(textView, "custom_key_text");
        textView.setTextSize((float)i);
    }


    /**
     * Applies one of the platform's default typefaces for the given style flags, such as
     * Typeface.BOLD.
     */
    private final void setTextStyle(int style) {
        TextView textView = (TextView) getCachedView(R.id.custom_key_text);
        Intrinsics.checkExpressionValueIsNotNull(textView, "custom_key_text");
        textView.setTypeface(Typeface.defaultFromStyle(style));
    }


    private final void setKeyBackgroundByCopy(NinePatchDrawable theImg) {
        ImageView imageView = (ImageView)getCachedView(R.id.custom_key_image);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "custom_key_image");
        // Builds a new drawable from the constant state and makes it mutable. The alpha set below
        // then stays on this key and does not change the theme's drawable or other keys that share
        // its state.
        imageView.setBackground((theImg.getConstantState()).newDrawable().mutate());
        imageView = (ImageView)getCachedView(R.id.custom_key_image);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "custom_key_image");
        Drawable background = imageView.getBackground();
        Intrinsics.checkExpressionValueIsNotNull(background, "custom_key_image.background");
        // The theme's bgOpacity becomes the drawable alpha, which Android reads in the range 0 to
        // 255.
        background.setAlpha(AppContainer.getTheme().bgOpacity);
    }

    public final void setKeyBackground(NinePatchDrawable theImg) {
        if (theImg == null) {
            Intrinsics.throwNpe("theImg");
            throw null;
        }
        // Unlike setKeyBackgroundByCopy, this uses the passed drawable itself. The alpha below is
        // set on that instance and shows wherever the same instance is used.
        ImageView imageView = (ImageView)getCachedView(R.id.custom_key_image);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "custom_key_image");
        imageView.setBackground((Drawable)theImg);
        imageView = (ImageView)getCachedView(R.id.custom_key_image);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "custom_key_image");
        Drawable background = imageView.getBackground();
        Intrinsics.checkExpressionValueIsNotNull(background, "custom_key_image.background");
        background.setAlpha(AppContainer.getTheme().bgOpacity);
    }




    /**
     * Both arguments must be non-null; the tint comes from mKeyType, not from the stored keyType.
     */
    public final void setKeyImage(Bitmap bitmapImage, KeyType mKeyType) {
        if (bitmapImage == null) {
            Intrinsics.throwNpe("bitmapImage");
            throw null;
        }
        if (mKeyType == null) {
            Intrinsics.throwNpe("mKeyType");
            throw null;
        }
        ImageView imageView = (ImageView)getCachedView(R.id.custom_key_image);

        // setColorFilter with a color tints the whole icon in the theme color for this key type.
        imageView.setColorFilter(AppContainer.getTheme().getKeyColor(mKeyType));

        imageView.setImageBitmap(bitmapImage);
    }

    public final void setKeyInfo(int keycode, KeyType mKeyType) {
        Bitmap output = null;
        if (mKeyType == null) {
            Intrinsics.throwNpe("keyType");
            throw null;
        }
        // Stored before the icon lookup, so setKeyText and the getters later see this code and
        // type.
        this.keyCode = keycode;
        this.keyType = mKeyType;


        ThemeResources theme = AppContainer.getTheme();
        // Each branch checks its theme bitmap first and throws an
        // UninitializedPropertyAccessException naming it when the theme has not loaded it. As a
        // result, output is never null after the switch.
        switch(keycode) {
            case -5:
                if (theme.backspaceIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageBackspace");
                }
                output = theme.backspaceIcon;
                break;
            case 10:
                if (theme.enterIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageEnter");
                }
                output = theme.enterIcon;
                break;
            case 31:
                // Picks the shift icon by state: 0 gives shiftNormalIcon, 1 gives shiftLock1Icon,
                // and any other value, such as 2, gives shiftLock2Icon.
                switch(KeyboardDimens.shiftState) {
                    case 0:
                        if (theme.shiftNormalIcon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("keyImageShiftNormal");
                        }
                        output = theme.shiftNormalIcon;
                        break;
                    case 1:
                        if (theme.shiftLock1Icon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("keyImageShiftLock_1");
                        }
                        output = theme.shiftLock1Icon;
                        break;

                    default:
                        if (theme.shiftLock2Icon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("keyImageShiftLock_2");
                        }
                        output = theme.shiftLock2Icon;
                        break;
                }
                break;
            case 32:
                if (theme.transparentPlaceholder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageSpacebar");
                }
                output = theme.transparentPlaceholder;
                break;
            case 46:
                if (theme.fullstopIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageFullstop");
                }
                output = theme.fullstopIcon;
                break;
            case 2404:
                // Only keyboard 111 shows dariIcon for this code; every other keyboard gets the
                // transparent image.
                if (KbLanguageRegistry.currentKeyboardId == 111) {
                    if (theme.dariIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyImageBnDari");
                    }
                    output = theme.dariIcon;
                } else {
                    if (theme.transparentImage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aTransparentImage");
                    }
                    output = theme.transparentImage;
                }
                break;
            case 50000:
                        // Chooses by the previous keyboard: ids 101 to 104 give englishIcon, and
                        // any other id, such as 105 or 0, gives banglaIcon.
                        switch (KbLanguageRegistry.previousKeyboardId) {
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                                if (theme.englishIcon == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("keyImageBnToEn");
                                }
                                output = theme.englishIcon;
                                break;
                                default:
                                if (theme.banglaIcon == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("keyImageEnToBN");
                                }
                                output = theme.banglaIcon;
                                break;


                        }
                break;
            // Codes 50001 to 50003 share moreIcon.
            case 50001:
            case 50002:
            case 50003:
                if (theme.moreIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageBNOption");
                }
                output = theme.moreIcon;
                break;
            case 55011:
                if (theme.banglaIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageEnToBN");
                }
                output = theme.banglaIcon;
                break;
            case 55012:
                if (theme.englishIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageBnToEn");
                }
                output = theme.englishIcon;
                break;
            case 55014:
                if (theme.numberIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageNumber");
                }
                output = theme.numberIcon;
                break;
            case 55015:
                if (theme.symbolIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageSymbol_M");
                }
                output = theme.symbolIcon;
                break;
            case 55016:
                if (theme.symbol1Icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageSymbol_1");
                }
                output = theme.symbol1Icon;
                break;
            case 55017:
                if (theme.symbol2Icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageSymbol_2");
                }
                output = theme.symbol2Icon;
                break;
            case 55021:
                if (theme.emojiIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageEmoji");
                }
                output = theme.emojiIcon;
                break;
            case 56002:
                if (theme.refreshIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyImageBnReff");
                }
                output = theme.refreshIcon;
                break;
            default:
                if (theme.transparentImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aTransparentImage");
                }
                output = theme.transparentImage;
                break;
        }

        // Sets the icon first, then a per-key background copy for the same key type taken from the
        // theme.
        this.setKeyImage(output, this.keyType);
        this.setKeyBackgroundByCopy(AppContainer.getTheme().getKeyBackground(mKeyType));
    }


    /**
     * Both strings are stored before any view changes, so getActualText and
     * getTheKeySubscriptValue return them even when the label shows something else.
     */
    public final void setKeyText(String value, String subscriptValue) {
        if (value == null) {
            Intrinsics.throwNpe("value");
            throw null;
        }
        if (subscriptValue == null) {
            Intrinsics.throwNpe("subscriptValue");
            throw null;
        }
        this.keyValue = value;
        this.subscriptValue = subscriptValue;
        // The subscript always uses the theme's plain text color, while the main label takes the
        // color for this key type.
        TextView textView = (TextView)getCachedView(R.id.custom_key_subscript);
        Intrinsics.checkExpressionValueIsNotNull(textView, "custom_key_subscript");
        textView.setText((CharSequence)subscriptValue);
        ((TextView)getCachedView(R.id.custom_key_text)).setTextColor(AppContainer.getTheme().getKeyColor(this.keyType));
        ((TextView)getCachedView(R.id.custom_key_subscript)).setTextColor(AppContainer.getTheme().textColor);
        // Label depends on the code last set by setKeyInfo, so call that method first.
        switch(this.keyCode) {
            case 10:
                // Label size drops to 15 for this code. The size is not reset for other codes, so
                // a view reused for another code keeps the last size set.
                this.setTextSizeInteger(15);
                textView = (TextView)getCachedView(R.id.custom_key_text);
                Intrinsics.checkExpressionValueIsNotNull(textView, "custom_key_text");
                textView.setText((CharSequence)value);
                break;
            case 32:
                // Size 12, and the label ignores value: it shows the in-keyboard name of the first
                // id from getLanguageIds.
                this.setTextSizeInteger(12);
                textView = (TextView)getCachedView(R.id.custom_key_text);
                Intrinsics.checkExpressionValueIsNotNull(textView, "custom_key_text");
                // An empty id array throws an index exception here, and an id missing from the
                // language map throws the NullPointerException below.
                Object language = KbLanguageRegistry.getLanguageMap().get(AppContainer.getDataManager().getLanguageIds()[0]);
                if (language == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                textView.setText((CharSequence)((KbLanguage)language).inKbName);
                break;
            case 46:
            case 56002:
                // Codes 46 and 56002 get an empty label; setKeyInfo gives them an icon instead.
                textView = (TextView)getCachedView(R.id.custom_key_text);
                Intrinsics.checkExpressionValueIsNotNull(textView, "custom_key_text");
                textView.setText("");
                break;
            case 2404:
                textView = (TextView)getCachedView(R.id.custom_key_text);
                Intrinsics.checkExpressionValueIsNotNull(textView, "custom_key_text");
                // Layout 111 shows this key as an image, so its label stays empty
                if (KbLanguageRegistry.currentKeyboardId == 111) {
                    value = "";
                }
                textView.setText((CharSequence)value);
                break;

                default:
                // Any other code shows value unchanged, at the current size.
                textView = (TextView)getCachedView(R.id.custom_key_text);
                Intrinsics.checkExpressionValueIsNotNull(textView, "custom_key_text");
                textView.setText((CharSequence)value);
                break;

        }
    }

    // setKeyText without a subscript
    public final void setKeyText(String value) {
        setKeyText(value, "");
    }

    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Integer keys come from autoboxing viewId. A cached null counts as a miss, so a view that
        // was not found is looked up again on the next call.
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = (View) this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

}
