/*
 * Caches one instance per campus id in a static map, so every caller for the same campus shares
 * one TypeLoader built from that campus context.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Services of one campus shared by the online-school pickers (the type loader), built once per
 * campus id (-1 for a null context).
 */
public class VirtualNumberApi {

    public static final ConcurrentHashMap<Long, VirtualNumberApi> instances = new ConcurrentHashMap<>();

    public final TypeLoader typeLoader;

    public VirtualNumberApi(CampusContext campusContext) {
        typeLoader = new TypeLoader(campusContext);
    }

    public static VirtualNumberApi with(CampusContext campusContext) {
        // Every null context shares key -1 and therefore one instance.
        long key = campusContext != null ? campusContext.getCampusId() : -1L;
        VirtualNumberApi api = instances.get(key);
        if (api == null) {
            api = new VirtualNumberApi(campusContext);
            // Two threads may both build an instance; putIfAbsent keeps the first one stored and
            // the other is dropped, so all callers get the same object.
            VirtualNumberApi previous = instances.putIfAbsent(key, api);
            if (previous != null) {
                api = previous;
            }
        }
        return api;
    }

    public static VirtualNumberApi getInstance(CampusContext campusContext) {
        return with(campusContext);
    }

    /**
     * Where downloaded media (voice clips, images) of the campus are kept as files.
     */
    public ImageFileLoader getStorage() {
        // Returns ImageFileLoader.getInstance() whatever the campus.
        return ImageFileLoader.getInstance();
    }

    public TypeLoader getTypeLoader() {
        return typeLoader;
    }
}
