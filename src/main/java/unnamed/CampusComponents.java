/*
 * Keeps one set of campus-bound service objects per campus id. getInstance derives the key from
 * the context, using -1 when it is null, and builds a new CampusComponents for a key it has not
 * seen. Later calls with the same key return that cached set, even when the context object passed
 * differs. clearInstances empties the cache, so the next lookup builds new services.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务类管理类
 */
public class CampusComponents {

    // 键为校区的id
    public static final ConcurrentHashMap<Long, CampusComponents> instances = new ConcurrentHashMap<>();

    public SchedulePresenter courseService;
    public ClassroomRoomApi classService;
    public MediaService feedbackService;
    public LessonCommentRepository contactService;
    public AccountService accountService;
    public CourseRequestManager attendanceService;
    public EnrollApi studentService;
    public MediaUploader cacheHelper;
    public FundsRequestHelper scheduleService;
    public LessonService settingsService;
    public ProfileService profileService;
    public MessageService messageService;
    public NoticeService noticeService;
    public SignRequests teacherService;
    public TeacherService paymentService;
    public OrderService orderService;
    public TransferRequestManager reportService;
    public MakeupService walletService;

    /**
     * Every service except cacheHelper is built from the same campusContext, which may be null
     * when it comes from getInstance. Field names do not follow their types, so each getter
     * returns whatever the constructor assigned to that field.
     */
    public CampusComponents( CampusContext campusContext) {
        accountService = new AccountService(campusContext);
        courseService = new SchedulePresenter(campusContext);
        orderService = new OrderService(campusContext);
        classService = new ClassroomRoomApi(campusContext);
        messageService = new MessageService(campusContext);
        noticeService = new NoticeService(campusContext);
        cacheHelper = new MediaUploader(null);
        paymentService = new TeacherService(campusContext);
        attendanceService = new CourseRequestManager(campusContext);
        new ChatService(campusContext);
        studentService = new EnrollApi(campusContext);
        teacherService = new SignRequests(campusContext);
        scheduleService = new FundsRequestHelper(campusContext);
        reportService = new TransferRequestManager(campusContext);
        contactService = new LessonCommentRepository(campusContext);
        profileService = new ProfileService(campusContext);
        feedbackService = new MediaService(campusContext);
        settingsService = new LessonService(campusContext);
        walletService = new MakeupService(campusContext);
    }

    public static CampusComponents getInstance( CampusContext campusContext) {
        // Key -1 groups every null-context caller under one shared instance. For example, a
        // context with campus id 42 maps to key 42.
        long key = -1;
        if (campusContext != null) {
            key = campusContext.getCampusId();
        }
        // A missing key causes a full build and is then stored, so the services for a campus are
        // created once and then reused.
        CampusComponents components = instances.get(key);
        if (components == null) {
            components = new CampusComponents(campusContext);
            instances.put(key, components);
        }
        return components;
    }

    /**
     * Callers that already hold an instance keep using it; only later getInstance calls see newly
     * built services.
     */
    public static void clearInstances() {
        instances.clear();
    }

    /**
     * The fields are public, so the objects returned here can be replaced directly without going
     * through the constructor.
     */
    public SchedulePresenter getCourseService() {
        return courseService;
    }

    public ClassroomRoomApi getClassService() {
        return classService;
    }

    public MediaService getFeedbackService() {
        return feedbackService;
    }

    public LessonCommentRepository getContactService() {
        return contactService;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public CourseRequestManager getAttendanceService() {
        return attendanceService;
    }

    public EnrollApi getStudentService() {
        return studentService;
    }

    public MediaUploader getCacheHelper() {
        return cacheHelper;
    }

    public FundsRequestHelper getScheduleService() {
        return scheduleService;
    }

    public LessonService getSettingsService() {
        return settingsService;
    }

    public MakeupService getWalletService() {
        return walletService;
    }

    public ProfileService getProfileService() {
        return profileService;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    public SignRequests getTeacherService() {
        return teacherService;
    }

    public NoticeService getNoticeService() {
        return noticeService;
    }

    public TeacherService getPaymentService() {
        return paymentService;
    }

    public OrderService getOrderService() {
        return orderService;
    }

    public TransferRequestManager getReportService() {
        return reportService;
    }
}
