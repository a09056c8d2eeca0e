package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The "me" module's services of one campus (org info, help center, avatar and logo saves), built once per campus id
 * (-1 for a null context) and dropped on logout.
 */
public class ImageRepository {

    public static final ConcurrentHashMap<Long, ImageRepository> instances = new ConcurrentHashMap<>();

    public final HelpCenterRepository helpCenterRepository;
    public final OrgAccountService accountService;

    public ImageRepository(CampusContext campusContext) {
        helpCenterRepository = new HelpCenterRepository(campusContext);
        accountService = new OrgAccountService(campusContext);
    }

    public static ImageRepository getInstance(CampusContext campusContext) {
        long key = campusContext != null ? campusContext.getCampusId() : -1L;
        ImageRepository repository = instances.get(key);
        if (repository == null) {
            repository = new ImageRepository(campusContext);
            ImageRepository previous = instances.putIfAbsent(key, repository);
            if (previous != null) {
                repository = previous;
            }
        }
        return repository;
    }

    public static ImageRepository of(CampusContext campusContext) {
        return getInstance(campusContext);
    }

    public static void clear() {
        instances.clear();
    }

    public HelpCenterRepository getHelpCenterRepository() {
        return helpCenterRepository;
    }

    public OrgAccountService getAccountService() {
        return accountService;
    }

    public OrgAccountService getOrgService() {
        return accountService;
    }
}
