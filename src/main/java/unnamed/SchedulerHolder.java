/*
 * Holds one coroutine scope created when the class loads and exposes the loaded dispatcher. Its
 * static block also initializes the unconfined and IO dispatchers at that time.
 */
package unnamed;

public final class SchedulerHolder {
    public static final CoroutineDispatcherBase scope = ScopeFactory.create();

    public static final CoroutineDispatcherBase getScope() {
        return scope;
    }

    public static final LoadedDispatcher getDispatcher() {
        return DispatcherLoader.dispatcher;
    }

    // touches the shared dispatchers once this class is loaded
    static {
        UnconfinedDispatcher unconfined = UnconfinedDispatcher.INSTANCE;
        DefaultDispatcher.INSTANCE.getIoDispatcher();
    }
}
