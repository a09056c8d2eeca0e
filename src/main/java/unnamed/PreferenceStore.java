/*
 * Creates one shared store, named "tx_core_preferences", on first use. Its context comes from
 * AppContextHolder, which must be ready by the first call.
 */
package unnamed;

/**
 * Preferences of the app core (version, start crash count), kept apart from the caches so
 * clearing them never loses the start protection state.
 */
public class PreferenceStore extends ICacheIterator {

    public static PreferenceStore instance;

    public PreferenceStore() {
        super(AppContextHolder.getInstance().getContext(), "tx_core_preferences");
    }

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }
}
