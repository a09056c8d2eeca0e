/*
 * A buffered stream that can be pointed at a new target after it is closed, keeping its buffer.
 * reset is allowed only after close. close flushes, then closes the target, and reports the first
 * failure.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public final class ReusableBufferedOutputStream extends BufferedOutputStream {

    public boolean closed;

    public ReusableBufferedOutputStream(OutputStream out) {
        super(out);
    }

    public ReusableBufferedOutputStream(OutputStream out, int size) {
        super(out, size);
    }

    public void reset(OutputStream out) {
        // Requires a prior close, checked through Assertions.checkState on closed.
        Assertions.checkState(closed);
        this.out = out;
        // Zeroing count discards any bytes still held in the buffer.
        count = 0;
        closed = false;
    }

    @Override
    public void close() {
        closed = true;
        // A flush failure is kept and the target is still closed; if both steps fail, the flush
        // error is the one propagated.
        Throwable error = null;
        try {
            flush();
        } catch (Throwable e) {
            error = e;
        }
        try {
            out.close();
        } catch (Throwable e) {
            if (error == null) {
                error = e;
            }
        }
        if (error != null) {
            Util.propagate(error);
            throw null;
        }
    }

}
