/*
 * Static helpers for picture files. They check that a path names a non-empty file, read a
 * picture's pixel size into its model without loading pixels, and map an output format to its file
 * suffix.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.io.File;

/**
 * File-side helpers of the image compressor: whether a picture file is usable, its pixel size and
 * the file suffix of an output format.
 */
public class ImageFileUtils {

    /** A path to an existing, non-empty file. */
    public static boolean isFileValid(String path) {
        // A null or empty path fails before the file system is touched.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Directories and zero-length files are rejected.
        return file.isFile() && file.length() > 0;
    }

    /** Sets the model's width and height from the picture file's bounds (without decoding it). */
    public static void readImageSize(TXImageModel model) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A file that is not a picture leaves the bounds unread, and BitmapFactory then reports -1
        // for width and height.
        BitmapFactory.decodeFile(model.getPath(), options);
        model.setWidth(options.outWidth);
        model.setHeight(options.outHeight);
    }

    /** The file suffix, with its dot, of pictures written in format. */
    public static String getExtension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return ".png";
        }
        if (format == Bitmap.CompressFormat.WEBP) {
            return ".webp";
        }
        // JPEG and every other format get ".jpg".
        return ".jpg";
    }
}
