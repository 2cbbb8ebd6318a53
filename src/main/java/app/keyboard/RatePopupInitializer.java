/*
 * Lazy initializer that builds a PopupWindow with the given view as its content; -2 is
 * WRAP_CONTENT, so width and height follow that view's size.
 */
package app.keyboard;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import android.view.View;
import android.widget.PopupWindow;

public final class RatePopupInitializer extends Lambda implements Function0 {
    public final View anchorView;

    @Override
    public Object invoke() {
        return new PopupWindow(this.anchorView, -2, -2);
    }

    public RatePopupInitializer(View view) {
        super(0);
        this.anchorView = view;
    }
}
