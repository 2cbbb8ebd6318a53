package app.keyboard;

import android.os.CountDownTimer;

import com.torlara.bnkeyboard.ActivitySetup;

/**
 * Refreshes the keyboard status on every tick; reaching zero does nothing more.
 */
public final class InactivityTimer extends CountDownTimer {

    public final ActivitySetup setup;

    @Override
    public void onTick(long millisUntilFinished) {
        ActivitySetup.refreshKeyboardStatus(setup);
    }

    @Override
    public void onFinish() {
    }

    public InactivityTimer(ActivitySetup setup, long millisInFuture, long countDown) {
        super(millisInFuture, countDown);
        this.setup = setup;
    }
}
