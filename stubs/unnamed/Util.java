/*
 * Static helpers that follow ExoPlayer's Util, apart from the user agent string and the tag
 * encoding noted below.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Stand-in for ExoPlayer 2.x's util.Util (not served before 2.19): the static helpers the
 * decompiled ExoPlayer copies and the video player view call.
 */
public final class Util {

    private Util() {
    }

    /** "appName/versionName (Linux;Android release) ExoPlayerLib/2.x", as ExoPlayer builds it. */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Ends with a bare ExoPlayerLib, whereas ExoPlayer appends a slash and its library
        // version, as the comment above shows.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }

    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** Default buffer size in bytes for a track type: C.TRACK_TYPE_AUDIO 1, VIDEO 2, others. */
    public static int getDefaultBufferSize(int trackType) {
        switch (trackType) {
            case 0:
                return 13107200 + 3538944 + 131072;
            case 1:
                return 3538944;
            case 2:
                return 13107200;
            case 3:
            case 4:
                return 131072;
            default:
                throw new IllegalStateException();
        }
    }

    /** The four ASCII characters of a tag (such as "OggS") as a big-endian int. */
    public static int toIntegerCode(String tag) {
        // Nothing checks the length here, unlike ExoPlayer's getIntegerCode, which rejects strings
        // over four characters; with five bytes, the first is shifted out of the int.
        byte[] bytes = tag.getBytes(Charset.forName("UTF-8"));
        int code = 0;
        for (int i = 0; i < bytes.length; i++) {
            code = (code << 8) | (bytes[i] & 0xFF);
        }
        return code;
    }

    public static int getIntegerCode(String tag) {
        return toIntegerCode(tag);
    }

    /**
     * Index of the largest element less than (or, if inclusive, equal to) value; -1 if none, or
     * 0 when stayInBounds.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /** Throws t, checked or not, without declaring it. */
    public static void propagate(Throwable t) {
        Util.<RuntimeException>sneakyThrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
