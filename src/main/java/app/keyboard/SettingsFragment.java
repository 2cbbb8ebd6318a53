package app.keyboard;

import androidx.preference.Preference;

import support.core.content.ContextStorage;
import support.preference.PreferenceFragmentBase;
import support.preference.PreferenceHelper;

public final class SettingsFragment extends PreferenceFragmentBase {
    public Preference aboutPreference;
    public Preference rateAppPreference;
    public Preference resetPreference;
    public Preference versionPreference;
    public Preference privacyPreference;

    /**
     * Wipes the default preferences, context storage and the app settings preferences; apply()
     * writes each asynchronously.
     */
    public static final void clearAllData(SettingsFragment settingsFragment) {
        PreferenceHelper.getDefaultSharedPreferences(settingsFragment.B()).edit().clear().apply();
        ContextStorage.clearAll(settingsFragment.B());
        AppContainer.getSettings().preferences.edit().clear().apply();
    }

    @Override
    public void w() {
        super.w();
    }
}
