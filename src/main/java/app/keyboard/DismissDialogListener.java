/*
 * Dialog button handler that cancels its dialog; one shared stateless INSTANCE is used, for
 * example by BaseActivity's Cancel button.
 */
package app.keyboard;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();
}
