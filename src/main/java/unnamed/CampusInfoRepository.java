/*
 * Keeps one bundle of per-campus helpers for each campus id in a static map, and builds all seven
 * helpers from the same CampusContext the first time a campus is requested. getInstance,
 * forContext and with all perform the same lookup. The getters return the fields set in the
 * constructor. clearInstances empties the map, so the next lookup builds fresh helpers.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Campus info manager  校区信息存储
 * <p>
 * 缓存各个学校的各种信息
 */
public class CampusInfoRepository {

    /**
     * Keyed by campus id; entries stay until clearInstances is called.
     */
    public static final ConcurrentHashMap<Long, CampusInfoRepository> INSTANCES = new ConcurrentHashMap<>();

    public SchedulePresenter courseService;
    public AddressRepository studentService;
    public MediaUploader classService;
    public OrderService orderService;
    public CampusStorage messageService;
    public VirtualNumberPresenter teacherService;
    public IUploadService uploadService;

    public CampusInfoRepository(CampusContext campusContext) {
        courseService = new SchedulePresenter(campusContext);
        studentService = new AddressRepository(campusContext);
        classService = new MediaUploader(campusContext);
        orderService = new OrderService(campusContext);
        messageService = new CampusStorage(campusContext);
        teacherService = new VirtualNumberPresenter(campusContext);
        uploadService = new IUploadService(campusContext);
    }

    public static CampusInfoRepository getInstance(CampusContext campusContext) {
        // A null context maps to key -1, so all callers with a null context share one instance,
        // and that instance is built with a null context.
        long campusId = campusContext != null ? campusContext.getCampusId() : -1;
        CampusInfoRepository service = INSTANCES.get(campusId);
        if (service == null) {
            service = new CampusInfoRepository(campusContext);
            INSTANCES.put(campusId, service);
        }
        return service;
    }

    public static CampusInfoRepository forContext(CampusContext campusContext) {
        return getInstance(campusContext);
    }

    public CampusStorage getCampusStorage() {
        return messageService;
    }

    public static CampusInfoRepository with(CampusContext campusContext) {
        return getInstance(campusContext);
    }

    /**
     * The campus's own info (name, contact, ...) is held by the campus storage.
     */
    public CampusStorage getCampusService() {
        return messageService;
    }

    public ImageFileLoader getImageLoader() {
        // Not per campus: returns ImageFileLoader's own shared instance, whichever campus this
        // repository serves.
        return ImageFileLoader.getInstance();
    }

    public static void clearInstances() {
        // Drops every cached repository. References callers already hold are untouched, but the
        // next getInstance builds a new repository for each campus.
        INSTANCES.clear();
    }

    public CampusStorage getMessageService() {
        // Returns the same CampusStorage as getCampusStorage and getCampusService.
        return messageService;
    }

    /**
     * Fetches the campus's files (exported lists, media) onto the phone.
     */
    public IUploadService getUploadService() {
        return uploadService;
    }

    public VirtualNumberPresenter getTeacherService() {
        return teacherService;
    }

    public OrderService getOrderService() {
        return orderService;
    }

    public MediaUploader getClassService() {
        return classService;
    }

    public AddressRepository getStudentService() {
        return studentService;
    }

    public SchedulePresenter getCourseService() {
        return courseService;
    }
}
