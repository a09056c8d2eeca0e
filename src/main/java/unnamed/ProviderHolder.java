/*
 * Holds a public, reassignable static TaskScheduler that starts as ThreadParker.INSTANCE when the
 * class loads.
 */
package unnamed;

public final class ProviderHolder {
    public static TaskScheduler provider;

    static {
        provider=ThreadParker.INSTANCE;
    }

    public static final TaskScheduler getProvider() {
        return provider;
    }
}
