/*
 * Per-campus registry of service objects. getInstance looks up a shared manager by campus id, or
 * creates one that builds an AccountRepository, ScanCodeLoginRequest, ExperienceService and
 * DualApiRequester from the same context, and the getters hand those objects out.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class CampusServiceManager {
    public AccountRepository accountRepository;
    public ScanCodeLoginRequest scanCodeLoginRequest;
    public ExperienceService experienceApi;
    public DualApiRequester dispatcher;

    public CampusServiceManager(CampusContext campusContext) {
        accountRepository = new AccountRepository(campusContext);
        scanCodeLoginRequest = new ScanCodeLoginRequest(campusContext);
        experienceApi = new ExperienceService(campusContext);
        dispatcher = new DualApiRequester(campusContext);
    }

    public static final ConcurrentHashMap<Long, CampusServiceManager> instances =
            new ConcurrentHashMap<>();

    public static CampusServiceManager getInstance(CampusContext context){
        // A null context maps to key -1, so every null-context caller shares one manager that was
        // built with a null context.
        long key = -1;
        if (context != null) {
            key = context.getCampusId();
        }
        CampusServiceManager instance = instances.get(key);
        if (instance == null) {
            instance = new CampusServiceManager(context);
            instances.put(key, instance);
        }
        return instance;
    }
    /**
     * Drops every cached manager, so later getInstance calls build fresh ones; references already
     * handed out still point at the old objects.
     */
    public static void clearInstances(){
        instances.clear();
    }

    public AccountRepository getAccountService() {
        return accountRepository;
    }

    public ExperienceService getExperienceService() {
       return experienceApi;
    }

    public ScanCodeLoginRequest getScanLoginService(){
        return scanCodeLoginRequest;
    }

    public DualApiRequester getPayPasswordService(){
        return dispatcher;
    }
}
