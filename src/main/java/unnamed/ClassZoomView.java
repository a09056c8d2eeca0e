/*
 * Contract between ClassZoomPresenterImpl and the class-list screens. The screen supplies its
 * context and activity state, receives pages and page errors, and may open a class detail.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomClassModel;

import java.util.List;

/**
 * 圈子班级列表页面：班级列表画面（TXEClassZoomClassListActivity）和搜索结果（ClassZoomFragment）。
 * onDataLoaded and onClassListLoaded are one callback under two names (isRefresh is the inverse
 * of isLoadMore); a screen overrides the one it uses and the other forwards to it.
 */
public interface ClassZoomView extends BaseView<ClassZoomPresenter> {

    CampusContext getTxContext();

    boolean isActive();

    /**
     * Forwards with the flag inverted, so a refresh arrives as isLoadMore false.
     */
    default void onDataLoaded(boolean isRefresh, List<TXEClassZoomClassModel> data) {
        onClassListLoaded(!isRefresh, data);
    }

    /**
     * The reverse forward; for example, isLoadMore true arrives at onDataLoaded as isRefresh
     * false.
     */
    default void onClassListLoaded(boolean isLoadMore, List<TXEClassZoomClassModel> data) {
        onDataLoaded(!isLoadMore, data);
    }

    /**
     * A failed page: isRefresh is true for the first page.
     */
    void onClassListError(boolean isRefresh, long code, String message);

    /**
     * Only screens that hand themselves to ZoomClassCellHolder get this; the others pass null.
     */
    default void openClassDetail(boolean isShareMode, long baseCourseId, String baseCourseName) {
    }
}
