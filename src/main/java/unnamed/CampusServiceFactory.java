/*
 * Builds the four campus services together in the constructor and caches the whole bundle per
 * campus id in a static concurrent map. Every lookup for one campus therefore gets the same
 * uploader, repository, account API and push service. The getters return those shared objects,
 * except createUploader, which builds a fresh one on each call. reset empties the map, so later
 * lookups build new bundles.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-level services of one campus (uploads, the file repository, account and push calls), built once per campus
 * id and shared; a null context uses key -1. Looked up under several names (getInstance, get,
 * forContext, from, of, create), all the same.
 */
public class CampusServiceFactory {

    /**
     * Keyed by campus id; a context whose id is -1 shares the entry used for a null context.
     */
    public static final ConcurrentHashMap<Long, CampusServiceFactory> instances = new ConcurrentHashMap<>();

    public final CampusContext campusContext;
    public final MediaUploader mediaUploader;
    public final PartyRepository partyRepository;
    public final AccountApi accountApi;
    public final PushService pushService;

    /**
     * The constructor is public, so calling it directly gives a bundle outside the map, which no
     * lookup will return.
     */
    public CampusServiceFactory(CampusContext campusContext) {
        this.campusContext = campusContext;
        this.mediaUploader = new MediaUploader(campusContext);
        this.partyRepository = new PartyRepository(campusContext);
        this.accountApi = new AccountApi(campusContext);
        this.pushService = new PushService(campusContext);
    }

    public static CampusServiceFactory getInstance(CampusContext campusContext) {
        long key = campusContext != null ? campusContext.getCampusId() : -1L;
        CampusServiceFactory factory = instances.get(key);
        if (factory == null) {
            factory = new CampusServiceFactory(campusContext);
            // Two threads can both miss and build a bundle. putIfAbsent keeps the first one
            // stored, and the other thread switches to it and discards its own, so every caller
            // ends up with the mapped bundle.
            CampusServiceFactory previous = instances.putIfAbsent(key, factory);
            if (previous != null) {
                factory = previous;
            }
        }
        return factory;
    }

    public static CampusServiceFactory get(CampusContext campusContext) {
        return getInstance(campusContext);
    }

    public static CampusServiceFactory forContext(CampusContext campusContext) {
        return getInstance(campusContext);
    }

    public static CampusServiceFactory from(CampusContext campusContext) {
        return getInstance(campusContext);
    }

    public static CampusServiceFactory of(CampusContext campusContext) {
        return getInstance(campusContext);
    }

    public static CampusServiceFactory create(CampusContext campusContext) {
        return getInstance(campusContext);
    }

    /**
     * Drops every campus's services (after signing out); holders keep what they already have.
     */
    public static void reset() {
        instances.clear();
    }

    public MediaUploader getMediaUploader() {
        return mediaUploader;
    }

    /**
     * These getters all return the same shared uploader.
     */
    public MediaUploader getUploader() {
        return mediaUploader;
    }

    public MediaUploader getUploadService() {
        return mediaUploader;
    }

    public MediaUploader getFileService() {
        return mediaUploader;
    }

    /**
     * A separate uploader of its own, for a caller that keeps one.
     */
    public MediaUploader createUploader() {
        // Unlike the getters above, each call makes a new uploader for the same campus, and the
        // map never holds it.
        return new MediaUploader(campusContext);
    }

    public PartyRepository getPartyRepository() {
        return partyRepository;
    }

    public AccountApi getAccountApi() {
        return accountApi;
    }

    public PushService getPushService() {
        return pushService;
    }
}
