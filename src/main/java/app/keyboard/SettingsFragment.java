/*
 * Settings screen built from the preferences XML. It looks up five preferences by key, wires reset
 * to a click listener, points privacy and rate-app at intents, and shows the installed version
 * name. clearAllData wipes three stores: default shared preferences, ContextStorage data and the
 * data manager's preferences.
 */
package app.keyboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.torlara.bnkeyboard.ActivityPrivacyPolicy;
import com.torlara.bnkeyboard.R;

import support.core.content.ContextStorage;

public final class SettingsFragment extends PreferenceFragmentCompat {
    public Preference aboutPreference;
    public Preference rateAppPreference;
    public Preference resetPreference;
    public Preference versionPreference;
    public Preference privacyPreference;

    /**
     * Each preference edit uses apply, so the disk writes finish after this returns. The fragment
     * must be attached, because requireContext throws otherwise.
     */
    public static final void clearAllData(SettingsFragment settingsFragment) {
        PreferenceManager.getDefaultSharedPreferences(settingsFragment.requireContext()).edit().clear().apply();
        ContextStorage.clearAll(settingsFragment.requireContext());
        AppContainer.getDataManager().getPrefs().edit().clear().apply();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        aboutPreference = findPreference("pref_about");
        rateAppPreference = findPreference("pref_rate_app");
        resetPreference = findPreference("pref_reset");
        versionPreference = findPreference("pref_version");
        privacyPreference = findPreference("pref_privacy");

        // The keys looked up above must exist in R.xml.preferences, since findPreference returns
        // null for an unknown key.
        resetPreference.setOnPreferenceClickListener(new ResetSettingsListener(this));
        privacyPreference.setIntent(new Intent(requireContext(), ActivityPrivacyPolicy.class));
        rateAppPreference.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
        try {
            versionPreference.setSummary(requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionPreference.setSummary("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
