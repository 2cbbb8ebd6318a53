/*
 * Handles clicks for two buttons: kind 0 types a space, and kind 1 hides the full-size dynamic
 * panel and may then offer a rate-us popup. The offer depends on a cached boolean preference that
 * starts out true and on the device manufacturer, and the preference is cleared before anything is
 * built. The popup is a lazily created PopupWindow centred over the space key, and its no and yes
 * buttons get listeners that receive the popup and the keyboard respectively.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Build;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import app.keyboard.KeyboardDimens;
import app.keyboard.AppContainer;
import app.keyboard.RateNoListener;
import app.keyboard.RatePopupInitializer;
import app.keyboard.RateYesListener;

import com.torlara.bnkeyboard.CustomKeyView;
import com.torlara.bnkeyboard.R;
import com.torlara.bnkeyboard.SmartKeyboard;

import kotlin.collections.CollectionsKt;

public final class SmartKeyboardRateListener implements View.OnClickListener {
    // Selects which button this listener handles
    public final int kind;
    public final Object keyboard;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.kind;
        if (type != 0) {
            if (type == 1) {
                ViewGroup content = ((SmartKeyboard) this.keyboard).getKbDynamicContentFull();
                Intrinsics.checkExpressionValueIsNotNull(content, "kbDynamicContentFull");
                KeyboardDimens.hideWithAnimation(content);
                // The rate dialog is shown once, and never on these manufacturers
                if (AppContainer.getDataManager().getCachePrefs().getBoolean("rate_us", true)
                        && !CollectionsKt.listOf(new String[]{"xiaomi", "oppo", "realme", "vivo"})
                                .contains(String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT))) {
                    // The flag is cleared with apply before the popup is built or shown, so if a
                    // later step throws, the flag stays false and the offer is not made again.
                    AppContainer.getDataManager().getCachePrefs().edit().putBoolean("rate_us", false).apply();
                    // Cast once here, and the typed reference is reused for the rest of the popup
                    // setup.
                    SmartKeyboard smartKeyboard = (SmartKeyboard) this.keyboard;
                    CustomKeyView customKeyView = smartKeyboard.getSpaceKeyView();
                    // A missing space key view throws NullPointerException here, after the flag
                    // has already been cleared.
                    if (customKeyView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Inflated with a null parent, so the layout params on the XML root are not
                    // applied at inflation time.
                    View inflate = smartKeyboard.getLayoutInflater().inflate(R.layout.preview_rate_us, (ViewGroup) null);
                    // Kotlin's lazy builds the PopupWindow on the first getValue and returns that
                    // same instance afterwards, so the setters below all configure one window, and
                    // RateNoListener receives the same Lazy.
                    Lazy popup = LazyKt.lazy(new RatePopupInitializer(inflate));
                    ((PopupWindow) popup.getValue()).setContentView(inflate);
                    ((PopupWindow) popup.getValue()).setBackgroundDrawable(ContextCompat.getDrawable(smartKeyboard, R.drawable.my_border));
                    ((PopupWindow) popup.getValue()).setElevation(10.0f);
                    // The slide-in transition is set only on API 23 and up.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Slide slide = new Slide();
                        // With the top edge set as the slide edge, the popup slides in from the
                        // top.
                        slide.setSlideEdge(Gravity.TOP);
                        ((PopupWindow) popup.getValue()).setEnterTransition(slide);
                    }
                    ((PopupWindow) popup.getValue()).showAtLocation(customKeyView, Gravity.CENTER, 0, 0);
                    // Checks that the inflated view is non-null before its two buttons are looked
                    // up.
                    Intrinsics.checkExpressionValueIsNotNull(inflate, "rateUsView");
                    ((Button) inflate.findViewById(R.id.btn_rate_no)).setOnClickListener(new RateNoListener(popup, null));
                    ((Button) inflate.findViewById(R.id.btn_rate_yes)).setOnClickListener(new RateYesListener(smartKeyboard));
                }
            } else {
                // Kinds other than 0 and 1 throw NullPointerException.
                throw null;
            }
        } else {
            ((SmartKeyboard) this.keyboard).commitKeyText(32, 32, " ", 0);
        }
    }

    /**
     * Each button needs its own instance, created with the kind that matches it.
     */
    public SmartKeyboardRateListener(int kind, Object keyboard) {
        this.kind = kind;
        this.keyboard = keyboard;
    }
}
