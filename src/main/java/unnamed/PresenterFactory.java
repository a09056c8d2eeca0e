/*
 * Caches one object per campus id, each holding thirteen data-layer objects that are all built
 * with the same CampusContext. getInstance creates and stores an instance on first use of an id,
 * and clearInstances drops them all so that later calls build fresh ones.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one set of data managers per campus, keyed by campus id.
 */
public class PresenterFactory {
    /**
     * Keyed by campus id, with -1 used when getInstance gets a null context.
     */
    public static final ConcurrentHashMap<Long, PresenterFactory> instancesByCampus = new ConcurrentHashMap<>();
    public CallInfoLoader chatManager;
    public CommentRepository groupManager;
    public CrmConsultApi classManager;
    public ClassService memberManager;
    public ToDoRequester courseManager;
    public DashboardRecruitRepository orderManager;
    public MenuManager studentManager;
    public ClassRoomApi attendanceManager;
    public TeacherModelLoader scheduleManager;
    public ClassRepository fileManager;
    public LeadCacheRepository reportManager;
    public StudentTraceLoader staffManager;
    public StudentApi roomManager;

    public PresenterFactory(CampusContext campusContext) {
        // The new SessionManager is not stored, so only its constructor's effects remain.
        new SessionManager();
        // Each object gets the same context, which is null when getInstance was called with null.
        chatManager = new CallInfoLoader(campusContext);
        groupManager = new CommentRepository(campusContext);
        classManager = new CrmConsultApi(campusContext);
        memberManager = new ClassService(campusContext);
        courseManager = new ToDoRequester(campusContext);
        orderManager = new DashboardRecruitRepository(campusContext);
        studentManager = new MenuManager(campusContext);
        attendanceManager = new ClassRoomApi(campusContext);
        scheduleManager = new TeacherModelLoader(campusContext);
        fileManager = new ClassRepository(campusContext);
        reportManager = new LeadCacheRepository(campusContext);
        staffManager = new StudentTraceLoader(campusContext);
        roomManager = new StudentApi(campusContext);
    }

    public static PresenterFactory getInstance(CampusContext campusContext) {
        long campusId = campusContext != null ? campusContext.getCampusId() : -1;
        PresenterFactory factory = instancesByCampus.get(campusId);
        // For example, the first call for campus 12 builds and stores an instance, and later calls
        // return that same object until clearInstances runs.
        if (factory == null) {
            factory = new PresenterFactory(campusContext);
            instancesByCampus.put(campusId, factory);
        }
        return factory;
    }

    public static void clearInstances() {
        // Instances already handed out stay usable by their holders; only later lookups build new
        // ones.
        instancesByCampus.clear();
    }

    public ClassRoomApi getAttendanceManager() {
        return attendanceManager;
    }

    public CommentRepository getGroupManager() {
        return groupManager;
    }

    public CrmConsultApi getClassManager() {
        return classManager;
    }

    public ClassRepository getFileManager() {
        return fileManager;
    }

    public DashboardRecruitRepository getOrderManager() {
        return orderManager;
    }

    public LeadCacheRepository getReportManager() {
        return reportManager;
    }

    public CallInfoLoader getChatManager() {
        return chatManager;
    }

    public ClassService getMemberManager() {
        return memberManager;
    }

    public StudentApi getRoomManager() {
        return roomManager;
    }

    public TeacherModelLoader getScheduleManager() {
        return scheduleManager;
    }

    public ToDoRequester getCourseManager() {
        return courseManager;
    }

    public StudentTraceLoader getStaffManager() {
        return staffManager;
    }

    public MenuManager getStudentManager() {
        return studentManager;
    }

}
