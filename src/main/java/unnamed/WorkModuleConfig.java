/*
 * Keeps one config per campus id in a static map for the life of the process. get creates an entry
 * on first use, and a null context shares the entry under key -1.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-campus state of the work tab's "all apps" tile: whether it shows the new dot and the
 * new-function badge. WorkAppManager sets it from the apps the server sent.
 */
public class WorkModuleConfig {

    public static final ConcurrentHashMap<Long, WorkModuleConfig> instances = new ConcurrentHashMap<>();

    /**
     * Changed in place by WorkAppManager, so anyone holding this object sees each update.
     */
    public Config config = new Config();

    public static WorkModuleConfig get(CampusContext campusContext) {
        long key = campusContext != null ? campusContext.getCampusId() : -1;
        WorkModuleConfig moduleConfig = instances.get(key);
        if (moduleConfig == null) {
            moduleConfig = new WorkModuleConfig();
            instances.put(key, moduleConfig);
        }
        return moduleConfig;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /**
         * Both flags start false until a merge sets them.
         */
        public boolean newDotShown;
        public boolean newFunctionShown;

        public boolean isNewDotShown() {
            return newDotShown;
        }

        public boolean isNewFunctionShown() {
            return newFunctionShown;
        }
    }
}
