package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for ExoPlayer 2.x's DefaultDataSourceFactory(context, userAgent): makes sources that read
 * a URI over HTTP(S) with the given User-Agent (asset URIs through AssetDataSource, the asset source).
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final Context context;
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource create() {
        // Every URI goes to the HTTP reader in this stub, whatever its scheme, unlike ExoPlayer's
        // DefaultDataSourceFactory, whose DefaultDataSource also reads file, asset and content
        // URIs on the device.
        return new UrlDataSource(userAgent);
    }

    /** Reads dataSpec's range of an http(s) URI through HttpURLConnection. */
    public static final class UrlDataSource implements DataSource {
        public final String userAgent;
        public HttpURLConnection connection;
        public InputStream inputStream;
        public Uri uri;
        public long bytesRemaining;

        public UrlDataSource(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public long open(DataSpec dataSpec) throws StreamReader.StreamReadException {
            uri = dataSpec.uri;
            try {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                if (dataSpec.position != 0 || dataSpec.length != -1) {
                    String range = "bytes=" + dataSpec.position + "-";
                    if (dataSpec.length != -1) {
                        range += dataSpec.position + dataSpec.length - 1;
                    }
                    connection.setRequestProperty("Range", range);
                }
                inputStream = connection.getInputStream();
                long contentLength = connection.getContentLength();
                bytesRemaining = dataSpec.length != -1 ? dataSpec.length : contentLength;
                return bytesRemaining;
            } catch (IOException e) {
                throw new StreamReader.StreamReadException(e);
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws HttpDataSource.HttpDataSourceException {
            if (readLength == 0) {
                return 0;
            }
            if (bytesRemaining == 0) {
                return -1;
            }
            int toRead = bytesRemaining == -1 ? readLength : (int) Math.min(readLength, bytesRemaining);
            try {
                int read = inputStream.read(buffer, offset, toRead);
                if (read > 0 && bytesRemaining != -1) {
                    bytesRemaining -= read;
                }
                return read;
            } catch (IOException e) {
                throw new HttpDataSource.HttpDataSourceException(e, null, 2);
            }
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws HttpDataSource.HttpDataSourceException {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                throw new HttpDataSource.HttpDataSourceException(e, null, 3);
            } finally {
                inputStream = null;
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }
    }
}
