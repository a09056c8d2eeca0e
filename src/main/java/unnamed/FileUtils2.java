/*
 * Static file helpers that mostly log failures through LogUtils and return null, false or nothing
 * instead of throwing. Directory lookups prefer external storage: getDirectory and
 * getCacheDirectory try getExternalCacheOrFilesDirectory, which needs mounted storage and an
 * external cache that passes the isWritable probe, and fall back to getInternalFile. moveDirectory
 * builds on the others: it tries a rename, then copyDirectory, and deletes the source only after
 * isCopied finds every file present with the same length. The recursive helpers walk listFiles and
 * treat a null listing as empty or as failure, depending on the method.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for files in the app's external/internal cache and files directories
 * and in public external storage.
 */
public class FileUtils2 {

    /**
     * whether the directory is writtable
     * @param dir directory
     * @return is writtable
     */
    public static boolean isWritable(File dir) {
        if (dir == null)
            return false;

        // The timestamp suffix makes a clash with an existing entry unlikely; if the name already
        // exists, mkdirs returns false and the directory reads as not writable.
        String testFileFolder = "checkIfWritable_" + System.currentTimeMillis();

        File testFile = new File(dir, testFileFolder);

        // Write access is proven by actually creating a subdirectory, which is then removed again.
        if (testFile.mkdirs()) {
            deleteRecursively(testFile);
            return true;
        }
        return false;
    }

    /**
     * Copies the contents of from into to; both must already exist, from must be a directory and
     * the two canonical paths must differ, otherwise nothing happens. Exceptions are logged, not
     * thrown.
     */
    public static void copyDirectory(File from, File to) {
        if(from == null || to == null) {
            return;
        }
        try {
            if(!isFileExists(from) || !isFileExists(to)) {
                return;
            }
            if(!from.isDirectory()) {
                return;
            }
            if(from.getCanonicalPath().equals(to.getCanonicalPath())) {
                return;
            }
            List<String> excludeChildren = null;
            // When to lies under from, the walk will reach to itself, so the paths the first-level
            // copies take inside to are listed for the recursion to skip. Example: from /a with
            // children b and c, to /a/b: the list holds /a/b/b and /a/b/c, so if c was copied
            // first, entering /a/b passes over /a/b/c instead of copying it again into /a/b/b/c.
            if(to.getCanonicalPath().startsWith(from.getCanonicalPath())) {
                File[] files = from.listFiles();
                if(files != null && files.length > 0) {
                    excludeChildren = new ArrayList<>(files.length);
                    for (File child : files) {
                        File newFile = new File(to, child.getName());
                        excludeChildren.add(newFile.getCanonicalPath());
                    }
                }
            }
            doCopyDirectory(from, to, excludeChildren);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("TXFileManager", "copyDirectory e " + e.getMessage());
        }
    }

    /**
     * Copies each child of from into a same-named entry in to, skipping children whose canonical
     * path is in excludeChildren (null skips none). Subdirectories recurse with the same list, and
     * files go through copyFile.
     */
    public static void doCopyDirectory(File from, File to, List<String> excludeChildren) {
        try {
            File[] children = from.listFiles();
            if(children == null) {
                return;
            }
            if(isFileExists(to)) {
                if(!to.isDirectory()) {
                    return;
                }
            } else {
                // A failed mkdirs is still accepted when to exists as a directory afterwards.
                if(!to.mkdirs()) {
                    if(!to.isDirectory()) {
                        return;
                    }
                }
            }
            // An unwritable target stops the copy before any child is touched.
            if(!to.canWrite()) {
                return;
            }
            for(File child : children) {
                File newFile = new File(to, child.getName());
                if(excludeChildren != null && excludeChildren.contains(child.getCanonicalPath())) {
                    continue;
                }
                if(child.isDirectory()) {
                    doCopyDirectory(child, newFile, excludeChildren);
                } else {
                    copyFile(child.getAbsolutePath(), newFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("TXFileManager", "doCopyDirectory e " + e.getMessage());
        }
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. The results
     * of delete are not checked, and nothing is returned.
     */
    public static void deleteRecursively(File file) {
        if(file == null || !file.exists()) {
            return;
        }
        File[] listFiles = file.listFiles();
        // A plain file, or a directory that is empty or cannot be listed, is deleted directly.
        if(listFiles == null || listFiles.length == 0) {
            file.delete();
        } else {
            for(File child : listFiles) {
                if(child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
            file.delete();
        }
    }

    public static boolean deleteFile(File file) {
        if(file == null) {
            return false;
        }
        try {
            return file.delete();
        } catch (Exception e) {
            LogUtils.e("TXFileManager","deleteFile e " + e.getMessage());
        }
        return false;
    }

    /**
     * Null-safe exists check that turns a thrown exception, such as a SecurityException, into
     * false.
     */
    public static boolean isFileExists(File file) {
        if(file == null) {
            return false;
        }
        try {
            return file.exists();
        } catch (Exception e) {
            LogUtils.e("TXFileManager", "isFileExists e " + e.getMessage());
        }
        return false;
    }

    /**
     * create file
     * include createNewFile and mkdirs
     * @param file file
     */
    public static void createNewFile(File file) {
        // Parent directories are created first because createNewFile fails when the parent is
        // absent. A null file or parent, or an I/O error, is logged and swallowed.
        try {
            File parentFile = file.getParentFile();
            parentFile.mkdirs();
            file.createNewFile();
        } catch (Exception e) {
            LogUtils.e("TXFileManager", "createNewFile e " + e.getMessage());
        }
    }

    @Nullable
    public static File getInternalFile(Context context, String type) {
        if(TextUtils.isEmpty(type)) {
            // An empty type gives the private cache directory; any other type gives the path of
            // that name in the private files directory.
            return context.getCacheDir();
        }
        File file = context.getFileStreamPath(type);
        if(file == null) {
            file = context.getCacheDir();
        }
        return file;
    }

    @Nullable
    public static File getCacheDirectory(Context context) {
        if(context == null) {
            return null;
        }
        // A null type asks for the external cache directory itself.
        File cacheDir = getExternalCacheOrFilesDirectory(context, null);
        if (cacheDir == null) {
            cacheDir = getInternalFile(context, null);
        }
        return cacheDir;
    }

    @Nullable
    public static File getDirectory(Context context, String type) {
        if(context == null || TextUtils.isEmpty(type)) {
            return null;
        }
        // Falls back to the private files path named by type when external storage is unmounted or
        // fails the write probe.
        File cacheDir = getExternalCacheOrFilesDirectory(context, type);
        if (cacheDir == null) {
            cacheDir = getInternalFile(context, type);
        }
        return cacheDir;
    }

    @Nullable
    public static File getFile(Context context, String type, @NonNull String fileName, boolean isCreate) {
        File dir = getDirectory(context, type);
        if(dir == null) {
            return null;
        }
        // A name holding a path separator is refused, so the file always sits directly in dir.
        if(fileName.contains(File.separator)) {
            return null;
        }
        File file = new File(dir, fileName);
        // Creation is best effort because createNewFile swallows its own errors, so the returned
        // File may not exist even when isCreate is true.
        if(isCreate) {
            try {
                if(!file.exists()) {
                    createNewFile(file);
                }
            } catch (Exception e) {
                LogUtils.logDebug("TXFileManager", "getFile " + e.getMessage());
            }
        }
        return file;
    }

    /**
     * content uri through the app's file provider on API 24+ (when targeting it), file uri otherwise
     */
    public static Uri getFileUri(Context context, File file) {
        if(context == null || file == null || !file.exists()) {
            return null;
        }
        // Both the device and the app's target level must be N or above for a content uri. The
        // authority is the package name plus ".file.provider" and must match a provider the app
        // declares; otherwise a plain file uri is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getPackageName() + ".file.provider", file);
        }
        return Uri.fromFile(file);
    }

    @Nullable
    public static File getExternalAppDirectory() {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // A fixed folder in the external storage root, created on first use. The result of
            // mkdirs is not checked, so the returned directory may still be missing.
            File appDirectory = new File(path + File.separator + "sampleapp");
            if(!appDirectory.exists()) {
                appDirectory.mkdirs();
            }
            return appDirectory;
        } catch (Exception e) {
            LogUtils.e("TXFileManager", "getExternalAppDirectory e " + e.getMessage());
        }
        return null;
    }

    @Nullable
    public static File getPublicDownloadFile(String fileName, boolean isCreate) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            File downLoadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Unlike getFile, the name is not checked for separators here, so it may point into a
            // subfolder of Downloads.
            File file = new File(downLoadDirectory.getPath(), fileName);
            if(isCreate && !isFileExists(file)) {
                createNewFile(file);
            }
            return file;
        } catch (Exception e) {
            LogUtils.e("TXFileManager","getPublicDownloadFile e " + e.getMessage());
        }
        return null;
    }

    @Nullable
    public static File getGalleryPictureFile(String fileName, boolean isCreate) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            File picDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(picDirectory.getPath(), fileName);
            if(isCreate && !isFileExists(file)) {
                createNewFile(file);
            }
            return file;
        } catch (Exception e) {
            LogUtils.e("TXFileManager","getGalleryPictureFile e " + e.getMessage());
        }
        return null;
    }

    @Nullable
    public static File getGalleryVideoFile(String fileName, boolean isCreate) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            File videoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // Unlike the download and picture helpers, videos go into a fixed subfolder of DCIM,
            // which createNewFile creates along with the file.
            File file = new File(videoDirectory.getPath(), "sampleapp" + File.separator + fileName);
            if(isCreate && !isFileExists(file)) {
                createNewFile(file);
            }
            return file;
        } catch (Exception e) {
            LogUtils.e("TXFileManager","getGalleryVideoFile e " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null unless storage is mounted and the external cache passes isWritable, even when a
     * files directory is wanted. Then an empty type gives the cache directory, "root" gives the
     * external files root and any other type gives the files subdirectory of that name.
     */
    @Nullable
    public static File getExternalCacheOrFilesDirectory(Context context, String type) {
        File file = null;
        if (isSdCardMounted()) {
            File cacheDir = context.getExternalCacheDir();
            if (isWritable(cacheDir)) {
                if(!TextUtils.isEmpty(type)) {
                    if("root".equals(type)) {
                        file = context.getExternalFilesDir(null);
                    } else {
                        file = context.getExternalFilesDir(type);
                    }
                } else {
                    file = cacheDir;
                }
            }
        }
        return file;
    }

    public static void renameFile(File source, File destination) {
        if(source == null || destination == null) {
            return;
        }
        if(!isFileExists(source)) {
            return;
        }
        // An empty destination is created first; it is removed again only if rename fails and the
        // file did not exist before.
        boolean isDestinationExist = isFileExists(destination);
        if(!isDestinationExist) {
            createNewFile(destination);
        }
        try {
            // renameTo reports failure by returning false rather than throwing, so both the false
            // path and the catch remove a placeholder this call created.
            if(!source.renameTo(destination)) {
                if(!isDestinationExist) {
                    deleteFile(destination);
                }
                LogUtils.e("TXFileManager", "renameFile failed " + source.getAbsolutePath());
            }
        } catch (Exception e) {
            if(!isDestinationExist) {
                deleteFile(destination);
            }
            LogUtils.e("TXFileManager", "renameFile e " + e.getMessage());
        }
    }

    public static void moveDirectory(File source, File destination) {
        if(source == null || destination == null) {
            return;
        }
        try {
            // Both paths must exist and source must be a directory, otherwise nothing is moved.
            if(!isFileExists(source) || !isFileExists(destination)) {
                return;
            }
            if(!source.isDirectory()) {
                return;
            }
            boolean isSuccessful = source.renameTo(destination);
            LogUtils.logDebug("TXFileManager", "moveDirectory rename " + isSuccessful);
            if(!isSuccessful) {
                String desAbsolutePath = destination.getCanonicalPath();
                // A destination inside source is refused for the copy fallback, since deleting
                // source afterwards would delete the copy too. The appended separator keeps a
                // sibling such as /data/xy from matching /data/x, while /data/x/y returns here.
                if(desAbsolutePath.startsWith(source.getCanonicalPath() + File.separator)) {
                    return;
                }
                copyDirectory(source, destination);
                // Source is deleted only when every file has a copy of the same length; otherwise
                // both trees are left in place.
                if(isCopied(source, destination)) {
                    deleteRecursively(source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("TXFileManager", "moveDirectory e " + e.getMessage());
        }
    }

    /**
     * Compares by name and length only, recursively. Contents are not compared and extra files in
     * to are ignored, and an unlistable from counts as not copied.
     */
    private static boolean isCopied(File from, File to) {
        File[] children = from.listFiles();
        if(children == null) {
            return false;
        }
        for(File child : children) {
            File copy = new File(to, child.getName());
            if(child.isDirectory() ? !isCopied(child, copy) : (!copy.isFile() || copy.length() != child.length())) {
                return false;
            }
        }
        return true;
    }

    public static void copyFile(@NonNull String start, @NonNull String destination) {
        // Paths that differ only in letter case are treated as the same file, and the copy is
        // skipped.
        if(start.equalsIgnoreCase(destination)) {
            return;
        }
        FileChannel source = null;
        FileChannel dest = null;
        try {
            source = new FileInputStream(new File(start)).getChannel();
            dest = new FileOutputStream(new File(destination)).getChannel();
            // FileOutputStream has already truncated the destination, and the whole source is
            // handed to transferTo in one call.
            source.transferTo(0, source.size(), dest);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, the partial destination is removed.
            deleteFile(new File(destination));
        } finally {
            // Each channel is closed in its own try, so a failure closing the source still lets
            // the destination close.
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static boolean isSdCardMounted() {
        boolean isMount = false;
        try {
            String SDCardState = Environment.getExternalStorageState();
            // "mounted" is the value of Environment.MEDIA_MOUNTED, so read-only storage counts as
            // not mounted.
            if (SDCardState != null && SDCardState.equals("mounted")) {
                isMount = true;
            }
        } catch (NullPointerException e) {
            LogUtils.logDebug("TXFileManager", "hasSDCardMounted error " + e.getLocalizedMessage());
        }
        return isMount;
    }

    public static String getFileExtension(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Returns the part after the last dot, lower-cased. Example: "Photo.JPG" splits into
        // [Photo, JPG] and gives "jpg", and "a.tar.gz" gives "gz". Because split drops trailing
        // empty strings, "name." gives null, while ".hidden" splits into ["", hidden] and gives
        // "hidden".
        String[] array = fileName.split("\\.");
        int length = array.length;
        if(length > 1) {
            return array[length - 1].toLowerCase();
        }
        return null;
    }

    /**
     * get the total size of the directory
     * 计算目录下文件的大小总和
     * @param directory 文件夹
     * @return 大小
     */
    public static long getDirectorySize(File directory) {
        long size = 0;
        if(!isFileExists(directory)) {
            return 0;
        }
        File[] files = directory.listFiles();
        if(files == null) {
            return 0;
        }
        // Directory entries add only the lengths of the files beneath them, and unlistable
        // directories add 0.
        for (File file : files) {
            if(isFileExists(file)) {
                if (file.isDirectory()) {
                    size += getDirectorySize(file);
                } else {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * get the oldest file by last modified time, searching subdirectories too
     * @param directory target folder
     * @return the oldest file
     */
    public static File getOldestFile(File directory) {
        if(!isFileExists(directory)) {
            return null;
        }
        File oldestFile = null;
        long time = 0;
        File[] files = directory.listFiles();
        if(files == null) {
            return null;
        }
        for(File file : files) {
            if(isFileExists(file)) {
                if (file.isDirectory()) {
                    // A subdirectory is replaced by its own oldest file, so only files compete. An
                    // empty subtree returns null and is skipped.
                    file = getOldestFile(file);
                    if(!isFileExists(file)) {
                        continue;
                    }
                }
                // The first candidate seeds time whatever its value. After that, a strictly
                // smaller lastModified wins, so ties keep the earlier file. Example: times 300,
                // 100, 200 leave the file with 100.
                if(oldestFile == null) {
                    time = file.lastModified();
                    oldestFile = file;
                } else {
                    long newTime = file.lastModified();
                    if(newTime < time) {
                        oldestFile = file;
                        time = newTime;
                    }
                }
            }
        }
        return oldestFile;
    }
}
