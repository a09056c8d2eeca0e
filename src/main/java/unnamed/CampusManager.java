/*
 * Caches one manager per campus id, and each manager holds five request objects built from the
 * same CampusContext. getInstance builds the manager on first use for an id and returns the cached
 * one after that. clearInstances drops every cached manager, so the next call builds new request
 * objects.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class CampusManager {

    public static final ConcurrentHashMap<Long, CampusManager> instances = new ConcurrentHashMap<>();
    public ImApiService courseManager;
    public ClassManager classManager;
    public ExistStudentRequester studentManager;
    public NetworkRequestProxy teacherManager;
    public ImDataRequester orgManager;

    public CampusManager(CampusContext txBusContext) {
        this.courseManager = new ImApiService(txBusContext);
        this.classManager = new ClassManager(txBusContext);
        this.studentManager = new ExistStudentRequester(txBusContext);
        this.teacherManager = new NetworkRequestProxy(txBusContext);
        this.orgManager = new ImDataRequester(txBusContext);
    }

    public static CampusManager getInstance(CampusContext txBusContext) {
        // A null context maps to key -1, so all null-context callers share one manager whose
        // request objects were built with null.
        long key = txBusContext != null ? txBusContext.getCampusId() : -1;
        CampusManager instance = instances.get(key);
        // A cached manager keeps the context it was first built with, even if a later call passes
        // a different context with the same campus id.
        if (instance == null) {
            instance = new CampusManager(txBusContext);
            instances.put(key, instance);
        }
        return instance;
    }

    public static void clearInstances() {
        instances.clear();
    }

    public ImApiService getCourseManager() {
        return courseManager;
    }

    public ClassManager getClassManager() {
        return classManager;
    }

    public ImDataRequester getOrgManager() {
        return orgManager;
    }

    public ExistStudentRequester getStudentManager() {
        return studentManager;
    }


    public NetworkRequestProxy getTeacherManager() {
        return teacherManager;
    }
}
