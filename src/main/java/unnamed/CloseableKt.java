/*
 * Closes a resource after a block so that an earlier failure stays the primary one.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableKt {
    public static final void closeFinally(Closeable closeable, Throwable th) throws IOException {
        if (closeable != null) {
            if (th == null) {
                closeable.close();
                return;
            }
            // A close failure here goes to ThrowablesKt.addSuppressed with th instead of being
            // thrown.
            try {
                closeable.close();
            } catch (Throwable th2) {
                ThrowablesKt.addSuppressed(th, th2);
            }
        }
    }
}
