/*
 * Declares the class status section's view. It receives the week bounds and both navigation flags
 * in one call, then the loading state, the status list or an error.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;

import java.util.List;

/**
 * The class-status section of the comment home, as CommentHomeClassStatusPresenter drives it.
 */
public interface CommentHomeClassStatusView extends BaseView<CommentHomeClassStatusContract> {
    CampusContext getTxContext();

    boolean isActive();

    void updateWeek(long startTime, long endTime, boolean hasPrevious, boolean hasNext);

    void showLoading();

    void hideLoading();

    void showClassStatus(List<TXECommentHomeClassStatusModel> models);

    void showError(RequestResult error);
}
