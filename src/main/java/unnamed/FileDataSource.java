/*
 * Reads a byte range from a local file for the DataSource interface: open seeks to the DataSpec
 * position and works out how many bytes remain, read hands out at most that many and counts them
 * down, and close releases the file. Calls must run open, then reads, then close. An optional
 * TransferListener hears the start, each transfer and the end, and the end is reported only after
 * a successful open. Every IOException leaves a method wrapped in FileDataSourceException.
 */
package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * DataSource over a local file at the uri's path, limited to the position and length in the
 * DataSpec.
 */
public final class FileDataSource implements DataSource {


    /**
     * May be null; every callback checks it first.
     */
    public final TransferListener<? super FileDataSource> listener;

    public RandomAccessFile file;
    public Uri uri;
    /**
     * Bytes the DataSpec still allows; read returns -1 once this reaches 0.
     */
    public long bytesRemaining;
    /**
     * True from a successful open until the next close.
     */
    public boolean opened;

    /**
     * @param listener An optional listener.
     */
    public FileDataSource(TransferListener<? super FileDataSource> listener) {
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        try {
            // uri is set before the file opens, so getUri returns it even when open then fails,
            // until close clears it.
            uri = dataSpec.uri;
            // Only the uri's path is used to open the file.
            file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
            file.seek(dataSpec.position);
            // A length of -1 means read to the end of the file. For example, a 1000-byte file
            // opened at position 200 gives 800.
            bytesRemaining = dataSpec.length == -1 ? file.length() - dataSpec.position : dataSpec.length;
            // A position past the end of the file makes this negative. It is reported as an
            // EOFException wrapped in FileDataSourceException.
            if (bytesRemaining < 0) {
                throw new EOFException();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        // Set only after the file opened, so close() notifies onTransferEnd only for an open that
        // succeeded.
        opened = true;
        if (listener != null) {
            listener.onTransferStart(this, dataSpec);
        }
        return bytesRemaining;
    }

    @Override
    public void close() throws FileDataSourceException {
        // Cleared first, so getUri returns null even if closing the file throws.
        uri = null;
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        } finally {
            // Cleared in finally so the state resets even when closing the file throws.
            file = null;
            if (opened) {
                opened = false;
                if (listener != null) {
                    listener.onTransferEnd(this);
                }
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        // A zero-length request returns 0 even at the end of the range. -1 signals that the range
        // is used up.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        } else {
            int bytesRead;
            try {
                // The minimum is at most readLength, so the cast to int cannot truncate.
                bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
            } catch (IOException e) {
                throw new FileDataSourceException(e);
            }
            // read may return -1. Only positive counts reduce bytesRemaining and reach the
            // listener.
            if (bytesRead > 0) {
                bytesRemaining -= bytesRead;
                if (listener != null) {
                    listener.onBytesTransferred(this, bytesRead);
                }
            }
            return bytesRead;
        }
    }

    /**
     * Wraps the cause, so callers catch one exception type for this source.
     */
    public static class FileDataSourceException extends IOException {

        public FileDataSourceException(IOException e) {
            super(e);
        }
    }

}
