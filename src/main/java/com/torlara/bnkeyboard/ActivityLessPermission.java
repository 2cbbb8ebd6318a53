/*
 * Asks for microphone access on a blank screen and closes itself once the answer arrives or access
 * already exists. On a refusal it shows a message. When the system would no longer show a
 * rationale, it also opens the app's details page in system settings so the user can grant access
 * there.
 */
package com.torlara.bnkeyboard;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class ActivityLessPermission extends Activity {

    /**
     * Matched in onRequestPermissionsResult to tell this request's result from any other.
     */
    public final int requestCode = 113;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        // Before API 23 permissions are granted at install time, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        // If access is already granted, no request is made and no result arrives, so finish is
        // called here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    requestCode);
        } else {
            finish();
        }
    }

    @TargetApi(23)
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (this.requestCode == requestCode) {
            // Read after the answer: false following a refusal means the system will not show the
            // request dialog again.
            boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            // An empty result array means the request was cancelled, and it is handled like a
            // refusal.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // no rationale to show any more: send the user to the app settings
                if (!showRationale) {
                    Toast.makeText(this, getResources().getString(R.string.permission_msg_2), Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.permission_msg_2), Toast.LENGTH_LONG).show();
                    Toast.makeText(this, getResources().getString(R.string.permission_msg_2), Toast.LENGTH_LONG).show();
                }
            }
            // Runs for grants and refusals alike, so the activity closes after every matching
            // result.
            finish();
        }
    }
}
