/*
 * Dialog button handler that cancels the dialog it belongs to; the single stateless INSTANCE
 * serves every dialog.
 */
package app.keyboard;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();
}
