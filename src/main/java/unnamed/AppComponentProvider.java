/*
 * Caches one provider per campus, so each campus reuses the same WorkAppManager. getInstance
 * creates the entry on first use.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One set of work-tab components per campus id (key -1 for a null context), kept until
 * clearInstances.
 */
public class AppComponentProvider {

    public static final ConcurrentHashMap<Long, AppComponentProvider> instances = new ConcurrentHashMap<>();

    public WorkAppManager workAppManager;

    public AppComponentProvider(CampusContext campusContext) {
        workAppManager = new WorkAppManager(campusContext);
    }

    public static AppComponentProvider getInstance(CampusContext campusContext) {
        // Every null context shares key -1. A given campus id keeps mapping to the same provider
        // until clearInstances empties the map, after which a fresh one is built.
        long key = campusContext != null ? campusContext.getCampusId() : -1;
        AppComponentProvider provider = instances.get(key);
        if (provider == null) {
            provider = new AppComponentProvider(campusContext);
            instances.put(key, provider);
        }
        return provider;
    }

    public static void clearInstances() {
        instances.clear();
    }

    public WorkAppManager getWorkAppManager() {
        return workAppManager;
    }
}
