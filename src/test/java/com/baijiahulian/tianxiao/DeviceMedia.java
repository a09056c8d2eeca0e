/*
 * Helpers that put media on the emulated device and push activity results back by hand. install
 * registers MediaStoreStandIn for the MediaStore authority, putPicture writes a one-colour JPEG
 * into the public DCIM/Camera folder, and answerCrop and returnResult hand a result to a waiting
 * activity through its Robolectric shadow, so its onActivityResult runs without a real screen
 * finishing.
 */
package com.baijiahulian.tianxiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.device.CropStandIn;
import com.example.device.MediaStoreStandIn;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's media for the job tests (run them in native graphics mode): the media store on the
 * files of the device's storage, pictures put in its camera folder, the crop screen answering a
 * crop, and a finished screen's result going back to the screen that asked for it.
 */
public final class DeviceMedia {

    private DeviceMedia() {
    }

    /** The media store answers from the device's storage. */
    public static void install() {
        // Until this runs, queries on the MediaStore authority have no provider behind them, so
        // call it before a screen lists pictures.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** A width x height picture in one colour, saved as a JPEG in the camera folder. */
    public static File putPicture(String name, int width, int height, int color) throws IOException {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The result is ignored: it is false when the folder already exists, and if the folder
        // cannot be made the stream below fails instead.
        camera.mkdirs();
        File file = new File(camera, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The device's crop screen answers the crop that the activity started. */
    public static void answerCrop(Activity from) {
        Intent crop = AppFlows.started(from);
        assertNotNull("no crop started", crop);
        assertEquals(CropStandIn.ACTION, crop.getAction());
        // Robolectric matches the crop intent to the request code the activity used when it
        // started it; the result code comes from CropStandIn.crop and the data is an empty intent.
        shadowOf(from).receiveResult(crop, CropStandIn.crop(crop), new Intent());
    }

    /** The finished screen's result goes to the screen that started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        // The finished screen's own starting intent is the request, so this reaches only a caller
        // that started it for a result; the code and data are whatever the finished screen set
        // before finishing.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
