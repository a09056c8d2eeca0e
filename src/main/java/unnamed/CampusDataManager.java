/*
 * Keeps one manager per campus id in a static map, each owning an OrgInfoRepository built from the
 * first context seen for that id. A null context is stored under key -1.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按校区缓存的数据请求实例
 */
public class CampusDataManager {

    public static final ConcurrentHashMap<Long, CampusDataManager> instances = new ConcurrentHashMap<>();

    public OrgInfoRepository apis;

    public CampusDataManager(CampusContext context) {
        apis = new OrgInfoRepository(context);
    }

    public static CampusDataManager getInstance(CampusContext context) {
        long key = context != null ? context.getCampusId() : -1L;
        CampusDataManager instance = instances.get(key);
        if (instance == null) {
            instance = new CampusDataManager(context);
            instances.put(key, instance);
        }
        return instance;
    }

    /**
     * Drops every cached manager, so later getInstance calls build fresh repositories.
     */
    public static void clearInstances() {
        instances.clear();
    }

    public OrgInfoRepository getDataService() {
        return apis;
    }

}
