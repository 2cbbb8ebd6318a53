/*
 * Runnable that sets a key view's background from the theme for its key type; the theme is read
 * when it runs, not when it is built.
 */
package app.keyboard;

import com.torlara.bnkeyboard.CustomKeyView;

public final class KeyBackgroundRefresher implements Runnable {

    public final CustomKeyView keyView;

    public KeyBackgroundRefresher(CustomKeyView keyView) {
        this.keyView = keyView;
    }

    @Override
    public final void run() {
        keyView.setKeyBackground(AppContainer.getTheme().getKeyBackground(keyView.getKeyType()));
    }
}
