package app.keyboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class RateYesListener implements View.OnClickListener {
    public final SmartKeyboard keyboard;

    @Override
    public final void onClick(View view) {
        try {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting
            // context is not an activity. The market URI opens the store page for this package.
            this.keyboard.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.keyboard.getPackageName())).setFlags(268435456));
        } catch (ActivityNotFoundException unused) {
            // Duration 0 is LENGTH_SHORT. Without a handler for market URIs, the user gets this
            // toast instead of a crash.
            Toast.makeText(this.keyboard, "You don't have Play Store!", 0).show();
        }
    }

    public RateYesListener(SmartKeyboard smartKeyboard) {
        this.keyboard = smartKeyboard;
    }
}
