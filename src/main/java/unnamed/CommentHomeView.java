package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;

/**
 * View for the comment home screen.
 */
public interface CommentHomeView extends BaseView<CommentDetailContract> {
    CampusContext getTxContext();

    void showError(String message);

    void showLoading();

    void showWaitLessons(RequestResult response);

    void showRetry();

    void hideLoading();

    void showEmpty();

    /**
     * Lets callers check the view before they update it.
     */
    boolean isActive();

    void showMoreLessons(RequestResult response);

    void showCommentDetail(TXECommentDetailModel model);

    void showCommentModel(TXECommentModelV2 model);
}
