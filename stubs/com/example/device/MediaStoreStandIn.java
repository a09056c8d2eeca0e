/*
 * Stand-in for the device's media store (the system's "media" content provider, which the JVM
 * does not have): a query of the images or the videos of external storage scans the shared
 * folders of the device's storage (DCIM, Pictures, Movies, Download) for picture or video files,
 * as the media scanner would, and answers from them, through an in-memory SQLite table, with the columns the app reads: _id, _data, _size,
 * date_added, mime_type, width and height (read from the picture, or from an MP4's header),
 * duration (MP4), bucket_id and bucket_display_name (the folder). Tests and the start command
 * register it for the "media" authority.
 */
package com.example.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER, _data TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, "
            + "date_added INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, duration INTEGER, "
            + "bucket_id TEXT, bucket_display_name TEXT";

    /** The shared folders whose media the store holds (the apps' own folders it leaves out). */
    private static final String[] FOLDERS = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS};

    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Every URI without "/video/" is answered with images, and an id at the end of the URI
        // does not narrow the rows, unlike the media store, which also serves audio and file
        // tables and single rows.
        String kind = uri.getPath().contains("/video/") ? "video/" : "image/";
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
            for (String folder : FOLDERS) {
                scan(db, Environment.getExternalStoragePublicDirectory(folder), kind);
            }
            Cursor c = db.query("files", projection, selection, args, null, null, sortOrder);
            MatrixCursor out = new MatrixCursor(c.getColumnNames());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : c.getString(i);
                }
                out.addRow(row);
            }
            c.close();
            return out;
        } finally {
            db.close();
        }
    }

    private void scan(SQLiteDatabase db, File dir, String kind) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String type = URLConnection.guessContentTypeFromName(f.getName().toLowerCase());
            if (f.isDirectory()) {
                scan(db, f, kind);
            } else if (type != null && type.startsWith(kind) && f.length() > 0) {
                Long id = ids.get(f.getAbsolutePath());
                if (id == null) {
                    // Ids live only in this instance's map and follow scan order, so a new
                    // instance numbers from 1 again, where the media store keeps ids in its
                    // database.
                    id = (long) ids.size() + 1;
                    ids.put(f.getAbsolutePath(), id);
                }
                int[] size = kind.equals("image/") ? pictureSize(f) : mp4Info(f);
                ContentValues v = new ContentValues();
                v.put("_id", id);
                v.put("_data", f.getAbsolutePath());
                v.put("_display_name", f.getName());
                v.put("mime_type", type);
                v.put("_size", f.length());
                // date_added is the file's modification time here, where the media store records
                // when it indexed the file.
                v.put("date_added", f.lastModified() / 1000);
                v.put("date_modified", f.lastModified() / 1000);
                v.put("width", size[0]);
                v.put("height", size[1]);
                v.put("duration", size[2]);
                v.put("bucket_id", String.valueOf(f.getParentFile().getAbsolutePath().toLowerCase().hashCode()));
                v.put("bucket_display_name", f.getParentFile().getName());
                db.insert("files", null, v);
            }
        }
    }

    private static int[] pictureSize(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        return new int[]{Math.max(o.outWidth, 0), Math.max(o.outHeight, 0), 0};
    }

    /** Width, height (of the first track that has them) and duration in ms, from an MP4's boxes. */
    public static int[] mp4Info(File f) {
        int[] info = new int[3];
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            readBoxes(in, 0, in.length(), info);
        } catch (IOException ignored) {
            // not an MP4 the reader knows: no size, no duration
        }
        return info;
    }

    private static void readBoxes(RandomAccessFile in, long from, long to, int[] info) throws IOException {
        for (long at = from; at + 8 <= to; ) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            if (size < 8) {
                return;
            }
            if (type.equals("moov") || type.equals("trak")) {
                readBoxes(in, at + 8, at + size, info);
            } else if (type.equals("mvhd")) {
                int version = in.readByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                info[2] = timescale > 0 ? (int) (duration * 1000 / timescale) : 0;
            } else if (type.equals("tkhd") && info[0] == 0) {
                in.seek(at + size - 8);
                info[0] = in.readInt() >>> 16;
                info[1] = in.readInt() >>> 16;
            }
            at += size;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, where the media store answers a MIME type for its URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds nothing and returns null, unlike the media store, which inserts a row and returns
        // its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Always 0: nothing is deleted, where the media store removes matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Always 0: nothing changes, where the media store updates matching rows.
        return 0;
    }
}
