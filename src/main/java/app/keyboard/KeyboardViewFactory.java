/*
 * Lazy initializer for AppContainer.keyboardView: it inflates layout_keyboard with
 * ApplicationData's inflater, or throws when that inflater is null.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torlara.bnkeyboard.ApplicationData;

public final class KeyboardViewFactory extends Lambda implements Function0 {
    public static final KeyboardViewFactory INSTANCE = new KeyboardViewFactory();

    public KeyboardViewFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        LayoutInflater layoutInflater = ApplicationData.Companion.getLayoutInflater();
        if (layoutInflater != null) {
            // A new LinearLayout serves only as parent so the layout's root parameters are
            // resolved, and attachToRoot false keeps the inflated view detached from it.
            return layoutInflater.inflate(com.torlara.bnkeyboard.R.layout.layout_keyboard, new LinearLayout(ApplicationData.Companion.getAppContext()), false);
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
