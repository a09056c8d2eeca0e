/*
 * Presenter contract for one class's feed screen; ClassZoomListPresenterImpl implements it and
 * answers through ClassZoomListView.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;

import java.util.List;

/**
 * Presenter of one class's circle feed: the drafts saved for the class, the feed page by page
 * (type -1 for every kind), and an edited homework put back into the feed.
 */
public interface ClassZoomListPresenter extends PresenterLifecycle {
    void loadDraftCount(long classId);

    void loadHomeworkList(int type, int pageNo);

    /**
     * Changes the title and content of the matching item in the given list in place.
     */
    void updateHomework(long homeworkId, String title, String content, List<TXEClassZoomHomeworkModel> homeworkList);
}
