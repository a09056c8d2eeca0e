/*
 * Copies the two IM database files into files that FileUtils2 resolves under "Logs", and adds
 * small string and number helpers. formatTimestamp chains parseDoubleOrZero and formatString to
 * turn the last message id into a fixed-width string.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.common.utils.IOUtils;
import com.baijiahulian.common.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class DatabaseExporter {
    /**
     * Each copy has its own try block, so an IOException in the first still lets the second run; a
     * null target file returns at once and skips any copy not yet made.
     */
    public static void backupDatabases(Context context) {
        File dbFile = context.getDatabasePath("tx-im-db");
        File exportDir;
        try {
            exportDir = FileUtils2.getFile(context, "Logs", "tx_im.db", true);
            if (exportDir == null) {
                return;
            }
            FileOutputStream fos = new FileOutputStream(exportDir);
            FileInputStream fis = new FileInputStream(dbFile);
            IOUtils.copyStream(fis, fos);
            fis.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        dbFile = context.getDatabasePath("tx-im-info-db");
        try {
            exportDir = FileUtils2.getFile(context, "Logs", "tx_im_info.db", true);
            if (exportDir == null) {
                return;
            }
            FileOutputStream fos = new FileOutputStream(exportDir);
            FileInputStream fis = new FileInputStream(dbFile);
            IOUtils.copyStream(fis, fos);
            fis.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getFileNameWithoutExtension(String fileName) {
        // For "a/b/c.txt", lastIndexOf("/") is 3 and lastIndexOf(".") is 5, giving substring(4, 5)
        // = "c"; a name with no dot throws StringIndexOutOfBoundsException.
        return fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
    }

    /** The file name a downloaded URL is kept under: its last path segment. */
    public static String toFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static String formatString(final String format, Object... args) {
        // A fixed Locale.CHINESE keeps the output the same whatever the device locale is.
        return String.format(Locale.CHINESE, format, args);
    }

    public static double parseDoubleOrZero(String doubleString) {
        // Empty and unparsable input both give 0, so callers never see an exception.
        if (StringUtils.isEmpty(doubleString)) {
            return 0D;
        }
        try {
            return Double.valueOf(doubleString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0D;
        }
    }

    public static String formatTimestamp(final ImDatabase db) {
        double timestamp = parseDoubleOrZero(db.getMessageDao().getLastMsgId());
        // Adds 0.001 to the id. For "12.5" this gives 12.501, which "%015.3f" zero-pads to
        // "00000000012.501". With no id it gives "00000000000.001".
        timestamp += 1 / 1000.0D;
        final String timeString = formatString("%015.3f",
                timestamp
        );
        return timeString;
    }
}
