/*
 * Drives the photo-background flow under Robolectric with native graphics. It builds a small JPEG
 * with a chosen EXIF orientation and hands it to the crop screen, either through the Photo tab's
 * gallery pick or directly by URI. The flow then crops and saves the picture and shows it on the
 * crop-show screen and back on the Photo tab. The helpers jpeg, cropScreen, red and shot are
 * shared by the tests, and RealGetBitmap is registered in the class's Config so that every
 * activity here decodes the real file. The tests also check the saved tint and its colour filter,
 * the EXIF turns and fitting, and the toast for an unreadable file.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.exifinterface.media.ExifInterface;
import app.keyboard.AppContainer;
import app.keyboard.KeyboardDimens;
import app.keyboard.PhotoFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** Real image decoding (NATIVE graphics); screenshots of the three screens go to target/photo-*.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhotoCropTest.RealGetBitmap.class)
public class PhotoCropTest {
    /** Robolectric's MediaStore shadow returns a blank 100x100 bitmap; this runs the framework's own getBitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        /**
         * Replaces the shadow's getBitmap, so the bytes behind the URI are really decoded instead
         * of a blank bitmap being returned.
         */
        @Implementation protected static Bitmap getBitmap(ContentResolver cr, Uri url) {
            return reflector(Media.class).getBitmap(cr, url);
        }
        @ForType(MediaStore.Images.Media.class) interface Media {
            @Static @Direct Bitmap getBitmap(ContentResolver cr, Uri url);
        }
    }

    /** A 60x40 JPEG, left half red, right half blue, with the given EXIF orientation. */
    static Uri jpeg(int orientation) throws IOException {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Blue first fills all 60x40 pixels, then the clip to x 0..29 limits the red fill, so the
        // left half is red and the right half blue.
        c.drawColor(Color.BLUE);
        c.clipRect(0, 0, 30, 40);
        c.drawColor(Color.RED);
        // Every call writes the same cache file, so each call overwrites the picture from the one
        // before.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 95, out); }
        // The orientation is added after compress, which writes no EXIF; saveAttributes then
        // rewrites the file in place with the tag.
        ExifInterface exif = new ExifInterface(f.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(f);
    }

    static ActivityCropImage cropScreen(Uri uri) {
        // The crop screen takes the picture from the imageUri extra as a string; setup runs
        // create, start and resume so the image is loaded before the caller reads the views.
        return Robolectric.buildActivity(ActivityCropImage.class, new Intent().putExtra("imageUri", uri.toString())).setup().get();
    }

    static boolean red(Bitmap b, int x, int y) {
        int p = b.getPixel(x, y);
        // Thresholds rather than exact values, because JPEG compression and scaling shift colours
        // near the red and blue edge.
        return Color.red(p) > 200 && Color.blue(p) < 60;
    }

    static void shot(Activity a, String name) throws IOException {
        // The decor view is drawn, so the whole window, laid out at the qualifier's 360x640 dp,
        // lands in the picture.
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test public void galleryPhotoIsCroppedSavedAndShown() throws IOException {
        // The controller is kept so that home can be paused and resumed at the end of the test.
        ActivityController<ActivityHome> homeScreen = Robolectric.buildActivity(ActivityHome.class).setup();
        ActivityHome home = homeScreen.get();
        PhotoFragment tab = PhotoTabTest.photoTab(home);
        shot(home, "photo-tab");
        // With storage already granted, the edit click goes straight to the gallery pick instead
        // of a permission request.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.edit_photo).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The gallery answers with a JPEG whose EXIF says turned 90 degrees; home reacts by
        // starting the crop screen with that URI.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(jpeg(ExifInterface.ORIENTATION_ROTATE_90)));
        // The crop activity is built from the intent home really started, so the extras it reads
        // are the ones home passed.
        ActivityCropImage crop = Robolectric.buildActivity(ActivityCropImage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shot(crop, "photo-crop");
        // the mask dims the photo alike however often it is drawn
        crop.cropperView.invalidate();
        shot(crop, "photo-crop");
        // The bottom-left pixel of the cropper's bitmap, outside the mask, must have alpha exactly
        // 190 after two draws.
        assertEquals(190, Color.alpha(crop.cropperView.bitmap.getPixel(0, crop.cropperView.bitmap.getHeight() - 1)));

        // The save is not finished at the click: the progress bar shows first, and a second of
        // main-looper time lets the posted work complete.
        crop.findViewById(R.id.btn_crop_picture).performClick();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.pBar_in_crop).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The saved PNG in the files directory and the bitmap from getBackgroundImage are both
        // checked against each other below.
        File png = new File(crop.getFilesDir(), "tm_bg_my_photo.png");
        String imageData = AppContainer.getDataManager().getPrefs().getString("image_data", "");
        Bitmap saved = AppContainer.getDataManager().getBackgroundImage();
        System.out.println("Crop saved: " + png + " " + png.length() + " bytes; image_data " + imageData.length()
            + " Base64 chars, " + saved.getWidth() + "x" + saved.getHeight() + " px, mask " + crop.cropperView.maskRect);
        // The saved picture is two pixels narrower and shorter than the mask; for example, a mask
        // 300 wide gives a bitmap 298 wide.
        assertEquals(crop.maskWidth - 2, saved.getWidth());
        assertEquals(crop.maskHeight - 2, saved.getHeight());
        byte[] file = Files.readAllBytes(png.toPath());
        // sameAs requires equal size, config and every pixel, so the file must decode to exactly
        // what the data manager returns.
        assertTrue(BitmapFactory.decodeByteArray(file, 0, file.length).sameAs(saved));
        // the photo's left half (red) is on top after the 90 degree turn, under the mask
        assertTrue(red(saved, saved.getWidth() / 2, saved.getHeight() - 5));

        // After saving, the crop screen starts the show screen and finishes itself, so it leaves
        // the back stack.
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(ActivityCropShow.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        ActivityCropShow show = Robolectric.buildActivity(ActivityCropShow.class, next).setup().get();
        ImageView shown = show.findViewById(R.id.crop_image);
        // The show screen's image view must hold the same pixels that were saved.
        assertTrue(saved.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
        shot(show, "photo-show");
        // back on the Photo tab the preview shows the new photo
        homeScreen.pause().resume();
        assertTrue(saved.sameAs(((BitmapDrawable) tab.themeBgView.getDrawable()).getBitmap()));
    }

    @Test public void cropShowSavesTintOnRelease() {
        // A plain green 50x30 bitmap is stored under image_data through encodeBitmap, so the show
        // screen has a picture without going through a crop.
        Bitmap photo = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Home is built and then dropped; the test depends on its setup having run before the data
        // manager is used.
        Robolectric.buildActivity(ActivityHome.class).setup();
        AppContainer.getDataManager().getPrefs().edit().putString("image_data", AppContainer.getDataManager().encodeBitmap(photo)).commit();
        ActivityCropShow show = Robolectric.buildActivity(ActivityCropShow.class).setup().get();
        TextView label = show.findViewById(R.id.tv_adjust_theme_bg);
        SeekBar bar = show.findViewById(R.id.sb_color_adjustment);
        ImageView image = show.findViewById(R.id.crop_image);
        // With no tint saved yet, both the label and the bar start at 40.
        assertEquals("40%", label.getText().toString());
        assertEquals(40, bar.getProgress());
        assertTrue(photo.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));

        // One press and release at 80% of the track; the bar's pixel rounding can land anywhere
        // between 71 and 89, which is the range accepted next.
        int tint = PhotoTabTest.drag(bar, 0.8f);
        System.out.println("Crop show saved: theme_bg_tint=" + PhotoTabTest.pref("theme_bg_tint"));
        assertTrue(tint > 70 && tint < 90);
        // The release alone writes the tint to storage and updates the label.
        assertEquals(tint, AppContainer.getDataManager().getThemeBgTint());
        assertEquals(tint + "%", label.getText().toString());
        // The tint becomes a black overlay with alpha (int)(tint * 2.5), for example 81 gives 202;
        // SRC_ATOP draws it only where the photo has pixels.
        assertEquals(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.argb((int) (tint * 2.5), 0, 0, 0),
            BlendModeCompat.SRC_ATOP), image.getColorFilter());
    }

    @Test public void exifOrientationTurnsAndFitsThePhoto() throws IOException {
        // The crop screen scales the photo so that its longer side equals this height, as the
        // checks below show.
        int h = KeyboardDimens.screenHeight;
        // upright: landscape, red on the left, width fitted to the screen height
        Bitmap b = ((BitmapDrawable) cropScreen(jpeg(ExifInterface.ORIENTATION_NORMAL)).imageToCrop.getDrawable()).getBitmap();
        assertEquals(h, b.getWidth());
        // The height keeps the 60:40 ratio with integer division; for example, h 1280 gives 51200
        // / 60 = 853.
        assertEquals(h * 40 / 60, b.getHeight());
        assertTrue(red(b, 5, b.getHeight() / 2) && !red(b, b.getWidth() - 5, b.getHeight() / 2));
        // mirrored: red on the right
        b = ((BitmapDrawable) cropScreen(jpeg(ExifInterface.ORIENTATION_FLIP_HORIZONTAL)).imageToCrop.getDrawable()).getBitmap();
        // Mirroring only swaps left and right, so only the colours are checked, not the size.
        assertTrue(red(b, b.getWidth() - 5, b.getHeight() / 2) && !red(b, 5, b.getHeight() / 2));
        // 90 clockwise: portrait, the left side on top
        b = ((BitmapDrawable) cropScreen(jpeg(ExifInterface.ORIENTATION_ROTATE_90)).imageToCrop.getDrawable()).getBitmap();
        assertEquals(h, b.getHeight());
        // The 90-degree turn swaps the sides: the height now equals h and the width takes the
        // 40/60 share.
        assertEquals(h * 40 / 60, b.getWidth());
        assertTrue(red(b, b.getWidth() / 2, 5) && !red(b, b.getWidth() / 2, b.getHeight() - 5));
        // 270: the left side at the bottom
        b = ((BitmapDrawable) cropScreen(jpeg(ExifInterface.ORIENTATION_ROTATE_270)).imageToCrop.getDrawable()).getBitmap();
        // The 270-degree turn goes the other way, so the red half ends up at the bottom.
        assertTrue(red(b, b.getWidth() / 2, b.getHeight() - 5) && !red(b, b.getWidth() / 2, 5));
    }

    @Test public void unreadablePhotoShowsTheErrorAndNoImage() {
        // Nothing in the test writes gone.jpg, so opening it fails.
        ActivityCropImage crop = cropScreen(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg")));
        assertEquals(crop.getString(R.string.exception_any), ShadowToast.getTextOfLatestToast());
        // The image view still holds a BitmapDrawable, but one without a bitmap; the cast itself
        // fails if any other drawable is set.
        assertNull(((BitmapDrawable) crop.imageToCrop.getDrawable()).getBitmap());
    }
}
