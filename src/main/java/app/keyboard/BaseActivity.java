/*
 * Base for app screens: it adds a shared options menu and may show one of two permission dialogs
 * each time the screen resumes. The menu leads to the privacy screen, a store rating page, a share
 * sheet or a feedback email, and every item then falls through to the superclass handler. onResume
 * reads a flag and a counter from the DataManager's preferences in AppContainer and hands the
 * dialog buttons to the listener classes. MiuiPermissionClickListener calls back into
 * openMiuiPermissionEditor.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.text.StringHelper;

import com.torlara.bnkeyboard.ActivityPrivacyPolicy;
import com.torlara.bnkeyboard.R;

import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Lowercase names, matched in onResume against the lowercased manufacturer; a listed device
     * without the microphone permission gets the counted dialog.
     */
    public final List<String> restrictedVendors = CollectionsKt.listOf(new String[]{"xiaomi", "oppo", "realme", "vivo"});

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A null menu throws a NullPointerException naming the parameter.
        if (menu == null) {
            Intrinsics.throwNpe("menu");
            throw null;
        }
        MenuInflater menuInflater = getMenuInflater();
        // Returning true makes the inflated menu show.
        menuInflater.inflate(R.menu.option_menu_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            Intrinsics.throwNpe("item");
            throw null;
        }

        // Help is tested first and handled in the else branch; other ids go through the switch,
        // where unknown ones do nothing.
        int itemId = item.getItemId();
        Intent intent;
        if (itemId != R.id.action_Help) {
            switch (itemId) {
                case R.id.action_privacy_policy:
                    intent = new Intent(this, ActivityPrivacyPolicy.class);
                    this.startActivity(intent);
                    break;
                case R.id.action_rate_us: {
                    // A market URI with the package name opens the store listing; if no app
                    // handles it, startActivity throws and a toast is shown instead.
                    intent = new Intent("android.intent.action.VIEW");
                    StringBuilder builder = StringHelper.newBuilder("market://details?id=");
                    Context applicationContext = this.getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                    builder = builder.append(applicationContext.getPackageName());
                    intent.setData(Uri.parse(builder.toString()));
                    try {
                        this.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(this, "You don't have Play Store!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case R.id.action_share: {
                    // The share text names the app and ends with a store web link carrying this
                    // package name.
                    StringBuilder builder = StringHelper.newBuilder("I suggest this app ")
                        .append(this.getResources().getString(R.string.app_name))
                        .append(" for you  : https://play.google.com/store/apps/details?id=");
                    Context applicationContext = this.getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                    String shareText = builder.append(applicationContext.getPackageName()).toString();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    StringBuilder subject = StringHelper.newBuilder("App Name: ");
                    subject = subject.append(this.getResources().getString(R.string.app_name));
                    shareIntent.putExtra("android.intent.extra.SUBJECT", subject.toString());
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                    this.startActivity(shareIntent);
                    break;
                }
                default:
                    break;
            }
        } else {
            // Subject pieces: the app name, a fixed label in parentheses, then the manufacturer
            // with its first letter capitalized, a space, the model, and Android v with the OS
            // release; a manufacturer of acme shows as Acme.
            StringBuilder builder = StringHelper.newBuilder("From ").append(this.getResources().getString(R.string.app_name))
                .append(" (4.2.2) ");
            String manufacturer = Build.MANUFACTURER;
            Intrinsics.checkExpressionValueIsNotNull(manufacturer, "Build.MANUFACTURER");
            builder = builder.append(StringsKt.capitalize(manufacturer)).append(' ')
                .append(Build.MODEL)
                .append(" Android v")
                .append(Build.VERSION.RELEASE);
            Intent feedbackIntent = new Intent("android.intent.action.SENDTO");
            // Uri.encode percent-encodes the address and the subject, so spaces and parentheses in
            // the subject do not break the mailto URI; the body stays empty.
            feedbackIntent.setData(Uri.parse(
                StringHelper.newBuilder("mailto:").append(Uri.encode("support@feedback.example"))
                    .append("?subject=")
                    .append(Uri.encode(builder.toString()))
                    .append("&body=")
                    .toString()));
            // A SENDTO intent with a mailto URI limits the chooser to apps that handle that
            // scheme.
            intent = Intent.createChooser(feedbackIntent, "Send Feedback");
            this.startActivity(intent);
        }

        // Handled or not, every branch returns the superclass result, so this method never returns
        // true by itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The vendor dialog shows only while the microphone permission is missing.
        boolean micPermissionGranted = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO")
            == PackageManager.PERMISSION_GRANTED;
        // The flag dialog takes priority; the vendor branch runs only when the flag is unset.
        if (AppContainer.getDataManager().getCachePrefs().getBoolean("need_chinese_permission", false)) {
            // The flag is cleared before the dialog appears, so the dialog shows once even if the
            // user leaves without choosing.
            AppContainer.getDataManager()
                .getCachePrefs()
                .edit()
                .putBoolean("need_chinese_permission", false)
                .apply();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            Resources resources = this.getResources();
            // Not cancelable, so only a button closes it: Set Permission goes to
            // MiuiPermissionClickListener and Cancel to DismissDialogListener.
            builder.setMessage(resources.getString(R.string.setup_permission_2))
                .setCancelable(false)
                .setPositiveButton("Set Permission", new MiuiPermissionClickListener(this))
                .setNegativeButton("Cancel", DismissDialogListener.INSTANCE);
            AlertDialog dialog = builder.create();
            dialog.setTitle("Extra Permission");
            dialog.show();
        } else if (!micPermissionGranted && this.restrictedVendors.contains(
            android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
            // Four showings at most: counts 0 to 3 pass, and each showing stores count + 1. At
            // count 3 the dialog shows and 4 is stored, so this check fails on every later resume.
            if (AppContainer.getDataManager().getPrefs().getInt("microphone_permission_count", 0) < 4) {
                DataManager dataManager = AppContainer.getDataManager();
                SharedPreferences prefs = dataManager.getPrefs();
                String countKey = "microphone_permission_count";
                int count = dataManager.getPrefs().getInt(countKey, 0) + 1;
                // apply writes to disk later but updates the in-memory value at once, so the next
                // resume sees the new count.
                prefs.edit().putInt(countKey, count).apply();
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
                Resources resources = this.getResources();
                builder.setMessage(resources.getString(R.string.permission_msg_3))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.permission_ok),
                        new LessPermissionClickListener(this))
                    .setNegativeButton(getResources().getString(R.string.permission_cancel),
                        CancelDialogListener.INSTANCE);
                AlertDialog dialog = builder.create();
                dialog.setTitle("Extra Permission");
                dialog.show();
            }
        }
    }

    /**
     * Static, so listener classes holding only the activity can call it.
     */
    public static final void openMiuiPermissionEditor(BaseActivity activity) {
        try {
            // Tries the vendor's permission-editor action with this package name; if no activity
            // handles it, startActivity throws and the catch opens the standard app-details
            // settings screen instead.
            Intent intent = (new Intent("miui.intent.action.APP_PERM_EDITOR")).putExtra("extra_pkgname",
                activity.getPackageName());
            Intrinsics.checkExpressionValueIsNotNull(intent, "Intent(\"miui.intent.acti\u2026ra_pkgname\", packageName)");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:com.torlara.bnkeyboard"));
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(settingsIntent);
        }
    }
}
