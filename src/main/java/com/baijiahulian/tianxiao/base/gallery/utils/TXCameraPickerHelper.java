/*
 * Drives one camera capture and reports its outcome through Callback. startCamera creates the
 * target file, records its path and launches the capture intent. The owning screen must pass the
 * camera's result code to onCameraResult, which checks the file and reads its size before calling
 * back. saveState and the Bundle constructor keep photoPath across a recreated screen, so the
 * result can still be matched to its file.
 */
package com.baijiahulian.tianxiao.base.gallery.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

import unnamed.FileUtils2;

/**
 * Takes one photo with the camera app: the camera writes into a file of the app's "Pictures"
 * folder, and the result is reported with the photo's size. The file path survives a restart of
 * the screen through saveState.
 */
public class TXCameraPickerHelper {

    public interface Callback {
        void onCaptureSuccess(TXCameraPickerHelper helper);

        void onCaptureFailed(TXCameraPickerHelper helper);
    }

    public static final String STATE_PHOTO_PATH = "TXCameraPickerHelper.photo.path";

    public String photoPath;
    public int photoWidth;
    public int photoHeight;
    public Callback callback;

    public TXCameraPickerHelper(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startCamera(Activity activity, int requestCode) {
        // The timestamp gives each capture a new name, so a later photo does not overwrite an
        // earlier one.
        File file = FileUtils2.getFile(activity, "Pictures", "camera_" + System.currentTimeMillis() + ".jpg", true);
        if (file == null) {
            if (callback != null) {
                callback.onCaptureFailed(this);
            }
            return;
        }
        // The path is recorded before launching so that saveState can keep it if the screen is
        // destroyed while the camera is open.
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileUtils2.getFileUri(activity, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the file behind the uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            if (callback != null) {
                callback.onCaptureFailed(this);
            }
        }
    }

    /** Called with the camera's result code; reads the photo's size and reports. */
    public void onCameraResult(int resultCode) {
        // With no callback set nothing is read, so photoWidth and photoHeight keep their earlier
        // values.
        if (callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || photoPath == null || !new File(photoPath).exists()) {
            callback.onCaptureFailed(this);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header to get the size, without allocating the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        photoWidth = options.outWidth;
        photoHeight = options.outHeight;
        callback.onCaptureSuccess(this);
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void saveState(Bundle outState) {
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    public void release() {
        callback = null;
    }
}
