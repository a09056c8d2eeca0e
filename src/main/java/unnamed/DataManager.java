package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class DataManager {
    public PartyMakingRepository attendanceService;
    public MarketingApi classService;
    public VoteRepository courseService;
    public IntroduceRepository exerciseService;
    public BatchArticleRepository homeworkService;
    public WechatMessageManager lessonService;
    public WeixinBindApi notificationService;
    public PartyManager reportService;
    public GroupSmsApi scheduleService;
    public GrouponListPresenter studentService;

    public static final ConcurrentHashMap<Long, DataManager> instances = new ConcurrentHashMap<>();

    /**
     * One instance is cached per campus id. A null context uses the key -1, which all such callers
     * share.
     */
    public static DataManager getInstance(CampusContext context) {
        long campusId = context != null ? context.getCampusId() : -1;
        DataManager instance = instances.get(campusId);
        if (instance == null) {
            instance = new DataManager(context);
            instances.put(campusId, instance);
        }
        return instance;
    }

    public static void clearInstances(){
        // Later getInstance calls build new services; references already handed out keep the old
        // ones.
        instances.clear();
    }

    /**
     * Every service gets the same context. Calling this constructor directly skips the per-campus
     * cache.
     */
    public DataManager(CampusContext context) {
        attendanceService = new PartyMakingRepository(context);
        classService = new MarketingApi(context);
        courseService = new VoteRepository(context);
        exerciseService = new IntroduceRepository(context);
        homeworkService = new BatchArticleRepository(context);
        lessonService = new WechatMessageManager(context);
        notificationService = new WeixinBindApi(context);
        reportService = new PartyManager(context);
        scheduleService = new GroupSmsApi(context);
        studentService = new GrouponListPresenter(context);
    }

    public PartyMakingRepository getAttendanceService() {
        return attendanceService;
    }

    public MarketingApi getClassService() {
        return classService;
    }

    public VoteRepository getCourseService() {
        return courseService;
    }

    public GroupSmsApi getScheduleService() {
        return scheduleService;
    }

    public IntroduceRepository getExerciseService() {
        return exerciseService;
    }

    public BatchArticleRepository getHomeworkService() {
        return homeworkService;
    }

    public WechatMessageManager getLessonService() {
        return lessonService;
    }

    public GrouponListPresenter getStudentService() {
        return studentService;
    }

    public WeixinBindApi getNotificationService() {
        return notificationService;
    }

    public PartyManager getReportService() {
        return reportService;
    }
}
