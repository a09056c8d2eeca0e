/*
 * Turns a photo's EXIF orientation tag into degrees of rotation.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a photo must be turned to stand upright, from its EXIF orientation.
 */
public class ExifUtils {

    /** 0, 90, 180 or 270; 0 when the file has no readable orientation. */
    public static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL, and mirrored or other values fall to
            // default; all of these give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as needing no rotation, so callers never
            // see the IOException.
            LogUtils.logDebug("TXExifUtils", "readRotation " + e.getMessage());
            return 0;
        }
    }
}
