/*
 * Lets the user pick a photo as the keyboard background and preview it on a demo keyboard of 26
 * letter keys and five icon keys. onCreateView finds the views and applies the stored text color,
 * key opacity and tint. It then wires three seek bars: dragging one updates only the preview, and
 * releasing it saves the value and switches to theme 0 through setPhotoEnabled. The edit button
 * sets photoChosen and runs openGallery, which asks for storage permission when needed and hands a
 * picked image to the crop activity.
 */
package app.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.fragment.app.Fragment;

import app.color.ColorTable;
import app.color.ThemeRegistry;
import app.color.ThemeResources;

import com.solvino.CustomColorSeekBar;
import com.torlara.bnkeyboard.ActivityCropImage;
import com.torlara.bnkeyboard.R;

public final class PhotoFragment extends Fragment {


    /**
     * Request code for the gallery pick; onActivityResult acts only on results carrying it.
     */
    public final int pickRequestCode = 200;
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 112;
    /**
     * Set when the edit button is tapped. onResume reloads the tint and background image only while
     * this is true.
     */
    public boolean photoChosen;
    /**
     * The 26 letter keys in QWERTY row order, filled in onCreateView; setKeyAlpha and
     * setKeyTextColor style each one.
     */
    public Button[] demoKeys;
    /**
     * Backspace, enter, space, emoji and symbol icons, styled like the letter keys but tinted with
     * a color filter.
     */
    public ImageView[] demoKeyIcons;
    public final String readStoragePermission = "android.permission.READ_EXTERNAL_STORAGE";
    public ImageView themeBgView;
    public CustomColorSeekBar keysTextBar;
    public SeekBar keysBgBar;
    public SeekBar themeTintBar;
    /**
     * Mirrors whether theme 0 is active; its listener turns user toggles into setPhotoEnabled
     * calls.
     */
    public Switch photoSwitch;

    // Progress 0..100 maps to a key background alpha of 250..0
    public final void setKeyAlpha(int progress) {
        // Example: the default progress 90 gives 2.5 * 10 = 25, and progress 33 gives 167.5, which
        // the casts below truncate to 167.
        double actualBGAlpha = 2.5 * (100 - progress);

        for (Button each : demoKeys) {
            each.getBackground().setAlpha((int) actualBGAlpha);
        }

        for (ImageView each : demoKeyIcons) {
            each.getBackground().setAlpha((int) actualBGAlpha);
        }
    }

    /**
     * color is a color resource id, resolved through the context for every view; letters take it
     * as text color and icons as a color filter.
     */
    public final void setKeyTextColor(Context context, int color) {
        for (Button each : demoKeys) { each.setTextColor(ContextCompat.getColor(context, color));
        }

        for (ImageView each : demoKeyIcons) { each.setColorFilter(ContextCompat.getColor(context, color));
        }
    }

    // Darkens the background photo with a black overlay whose alpha follows the progress
    public final void setThemeTint(int tint) {
        // Alpha is tint * 2.5 truncated, so tint 0 leaves the photo untouched and tint 40 gives
        // alpha 100; SRC_ATOP draws the black only over the photo's own pixels.
        int tintColor = Color.argb((int) (tint * 2.5), 0, 0, 0);
        this.themeBgView.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP));
    }

    @Override
    public void onDestroyView() {
        // Base lifecycle bookkeeping
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Base lifecycle bookkeeping
        super.onResume();
        // setChecked notifies the listener only when the state changes, and the listener leaves
        // a state that already matches the theme alone, so a theme chosen elsewhere is kept.
        this.photoSwitch.setChecked(ThemeRegistry.currentTheme == 0);
        // Runs only after the edit button was tapped; otherwise the values set in onCreateView are
        // kept.
        if (this.photoChosen) {
            int tint = AppContainer.getDataManager()
                .getThemeBgTint();
            this.setThemeTint(tint);
            this.themeTintBar.setProgress(tint);
            // The animated setProgress(int, boolean) overload exists from API 24, so it is called
            // only above 23, after the plain call that covers older devices.
            if (Build.VERSION.SDK_INT > 23) {
                this.themeTintBar.setProgress(tint, true);
            }

            this.themeBgView.setImageBitmap(AppContainer.getDataManager()
                .getBackgroundImage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_my_photo, container, false);
        RelativeLayout holder = mView.findViewById(R.id.demo_kb_holder);
        ViewGroup.LayoutParams holderParams = holder.getLayoutParams();
        // The demo keyboard holder is sized from the screen height, e.g. 1850 px / 3.7 = 500 px
        // after rounding.
        holderParams.height = Math.round(KeyboardDimens.screenHeight / 3.7F);
        // Each array size must match the number of lookups below; a view missing from the layout
        // would leave a null slot that the styling loops dereference.
        Button[] keys = new Button[26];
        Button key = mView.findViewById(R.id.key_q);
        keys[0] = key;
        key = mView.findViewById(R.id.key_w);
        keys[1] = key;
        key = mView.findViewById(R.id.key_e);
        keys[2] = key;
        key = mView.findViewById(R.id.key_r);
        keys[3] = key;
        key = mView.findViewById(R.id.key_t);
        keys[4] = key;
        key = mView.findViewById(R.id.key_y);
        keys[5] = key;
        key = mView.findViewById(R.id.key_u);
        keys[6] = key;
        key = mView.findViewById(R.id.key_i);
        keys[7] = key;
        key = mView.findViewById(R.id.key_o);
        keys[8] = key;
        key = mView.findViewById(R.id.key_p);
        keys[9] = key;
        key = mView.findViewById(R.id.key_a);
        keys[10] = key;
        key = mView.findViewById(R.id.key_s);
        keys[11] = key;
        key = mView.findViewById(R.id.key_d);
        keys[12] = key;
        key = mView.findViewById(R.id.key_f);
        keys[13] = key;
        key = mView.findViewById(R.id.key_g);
        keys[14] = key;
        key = mView.findViewById(R.id.key_h);
        keys[15] = key;
        key = mView.findViewById(R.id.key_j);
        keys[16] = key;
        key = mView.findViewById(R.id.key_k);
        keys[17] = key;
        key = mView.findViewById(R.id.key_l);
        keys[18] = key;
        key = mView.findViewById(R.id.key_z);
        keys[19] = key;
        key = mView.findViewById(R.id.key_x);
        keys[20] = key;
        key = mView.findViewById(R.id.key_c);
        keys[21] = key;
        key = mView.findViewById(R.id.key_v);
        keys[22] = key;
        key = mView.findViewById(R.id.key_b);
        keys[23] = key;
        key = mView.findViewById(R.id.key_n);
        keys[24] = key;
        key = mView.findViewById(R.id.key_m);
        keys[25] = key;
        this.demoKeys = keys;
        ImageView[] icons = new ImageView[5];
        ImageView icon = mView.findViewById(R.id.key_backspace);
        icons[0] = icon;
        icon = mView.findViewById(R.id.key_enter);
        icons[1] = icon;
        icon = mView.findViewById(R.id.key_space);
        icons[2] = icon;
        icon = mView.findViewById(R.id.key_emoji);
        icons[3] = icon;
        icon = mView.findViewById(R.id.key_symbol);
        icons[4] = icon;
        this.demoKeyIcons = icons;
        AppCompatImageView themeBg = mView.findViewById(R.id.iv_theme_bg);
        this.themeBgView = themeBg;
        CustomColorSeekBar textBar = mView.findViewById(R.id.sb_adjust_keys_text);
        this.keysTextBar = textBar;
        SeekBar bar = mView.findViewById(R.id.sb_adjust_keys_bg);
        this.keysBgBar = bar;
        bar = mView.findViewById(R.id.sb_adjust_theme);
        this.themeTintBar = bar;
        Switch enableSwitch = mView.findViewById(R.id.swt_my_photo_enable);
        this.photoSwitch = enableSwitch;

        // The stored background image is shown before the tint further down is applied to it.
        this.themeBgView.setImageBitmap(AppContainer.getDataManager(
        )
            .getBackgroundImage());
        // This preference is written by the text bar's release handler; 90 is used when nothing is
        // stored, and ColorTable maps it to a color resource.
        int keyColor = AppContainer.getDataManager().getPrefs()
            .getInt("key_text_color", 90);
        Context context = this.requireContext();
        this.setKeyTextColor(context, ColorTable.getColor(keyColor));

        this.keysTextBar.setProgress(keyColor);
        if (Build.VERSION.SDK_INT > 23) {
            this.keysTextBar.setProgress(keyColor, true);
        }

        // Dragging previews the color live; only releasing the bar saves the progress and switches
        // to the photo theme.
        this.keysTextBar.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Context context = PhotoFragment.this.requireContext();
                PhotoFragment.this.setKeyTextColor(context, ColorTable.getColor(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DataManager preferences = AppContainer.getDataManager();
                int progress = seekBar.getProgress();

                preferences.getPrefs()
                    .edit()
                    .putInt("key_text_color", progress)
                    .apply();
                PhotoFragment.setPhotoEnabled(PhotoFragment.this, true);
            }
        });

        // Key opacity follows the same pattern: it is stored under key_bg_opacity with a default
        // of 90, which setKeyAlpha turns into alpha 25.
        int alpha = AppContainer.getDataManager().getPrefs().getInt("key_bg_opacity", 90);
        this.setKeyAlpha(alpha);

        this.keysBgBar.setProgress(alpha);
        if (Build.VERSION.SDK_INT > 23) {
            this.keysBgBar.setProgress(alpha, true);
        }

        this.keysBgBar.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PhotoFragment.this.setKeyAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DataManager preferences = AppContainer.getDataManager();

                int progress = seekBar.getProgress();
                preferences.getPrefs()
                                .edit()
                                .putInt("key_bg_opacity", progress)
                                .apply();

                PhotoFragment.setPhotoEnabled(PhotoFragment.this, true);
            }
        });

        // The tint bar starts at the value getThemeBgTint returns; its release handler stores
        // progress under theme_bg_tint.
        int tint = AppContainer.getDataManager()
            .getThemeBgTint();
        this.setThemeTint(tint);

        this.themeTintBar.setProgress(tint);
        if (Build.VERSION.SDK_INT > 23) {
            this.themeTintBar.setProgress(tint, true);
        }

        this.themeTintBar.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PhotoFragment.this.setThemeTint(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DataManager preferences = AppContainer.getDataManager();

                int progress = seekBar.getProgress();
                preferences.getPrefs()
                    .edit()
                    .putInt("theme_bg_tint", progress)
                    .apply();
                PhotoFragment.setPhotoEnabled(PhotoFragment.this, true);
            }
        });

        // The switch is checked before its listener is attached, so this initial state never calls
        // setPhotoEnabled.
        if (ThemeRegistry.currentTheme == 0) {
                this.photoSwitch.setChecked(true);
        }

        this.photoSwitch.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compButton, boolean enabled) {
                    // Returns when the new state already matches the active theme, as it does for
                    // the sync in onResume; only a real mismatch switches themes.
                    if (enabled == (ThemeRegistry.currentTheme == 0)) return;
                    PhotoFragment.setPhotoEnabled(PhotoFragment.this, enabled);
                }
            });

            ((AppCompatButton) mView.findViewById(R.id.edit_photo)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Set before leaving for the gallery, so onResume reloads the tint and image on
                        // return.
                        PhotoFragment.this.photoChosen = true;
                        // openGallery may only request permission here; the gallery then opens
                        // from onRequestPermissionsResult once it is granted.
                        PhotoFragment.this.openGallery();
                        // The photo theme is enabled at once, before any new image has been
                        // picked.
                        PhotoFragment.setPhotoEnabled(PhotoFragment.this, true);
                    }
                });

            return mView;
    }

    /**
     * Static helper used by every bar, the switch and the edit button. It flags keyboard
     * dimensions for refresh, syncs the switch, picks theme 0 (photo) or 3, stores it, caches its
     * assets and reloads the theme resources.
     */
    public static final void setPhotoEnabled(PhotoFragment fragment, boolean state) {
        KeyboardDimens.needsRefresh = true;

        // Because currentTheme still holds the old value here, a real change reaches the switch
        // listener, which calls this method again with the same state; the nested call finds the
        // switch already set and completes the update, and this call then repeats it.
        fragment.photoSwitch.setChecked(state);
        // Theme 0 is the one showing the user's own photo
        int themeId;
        if (state) {
            themeId = 0;
        } else {
            themeId = 3;
        }

        // Must be assigned before cacheThemeAssets, which is passed this field rather than
        // themeId.
        ThemeRegistry.currentTheme = themeId;

        AppContainer.getDataManager()
            .setThemeId(themeId);

        AppContainer.getDataManager()
            .cacheThemeAssets(ThemeRegistry.currentTheme);

        ThemeResources themeResources = AppContainer.getTheme();
        Context context = fragment.requireContext();
        themeResources.loadTheme(context);
    }

    public final void openGallery() {
        // A detached fragment has no activity, so the explicit throw stops before any permission
        // or intent work.
        Context activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }

        boolean granted = true;
        // Runtime permission checks exist from API 23; on older devices granted stays true and the
        // gallery opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            granted = ContextCompat.checkSelfPermission(activity, this.readStoragePermission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                // The gallery is not opened now; the answer arrives in onRequestPermissionsResult
                // with permissionRequestCode.
                requestPermissions(new String[]{this.readStoragePermission}, this.permissionRequestCode);
            }
        }

        if (granted) {
            // ACTION_PICK over external images; the chosen image's URI comes back in
            // onActivityResult under pickRequestCode.
            Intent myPhoto = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(myPhoto, this.pickRequestCode);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode == this.permissionRequestCode) {
            String readStorage = this.readStoragePermission;
            // Read after the user answers: false after a denial means the prompt will not be shown
            // again, so only the settings page can grant the permission.
            boolean showRationale = shouldShowRequestPermissionRationale(readStorage);

            // An empty result array means the request was interrupted; 0 is PERMISSION_GRANTED,
            // and on a grant openGallery runs again and now passes the check.
            if (grantResults.length != 0 && grantResults[0] == 0) {
                openGallery();
            } else if (!showRationale) {
                // Denied with no rationale left to show: open the app's settings page
                Toast.makeText(this.getContext(),
                    this.getResources().getString(R.string.permission_msg_1), Toast.LENGTH_LONG
                )
                    .show();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

                Context context = this.getContext();

                // Builds this app's package: URI for the details screen; with no context the text
                // becomes package:null.
                String toDebug = "package:" + (context != null ? context.getPackageName() : null);

                Uri setting = Uri.parse(toDebug);
                intent.setData(setting);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            } else {
                // The permission was denied but the prompt can still be shown, so the user only
                // sees the message and the next edit tap asks again.
                Toast.makeText(this.getContext(),
                    this.getResources().getString(R.string.permission_msg_1), Toast.LENGTH_LONG
                )
                    .show();
                Toast.makeText(this.getContext(),
                    this.getResources().getString(R.string.permission_msg_1), Toast.LENGTH_LONG
                )
                    .show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read without a null check.
        if (requestCode == this.pickRequestCode && resultCode == Activity.RESULT_OK) {
            // The picked image's URI is handed to the crop activity as a string extra named
            // imageUri; cancelled picks do nothing.
            Uri imageUri = data.getData();
            Intent imageCrop = new Intent(this.getActivity(), ActivityCropImage.class);

            imageCrop.putExtra("imageUri", String.valueOf(imageUri));
            imageCrop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(imageCrop);
        }

    }
}
