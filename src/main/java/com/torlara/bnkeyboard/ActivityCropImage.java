/*
 * Lets the user frame an image behind a fixed crop mask and saves the framed region as a
 * background. onCreate decodes the image named by the "imageUri" extra, applies its EXIF
 * orientation, scales it to the screen height and shows it in the zoomable view, then places the
 * mask on the CropperView. After a one-second delay, the crop button captures screenshotView
 * inside the mask. It stores the result encoded in preferences and as a private PNG file, then
 * opens ActivityCropShow and finishes.
 */
package com.torlara.bnkeyboard;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solvino.CropperView;

import app.keyboard.KeyboardDimens;
import app.keyboard.AppContainer;
import app.keyboard.DataManager;

import app.util.text.StringHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import kotlin.io.CloseableKt;

public final class ActivityCropImage extends AppCompatActivity {

    public int maskWidth;
    public int maskHeight;
    public CropperView cropperView;

    public View screenshotView;
    public CustZoomImageView imageToCrop;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        screenshotView =  findViewById(R.id.current_view);
        imageToCrop =  findViewById(R.id.iv_image_to_crop);
        cropperView =  findViewById(R.id.view_of_cropper);

        ProgressBar pBar = (ProgressBar) getCachedViewById(R.id.pBar_in_crop);
        pBar.setVisibility(View.GONE);

        Button btnCrop = (Button) getCachedViewById(R.id.btn_crop_picture);
        btnCrop.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(getIntent().getStringExtra("imageUri"));
        Bitmap bitmap = null;
        // A decode failure only shows a toast; bitmap stays null, so the later steps skip the
        // image and the view is left empty.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.exception_any), Toast.LENGTH_LONG).show();
        } catch (OutOfMemoryError oom) {
            Toast.makeText(this, getResources().getString(R.string.error_out_of_memory), Toast.LENGTH_LONG).show();
        }

        ContentResolver resolver = getContentResolver();
        // Stays 0 when the stream cannot be opened or the tag is missing or not a number, which
        // falls to the default case and leaves the image untransformed.
        int orientation = 0;

        if (uri != null) {
            InputStream in = null;
            // The EXIF tags are read from a second stream opened on the same URI.
            try {
                in = resolver.openInputStream(uri);

                if (in != null) {
                    ExifInterface ei = new ExifInterface(in);
                    String attr = ei.getAttribute("Orientation");
                    if (attr != null) {
                        try {
                            orientation = Integer.parseInt(attr);
                        } catch (NumberFormatException ne) {
                        }
                    }
                }

            } catch (IOException e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        final Matrix matrix = new Matrix();
        boolean rotate = true;

        // EXIF orientation values
        switch (orientation) {
            // Values 2 to 8 each map to the flip and/or rotation that turns the stored pixels
            // upright; for example 6 rotates 90 degrees clockwise, and 5 rotates 90 degrees and
            // then mirrors horizontally.
            case 2:
                matrix.setScale(-1, 1);
                break;
            case 3:
                matrix.setRotate(180);
                break;
            case 4:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case 5:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 6:
                matrix.setRotate(90);
                break;
            case 7:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case 8:
                matrix.setRotate(-90);
                break;
            default:
                rotate = false;
                break;
        }
        if (rotate && bitmap != null) {
            try {
                // The transformed copy replaces the original, which is recycled at once to free
                // its memory; if making the copy runs out of memory, the image is dropped
                // entirely.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotated;
            } catch (OutOfMemoryError oomError) {
                bitmap = null;
            }
        }
        // The longer side is fitted to the screen height while keeping the aspect ratio: a
        // 4000x3000 photo with a screen height of 2000 becomes 2000x1500.
        int maxDimen = KeyboardDimens.screenHeight;

        Bitmap scaledImage = null;
        if (bitmap != null) {
            int width = (int) bitmap.getWidth();
            int height = (int) bitmap.getHeight();
            int newWidth = maxDimen;
            int newHeight = maxDimen;
            if (width > height) {
                newHeight = (int) ((height * maxDimen) / width);
            } else {
                newWidth = (int) ((width * maxDimen) / height);
            }

            scaledImage = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        }
        imageToCrop.setImageBitmap(scaledImage);


        // The mask is 80% of the screen width and 30% of the screen height, offset by an eighth of
        // its width and a fifth of its height; on a 1080x2000 screen it spans x 108 to 972 and y
        // 120 to 720.
        maskWidth = (int) Math.round(KeyboardDimens.screenWidth * 0.80);
        maskHeight = (int) Math.round(KeyboardDimens.screenHeight * 0.30);
        int positionXOfMask = (maskWidth / 8);
        int positionYOfMask = (maskHeight / 5);
        Rect rect = new Rect(positionXOfMask,
                positionYOfMask,
                positionXOfMask + maskWidth,
                positionYOfMask + maskHeight
        );
        cropperView.setMaskRect(rect);

        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Button btnCrop = (Button) getCachedViewById(R.id.btn_crop_picture);
                btnCrop.setVisibility(View.GONE);

                ProgressBar pBar = (ProgressBar) getCachedViewById(R.id.pBar_in_crop);
                pBar.setVisibility(View.VISIBLE);

                // The no-argument Handler posts back to this thread, and the one-second delay
                // gives the button and progress bar changes a chance to be drawn before the
                // capture work blocks that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        
                        DataManager manager = AppContainer.getDataManager();
                        // captureCroppedView trims one pixel from each mask edge, so the stored
                        // image leaves out the mask border.
                        manager.getPrefs().edit().putString("image_data", manager.encodeBitmap(cropperView.captureCroppedView(screenshotView))).apply();

                        Bitmap bitmapImage = cropperView.captureCroppedView(screenshotView);
                        FileOutputStream fos;
                        try {
                            fos = openFileOutput("tm_bg_my_photo.png", MODE_PRIVATE);
                        } catch (FileNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                        try {
                            // PNG is lossless, so the quality value 50 has no effect.
                            bitmapImage.compress(Bitmap.CompressFormat.PNG, 50, fos);
                        } catch (Throwable e) {
                            // closeFinally closes the stream while keeping the compress failure as
                            // the exception that is thrown; the second call closes the stream on
                            // success.
                            CloseableKt.closeFinally(fos, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(fos, null);

                        StringBuilder sb = new StringBuilder();
                        File file = getFilesDir();
                        // Builds the path filesDir/newfoldername and creates it along with any
                        // missing parents.
                        File directory = new File(StringHelper.appendTwoStrings(sb.append(file.getAbsolutePath()) ,
                                File.separator,"newfoldername"));
                        // Create the folder if it is missing
                        if(!directory.exists()){
                            directory.mkdirs();
                        }
                         File filesDir=getFilesDir();
                        Log.e("user42---loc--",filesDir.getAbsolutePath());

                        // Finishing removes this screen from the stack, so going back from the
                        // preview skips the cropper.
                        startActivity(new Intent(ActivityCropImage.this, ActivityCropShow.class));
                        finish();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Looks views up once and reuses them from viewCache; a lookup that returned null is stored
     * but treated as a miss, so it is retried on the next call.
     */
    public View getCachedViewById(int resId) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View)viewCache.get(resId);
        if(cachedView == null) {
            View viewInCache = this.findViewById(resId);
            viewCache.put(resId, viewInCache);
            cachedView = viewInCache;

        }
        return cachedView;
    }

    public HashMap viewCache;
}
