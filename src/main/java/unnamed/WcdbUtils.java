/*
 * Resolves database file locations under the app's data directory for WCDB. openEncrypted gets its
 * file from getDatabaseFile, which may create the parent directory. It then picks a flag value
 * from bit 8 of its flags and passes the path, password, cipher, handlers and that value to
 * SQLiteDatabase.Q. Afterwards it sets file permissions from bits 1 and 2 of the same flags.
 */
package unnamed;

import android.content.Context;

import com.tencent.wcdb.FileUtils;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteGlobal;

import java.io.File;

/**
 * SQLiteDatabase utilities.
 */

public final class WcdbUtils {

    static {
        SQLiteGlobal.a();
    }

    public static File getDataDir(Context context) {
        if (context == null) {
            throw new RuntimeException("Not supported in system context");
        }

        String path = context.getApplicationInfo().dataDir;
        return (path != null) ? new File(path) : null;
    }

    public static File getDatabaseDir(Context context) {
        // If getDataDir returned null, this File has the bare relative path "databases"; the check
        // catches that case and uses /data/system instead.
        File dir = new File(getDataDir(context), "databases");
        if (dir.getPath().equals("databases")) {
            dir = new File("/data/system");
        }
        return dir;
    }

    public static File resolveFile(File dir, String name) {
        // Names that contain a separator are rejected, so a relative name such as "a/b.db" throws
        // instead of pointing outside the database directory.
        int pathSep = name.indexOf(File.separatorChar);
        if (pathSep >= 0) {
            throw new IllegalArgumentException("File " + name + " contains a path separator");
        } else {
            return new File(dir, name);
        }
    }

    public static SQLiteDatabase openEncrypted(Context context, String name, byte[] password, SQLiteCipherSpec cipher,
            int flags, SQLiteDatabase.b errorHandler, SchemaCallback callback, int openFlags) {
        File f = getDatabaseFile(context, name, true);

        int realFlags;
        // Only bit 8 of flags chooses between the two values passed on; bits 1 and 2 are used
        // later for permissions.
        if ((flags & 8) != 0) {
            realFlags = 805306368;
        } else {
            realFlags = 268435456;
        }
        SQLiteDatabase db = SQLiteDatabase.Q(f.getPath(), password, cipher,
                errorHandler, realFlags, callback, openFlags);

        applyPermissions(f.getPath(), flags, 0);
        return db;
    }

    public static void applyPermissions(String path, int openFlags, int mode) {
        // Permissions
        int add = 0x1b0;
        // Bits 1 and 2 of openFlags add 4 and 2 to the fixed base, and the result is then merged
        // into mode.
        if ((openFlags & 1) != 0) {
            add |= 4;
        }
        if ((openFlags & 2) != 0) {
            add |= 2;
        }
        mode |= add;

        FileUtils.setPermissions(path, mode, -1, -1);
    }

    public static File getDatabaseFile(Context context, String name, boolean legacy) {
        File baseDir, f;
        // An empty name throws here, because charAt(0) has no character to read.
        if (name.charAt(0) == File.separatorChar) {
            // absolute
            String path = name.substring(0, name.lastIndexOf(File.separatorChar));
            baseDir = new File(path);
            String pfx = name.substring(name.lastIndexOf(File.separatorChar));
            f = new File(baseDir, pfx);
        } else {
            baseDir = getDatabaseDir(context);
            f = resolveFile(baseDir, name);
        }

        // With legacy set, a missing base directory is created with mkdir, which makes only the
        // last level; it gets permissions only if creation succeeded.
        if (legacy) {
            if (!baseDir.isDirectory()) {
                if (baseDir.mkdir()) {
                    FileUtils.setPermissions(baseDir.getPath(),
                            505,
                            -1, -1);
                }
            }
        }

        return f;
    }
}
