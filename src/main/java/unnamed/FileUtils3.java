/*
 * Static file helpers: create a file and any missing parent directories, write a file or folder
 * tree into a zip archive, close streams while ignoring IOExceptions, and gzip a byte array in
 * memory. zipFile opens the archive and hands it to the recursive addToZip, which copies file
 * bytes and closes each input with closeQuietly; flushAndClose then finishes the archive. Failures
 * are printed, logged or turned into a false or unchanged result rather than thrown.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils3 {
    /**
     * Returns true when the path is already a regular file or was created here. An existing
     * directory gives false because createNewFile returns false for it. A path with no parent
     * makes getParentFile return null, and the exception that follows is caught, which also gives
     * false.
     */
    public static boolean createFile(File oldFile) {
        boolean createSuccess = false;
        try {
            if (oldFile.isFile()) {
                if (oldFile.exists() || oldFile.createNewFile()) {
                    createSuccess = true;
                }
            } else {
                File parentFile = oldFile.getParentFile();
                if (!parentFile.exists()) {
                    // Parents are made first because createNewFile cannot create them; if mkdirs
                    // fails the result stays false.
                    if (parentFile.mkdirs()) {
                        createSuccess = oldFile.createNewFile();
                    }
                } else {
                    createSuccess = oldFile.createNewFile();
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return createSuccess;
    }

    public static void zipFile(File fileZip, File needZipFile) {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(fileZip, false));
            addToZip(out, needZipFile, null, null);
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            MyLog.logError("zip file failure + " + e.getMessage());
        } finally {
            // Closing the ZipOutputStream writes the archive's central directory, so the archive
            // is complete only after this runs.
            flushAndClose(out);
        }
    }

    public static void addToZip(ZipOutputStream out, File file, String parent, FileFilter filter) {
        if (parent == null) {
            parent = "";
        }

        FileInputStream in = null;
        try {
            if (file.isDirectory()) {
                // 获取该文件夹下的子文件
                File[] fileArr = null;
                // The filter only picks plain files at this level; subfolders are listed
                // separately below and walked regardless of it.
                if (filter != null) {
                    fileArr = file.listFiles(filter);
                } else {
                    fileArr = file.listFiles();
                }
                // 添加空文件夹
                out.putNextEntry(new ZipEntry(parent + File.separator));
                String pName = "";
                if (!TextUtils.isEmpty(parent)) {
                    pName = parent + File.separator;
                }

                // 递归完成所有文件
                if (fileArr != null) {
                    for (int i = 0; i < fileArr.length; i++) {
                        if (fileArr[i].isDirectory()) {
                            continue;
                        }
                        addToZip(out, fileArr[i], pName + fileArr[i].getName(), null);
                    }
                }
                //add sub directory
                File[] subFiles = file.listFiles(new DirectoryFilter());
                if (subFiles != null) {
                    for (File subFile : subFiles) {
                        addToZip(out, subFile, pName + subFile.getName(), filter);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(parent)) {
                    // 如果路径不为空就表示以先遍历过这个文件夹
                    out.putNextEntry(new ZipEntry(parent));
                } else {
                    // 表示该文件没有父级目录
                    Date d = new Date();
                    // A file zipped with no parent path, as zipFile does for a single file, is
                    // stored under the current time in milliseconds plus .txt instead of its own
                    // name.
                    out.putNextEntry(new ZipEntry(String.valueOf(d.getTime()) + ".txt"));
                }

                in = new FileInputStream(file);
                byte[] b;

                b = new byte[1024];
                int n;
                // Copies in 1024-byte chunks; the next putNextEntry closes this entry, so it needs
                // no explicit close here.
                while ((n = in.read(b)) != -1) {
                    out.write(b, 0, n);
                }
            }
        } catch (IOException e) {
            // The IOException is logged and swallowed, so one failing file does not stop the
            // caller's loop over its siblings.
            MyLog.logWarning("zipFiction failed with exception:" + e.toString());
        } finally {
            closeQuietly(in);
        }

    }

    public static void flushAndClose(OutputStream stream) {
        if (stream != null) {
            try {
                stream.flush();
            } catch (IOException e) {
                //Ignore
            }
            try {
                stream.close();
            } catch (IOException e) {
                //Ignore
            }
        }
    }

    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                //Ignore
            }
        }
    }

    public static void closeQuietly(RandomAccessFile file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                //Ignore
            }
        }
    }

    public static void closeQuietly(Reader stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                //Ignore
            }
        }
    }

    public static void closeQuietly(Writer stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                //Ignore
            }
        }
    }

    public static byte[] gzip(byte[] str) {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = null;
            try {
                gzip = new GZIPOutputStream(out);
                gzip.write(str);
                // finish writes the gzip trailer, which must happen before the buffer is read or
                // the output would be cut short.
                gzip.finish();
                gzip.close();
                byte[] result = out.toByteArray();
                out.close();
                return result;
            } catch (Exception e) {

            }
        } catch (Exception e) {
            return str;
        }
        // Reached when the inner catch swallows an error, such as write failing on a null array;
        // the original bytes come back uncompressed.
        return str;
    }
}
