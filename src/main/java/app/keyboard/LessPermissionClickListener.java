/*
 * Dialog button handler that opens ActivityLessPermission from the stored activity and then
 * cancels the dialog; BaseActivity.onResume attaches it to the counted permission dialog.
 */
package app.keyboard;

import android.content.DialogInterface;
import android.content.Intent;

import com.torlara.bnkeyboard.ActivityLessPermission;

public final class LessPermissionClickListener implements DialogInterface.OnClickListener {

    /**
     * Serves as both the context for the Intent and the starter.
     */
    public final BaseActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        BaseActivity activity = this.activity;
        Intent intent = new Intent(activity, ActivityLessPermission.class);
        activity.startActivity(intent);
        dialog.cancel();
    }

    public LessPermissionClickListener(BaseActivity activity) {
        this.activity = activity;
    }

}
