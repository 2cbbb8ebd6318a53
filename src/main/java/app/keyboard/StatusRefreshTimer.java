/*
 * Countdown timer that calls ActivitySetup.refreshKeyboardStatus on every tick and does nothing
 * when it ends, so refreshing stops once millisInFuture has passed.
 */
package app.keyboard;

import android.os.CountDownTimer;

import com.torlara.bnkeyboard.ActivitySetup;

public final class StatusRefreshTimer extends CountDownTimer {

    public final ActivitySetup setup;

    @Override
    public void onTick(long millisUntilFinished) {
        ActivitySetup.refreshKeyboardStatus(setup);
    }

    @Override
    public void onFinish() {
    }

    /**
     * Example: 10000 and 1000 give a refresh about once a second for ten seconds.
     */
    public StatusRefreshTimer(ActivitySetup setup, long millisInFuture, long countDown) {
        super(millisInFuture, countDown);
        this.setup = setup;
    }
}
