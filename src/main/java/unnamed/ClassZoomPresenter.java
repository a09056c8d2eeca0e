package unnamed;

/**
 * 圈子班级列表。scope, finishStatus and arranged are sent as given; -1 means no filter on that
 * field, a teacher id of 0 or below no teacher filter.
 */
public interface ClassZoomPresenter extends PresenterLifecycle {

    /**
     * Loads one page and keeps the request, so destroy (or the next load) cancels it.
     */
    void loadClassList(int scope, int finishStatus, int arranged, long teacherId, String searchKey, int pageIndex);

    /**
     * Loads one page and hands the request to the caller.
     */
    RequestHandle requestClassList(int scope, int finishStatus, int arranged, long teacherId, String searchKey, int pageIndex);
}
