package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Stand-in for ExoPlayer 2.x's FileDataSourceFactory: sources that read a local file:// URI. */
public final class FileDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource create() {
        return new FileDataSource();
    }

    /** Stand-in for ExoPlayer 2.x's FileDataSource. */
    public static final class FileDataSource implements DataSource {
        public RandomAccessFile file;
        public Uri uri;
        public long bytesRemaining;

        @Override
        public long open(DataSpec dataSpec) throws FrameReader.FileDataSourceException {
            try {
                uri = dataSpec.uri;
                file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
                file.seek(dataSpec.position);
                bytesRemaining = dataSpec.length == -1 ? file.length() - dataSpec.position : dataSpec.length;
                if (bytesRemaining < 0) {
                    throw new java.io.EOFException();
                }
                return bytesRemaining;
            } catch (IOException e) {
                throw new FrameReader.FileDataSourceException(e);
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws FrameReader.FileDataSourceException {
            if (readLength == 0) {
                return 0;
            }
            if (bytesRemaining == 0) {
                return -1;
            }
            try {
                int read = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
                if (read > 0) {
                    bytesRemaining -= read;
                }
                return read;
            } catch (IOException e) {
                throw new FrameReader.FileDataSourceException(e);
            }
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws FrameReader.FileDataSourceException {
            uri = null;
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                throw new FrameReader.FileDataSourceException(e);
            } finally {
                file = null;
            }
        }
    }
}
