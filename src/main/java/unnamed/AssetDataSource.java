/*
 * Streams one asset at a time from the app's assets for the media data-source interface. open maps
 * the URI path to an asset path, positions the stream and works out how many bytes remain. read
 * hands out bytes while counting them down, and close releases the stream. A TransferListener, if
 * given, is told when a transfer starts, of each chunk read, and when it ends. Calls go open, then
 * read any number of times, then close; close resets every field, so the instance can be opened
 * again.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link DataSource} for reading from the application's assets.
 */
public final class AssetDataSource implements DataSource {
    /**
     * Signals that an error occurred whilst reading from an asset.
     */
    public static final class AssetDataSourceException extends IOException {

        public AssetDataSourceException(IOException cause) {
            super(cause);
        }

    }

    /**
     * May be null; every callback to it is guarded.
     */
    public final TransferListener<? super AssetDataSource> listener;
    public final AssetManager assets;

    public Uri uri;
    public InputStream inputStream;
    public boolean opened;
    /**
     * Bytes still to hand out, or -1 when the length is unknown. read returns -1 once this reaches
     * 0.
     */
    public long bytesRemaining;

    public AssetDataSource(Context context,
                       TransferListener<? super AssetDataSource> listener) {
        // Only the AssetManager is kept from the context.
        assets = context.getAssets();
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws AssetDataSourceException {
        try {
            uri = dataSpec.uri;
            String assetPath = uri.getPath();
            if (assetPath.startsWith("/android_asset/")) {
                // "/android_asset/" is 15 characters, so "/android_asset/a/b.mp3" becomes
                // "a/b.mp3", a path relative to the assets root as AssetManager.open expects.
                assetPath = assetPath.substring(15);
            } else if (assetPath.startsWith("/")) {
                // Any other leading slash is dropped too, since asset paths are relative.
                assetPath = assetPath.substring(1);
            }

            // ACCESS_RANDOM opens the asset in a mode that allows seeking, which the skip below
            // uses.
            inputStream = assets.open(assetPath, AssetManager.ACCESS_RANDOM);
            // skip may skip fewer bytes than asked. A short skip means the start position lies
            // past the end of the asset, and that is reported as end of file.
            if (inputStream.skip(dataSpec.position) < dataSpec.position) {
                throw new EOFException();
            }

            if (dataSpec.length != -1L) {
                // A given length is used without checking it against the asset size; if the asset
                // ends first, read throws.
                bytesRemaining = dataSpec.length;
            } else {
                // available() returns an int. Integer.MAX_VALUE is taken to mean the size is
                // unknown, which is stored as -1.
                bytesRemaining = inputStream.available();
                if (bytesRemaining == Integer.MAX_VALUE) {
                    // length unknown
                    bytesRemaining = -1L;
                }
            }
        } catch (IOException e) {
            // Every IOException, including the EOF thrown for a start past the end, leaves as
            // AssetDataSourceException.
            throw new AssetDataSourceException(e);
        }

        // opened is set only after a successful open, so close() calls onTransferEnd only when
        // onTransferStart was called.
        opened = true;
        if (listener != null) {
            listener.onTransferStart(this, dataSpec);
        }
        // The same value as bytesRemaining: the requested length, the available count, or -1.
        return bytesRemaining;
    }

    @Override
    public void close() throws AssetDataSourceException {
        // Cleared first, so getUri returns null after close even if closing the stream throws.
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        } finally {
            // In finally, so the stream reference and listener state are reset even when closing
            // the stream throws.
            inputStream = null;
            // Guarded by opened, so a second close, or a close after a failed open, ends the
            // transfer at most once.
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
    public int read(byte[] buffer, int offset, int readLength) throws AssetDataSourceException {
        // A zero-length request returns 0 before the end check, so it never reports end of input.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            // With a known length, reaching 0 ends the input without touching the stream.
            return -1;
        }

        int bytesRead;
        try {
            // With a known length the read is capped at bytesRemaining. The int cast cannot
            // overflow because the minimum is at most readLength.
            int bytesToRead = bytesRemaining == -1L ? readLength
                    : (int) Math.min(bytesRemaining, readLength);
            bytesRead = inputStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        }

        if (bytesRead == -1) {
            if (bytesRemaining != -1L) {
                // The asset must have ended unexpectedly.
                throw new AssetDataSourceException(new EOFException());
            }
            // With an unknown length, the stream's own end is the normal end of input.
            return -1;
        }

        if (bytesRemaining != -1L) {
            // A read of 1000 bytes with 4096 remaining leaves 3096.
            bytesRemaining -= bytesRead;
        }
        if (listener != null) {
            // Reported only for reads that returned data, never for end of input.
            listener.onBytesTransferred(this, bytesRead);
        }
        return bytesRead;
    }
}
