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
            // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an activity.
            // The market URI opens the store page for this package.
            this.keyboard.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.keyboard.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException unused) {
            // Without a handler for market URIs, the user gets this toast instead of a crash.
            Toast.makeText(this.keyboard, "You don't have Play Store!", Toast.LENGTH_SHORT).show();
        }
    }

    public RateYesListener(SmartKeyboard smartKeyboard) {
        this.keyboard = smartKeyboard;
    }
}
