/*
 * Shows a confirmation dialog when the reset preference is clicked. Confirming calls
 * SettingsFragment.clearAllData on the fragment given at construction, while the negative button
 * uses the shared CancelDialogListener.
 */
package app.keyboard;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

public final class ResetSettingsListener implements Preference.OnPreferenceClickListener {

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The flag is set on every click, before the dialog appears, so it stays set even when the
        // user cancels.
        KeyboardDimens.needsRefresh = true;

        Context context = settings.requireContext();

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Reset Settings");
        builder.setMessage("Keyboard will reset to its default settings");

        DialogInterface.OnClickListener confirmOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                SettingsFragment.clearAllData(ResetSettingsListener.this.settings);
            }
        };

        builder.setPositiveButton(android.R.string.yes, confirmOnClickListener);

        builder.setNegativeButton(android.R.string.no, CancelDialogListener.INSTANCE);
        builder.create().show();

        // Returning true tells the preference framework that the click was handled.
        return true;
        }


    public ResetSettingsListener(SettingsFragment settings) {
        this.settings = settings;
    }


    public final SettingsFragment settings;
}
