package support.core.content;

import android.content.Context;

/**
 * The app's storage kept beside its settings: the no-backup preferences (db_version and the
 * one-time flags). Clearing it makes the next start seed the words and run its one-time set-up again.
 */
public final class ContextStorage {

    public static void clearAll(Context context) {
        context.getSharedPreferences("my_sPrefs_no_backup", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
