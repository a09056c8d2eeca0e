/*
 * Provides one shared scheduling dispatcher that refuses to be closed, plus an I/O dispatcher
 * derived from it whose parallelism comes from a configuration property with a computed default.
 */
package unnamed;

public final class DefaultDispatcher extends SchedulingDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    public static final CoroutineDispatcherBase ioDispatcher;

    static {
        // Static initializers run in textual order, so INSTANCE already exists here when the I/O
        // dispatcher is derived from it.
        ioDispatcher = INSTANCE.withParallelism(ConfigKt.getIntDefault("kotlinx.coroutines.io.parallelism", RangeUtils.coerceAtLeast(64, ConfigKt.getDefaultInt()), 0, 0, 12, null));
    }

    public DefaultDispatcher() {
        super(0, 0, null, 7, null);
    }

    public final CoroutineDispatcherBase getIoDispatcher() {
        return ioDispatcher;
    }

    @Override
    public String toString() {
        return "DefaultDispatcher";
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("DefaultDispatcher cannot be closed");
    }
}
