/*
 * Returns absolute paths of the app's cache and files directories, preferring external storage.
 */
package com.baijiahulian.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App directories: the external one when storage is mounted and it exists, else the internal one.
 */
public class FileUtils {

    public static String tryGetGoodDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Even with storage mounted this can be null, and then the internal directory is used.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String tryGetGoodDiskFilesDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // A null type asks for the root of the app's external files directory.
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
