/*
 * Exposes one shared DataFetcher, the default from DataFetchers, through a static field and its
 * getter.
 */
package unnamed;

/**
 * Get [DataFetcher].
 */
public final class ConstantsHolder {
    public static final DataFetcher instance = DataFetchers.defaultFetcher;

    /**
     * @return [DataFetcher] instance.
     */
    public static final DataFetcher getInstance() {
        return instance;
    }
}
