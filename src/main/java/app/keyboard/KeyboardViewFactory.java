package app.keyboard;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torlara.bnkeyboard.ApplicationData;

public final class KeyboardViewFactory extends l.q.c.i_2 implements l.q.b.a {
    public static final KeyboardViewFactory INSTANCE = new KeyboardViewFactory();

    public KeyboardViewFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        LayoutInflater layoutInflater = ApplicationData.layoutInflater;
        if (layoutInflater != null) {
            // The throwaway LinearLayout supplies layout params during inflation. attachToRoot
            // false keeps the keyboard view unattached, and a null inflater always throws.
            return layoutInflater.inflate(com.torlara.bnkeyboard.R.layout.layout_keyboard, new LinearLayout(ApplicationData.appContext), false);
        }
        l.q.c.h.a();
        throw null;
    }
}
