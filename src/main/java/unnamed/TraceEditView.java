/*
 * View side of the follow-up trace list that a TracePresenter drives: setAllData fills the list
 * and appendData grows it, refresh and load-more failures are reported separately, and single
 * traces are updated, removed, or opened for delete confirmation or comment editing.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;

import java.util.List;

/**
 * What TraceEditPresenter asks of the follow-up trace list (TraceListFragment).
 */
public interface TraceEditView extends BaseView<TracePresenter> {

    boolean isActive();

    CampusContext getTxContext();

    void showLoading();

    void hideLoading();

    /** The first page (drafts first). */
    void setAllData(List<TXCTraceModel> list);

    void appendData(List<TXCTraceModel> list);

    void onRefreshError(RequestResult response);

    void onLoadMoreError(RequestResult response);

    void showNoMoreData();

    /** Reloads the list. */
    void refreshList();

    void updateTrace(TXCTraceModel traceModel);

    void onTraceDeleted(TXCTraceModel model);

    void showDeleteConfirm(TXCTraceModel traceModel);

    /**
     * enableEdit tells the comment editor whether the opened comment may be changed.
     */
    void showEditComment(long id, String userName, String userPhone, TXCCommentModel commentModel,
                         TXCrmModelConst.StudentType userType, boolean enableEdit);
}
