/*
 * Stand-in for the device's crop screen (another app on a phone: the gallery's
 * "com.android.camera.action.CROP"), which the JVM does not have: it crops the picture of the
 * intent's data to the largest centred frame of the asked aspect (aspectX : aspectY; the whole
 * picture without one), writes it as a JPEG to the intent's output (MediaStore.EXTRA_OUTPUT) and
 * answers RESULT_OK with the output, as that screen does. Tests and the start command hand it the
 * crop intents the app starts.
 */
package com.example.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

public final class CropStandIn {
    public static final String ACTION = "com.android.camera.action.CROP";

    private CropStandIn() {
    }

    /** Crops as the crop screen would; the result code (RESULT_CANCELED when the picture can't be read or written). */
    public static int crop(Intent intent) {
        Bitmap picture = intent.getData() == null ? null : BitmapFactory.decodeFile(intent.getData().getPath());
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (picture == null || output == null) {
            return Activity.RESULT_CANCELED;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int ax = intent.getIntExtra("aspectX", 0);
        int ay = intent.getIntExtra("aspectY", 0);
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) {
                w = (int) ((long) h * ax / ay);
            } else {
                h = (int) ((long) w * ay / ax);
            }
        }
        // The outputX and outputY extras are not read, so the JPEG keeps the frame's own pixel
        // size, where the gallery crop screen scales it to outputX by outputY.
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return Activity.RESULT_CANCELED;
        }
        return Activity.RESULT_OK;
    }
}
