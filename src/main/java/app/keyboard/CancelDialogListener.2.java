package app.keyboard;

import android.content.DialogInterface;

/**
 * Stateless, so one shared INSTANCE serves every dialog's cancel button.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
  public static final CancelDialogListener INSTANCE;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }

  static {
    INSTANCE = new CancelDialogListener();
  }
}
