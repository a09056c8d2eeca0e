/*
 * Screen side of one class's feed. It supplies the context for the service lookup, says whether it
 * is still active so late answers can be dropped, and shows draft counts, pages, errors and single
 * edited items.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;

import java.util.List;

/**
 * One class's circle feed (homework and notices), as ClassZoomListPresenterImpl drives it.
 */
public interface ClassZoomListView extends BaseView<ClassZoomListPresenter> {
    CampusContext getTxContext();

    boolean isActive();

    void showDraftCount(int draftCount);

    void showHomeworkList(boolean isRefresh, List<TXEClassZoomHomeworkModel> homeworkList);

    void showLoadError(boolean isRefresh, long code, String msg);

    void refreshHomework(TXEClassZoomHomeworkModel homework);
}
