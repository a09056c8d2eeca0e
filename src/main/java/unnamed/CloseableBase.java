/*
 * Abstract base joining the coroutine dispatcher base with Closeable, adding no members.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends CoroutineDispatcherBase implements Closeable {
}
