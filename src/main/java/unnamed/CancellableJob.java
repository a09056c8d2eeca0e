/*
 * A coroutine job that can also report the exception behind its cancellation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends CoroutineJob {
    CancellationException getCancellationException2();
}
