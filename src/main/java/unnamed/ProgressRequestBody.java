/*
 * Wraps another OkHttp request body so that sending it reports upload progress. writeTo routes the
 * delegate's bytes through a CountingSink, which forwards each chunk and then tells the listener
 * the running byte count and the total length. Content length and type come straight from the
 * delegate.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public RequestBody delegate;
    public ProgressListener listener;
    public CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener progressListener) {
        this.delegate = delegate;
        this.listener = progressListener;
    }

    public interface ProgressListener {
        void onProgress(long hasWrittenLen, long totalLen);//自定义接口
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // -1 is OkHttp's value for an unknown length, and it also reaches the listener as the
            // total.
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // A new CountingSink is made on each writeTo, so the byte count starts again at zero if
        // the body is written more than once.
        countingSink = new CountingSink(bufferedSink);
        BufferedSink mBufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(mBufferedSink);
        // The buffered wrapper holds bytes until it is flushed; without this flush the tail of the
        // body would never reach the real sink or be counted.
        mBufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0;
        public long totalLength = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The total is read lazily, and zero marks it as not yet known.
            if (totalLength == 0) {
                totalLength = contentLength();
            }
            // For a 10000-byte body written as 8192 and then 1808 bytes, the listener gets (8192,
            // 10000) and then (10000, 10000).
            bytesWritten += byteCount;
            listener.onProgress(bytesWritten, totalLength);
        }
    }
}
