/*
 * Runnable that reapplies a key view's background for its key type, using the theme current at run
 * time rather than at construction.
 */
package app.keyboard;

import com.torlara.bnkeyboard.CustomKeyView;

public final class KeyBackgroundUpdater implements Runnable {

    public final CustomKeyView keyView;

    public KeyBackgroundUpdater(CustomKeyView keyView) {
        this.keyView = keyView;
    }

    @Override
    public final void run() {
        keyView.setKeyBackground(AppContainer.getTheme().getKeyBackground(keyView.getKeyType()));
    }
}
