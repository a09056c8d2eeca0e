/*
 * Per-campus cache of service objects. getInstance looks up a static concurrent map keyed by the
 * campus id of the given CampusContext, and builds and stores a new DataManager only when that id
 * is absent. The constructor creates ten service objects, each given the same context, and the
 * getters return those stored objects. Several getters and the of/from/with/get factories are
 * aliases for the same instances. clearInstances empties the map, so later lookups build fresh
 * managers.
 */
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

    /**
     * Keyed by campus id, and no code here removes a single entry; only clearInstances drops
     * entries.
     */
    public static final ConcurrentHashMap<Long, DataManager> instances = new ConcurrentHashMap<>();

    public static DataManager getInstance(CampusContext context) {
        // A null context maps to key -1, so every null-context caller shares one manager whose
        // services were built with a null context.
        long campusId = context != null ? context.getCampusId() : -1;
        DataManager instance = instances.get(campusId);
        // On a miss the new manager is stored under the id. For example, the first call for campus
        // 42 builds a manager, and any later call for 42 returns that same object, even when a
        // different CampusContext object is passed.
        if (instance == null) {
            instance = new DataManager(context);
            instances.put(campusId, instance);
        }
        return instance;
    }

    public static void clearInstances(){
        // Callers that already hold a manager keep using it and its services; only lookups made
        // after this call get new instances.
        instances.clear();
    }

    /**
     * Each field is filled from the same context object; field names do not match the types they
     * hold (attendanceService is a PartyMakingRepository, for example).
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

    public PartyMakingRepository getPartyMakingRepository() {
        return attendanceService;
    }

    public MarketingApi getMarketingApi() {
        return classService;
    }

    public VoteRepository getVoteRepository() {
        return courseService;
    }

    public GroupSmsApi getGroupSmsApi() {
        return scheduleService;
    }

    public IntroduceRepository getIntroduceRepository() {
        return exerciseService;
    }

    public BatchArticleRepository getBatchArticleRepository() {
        return homeworkService;
    }

    public WechatMessageManager getWechatMessageManager() {
        return lessonService;
    }

    /**
     * Returns the GrouponListPresenter stored in studentService.
     */
    public GrouponListPresenter getGrouponDataService() {
        return studentService;
    }

    public WeixinBindApi getWeixinBindApi() {
        return notificationService;
    }

    public PartyManager getPartyManager() {
        return reportService;
    }

    // The screens reach the same services under these names too.
    public static DataManager of(CampusContext context) {
        return getInstance(context);
    }

    public static DataManager from(CampusContext context) {
        return getInstance(context);
    }

    public static DataManager with(CampusContext context) {
        return getInstance(context);
    }

    public static DataManager get(CampusContext context) {
        return getInstance(context);
    }

    /**
     * Returns the same object as getPartyMakingRepository and getPartyApi.
     */
    public PartyMakingRepository getPartyRepository() {
        return attendanceService;
    }

    public PartyMakingRepository getPartyApi() {
        return attendanceService;
    }

    public VoteRepository getVoteService() {
        return courseService;
    }

    /**
     * getExerciseService, getIntroduceService, getGiftService and getService all return the one
     * IntroduceRepository stored in exerciseService.
     */
    public IntroduceRepository getExerciseService() {
        return exerciseService;
    }

    public IntroduceRepository getIntroduceService() {
        return exerciseService;
    }

    public IntroduceRepository getGiftService() {
        return exerciseService;
    }

    public IntroduceRepository getService() {
        return exerciseService;
    }

    public BatchArticleRepository getArticleService() {
        return homeworkService;
    }

    public WeixinBindApi getWeixinRepository() {
        return notificationService;
    }
}
