/*
 * Dialog button handler that opens the permission editor through
 * BaseActivity.openMiuiPermissionEditor and then finishes the activity that showed the dialog.
 */
package app.keyboard;

import android.content.DialogInterface;

public final class MiuiPermissionClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        BaseActivity.openMiuiPermissionEditor(this.activity);
        this.activity.finish();
    }

    public MiuiPermissionClickListener(BaseActivity activity) {
        this.activity = activity;
    }
}
