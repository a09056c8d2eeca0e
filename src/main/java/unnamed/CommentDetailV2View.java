/*
 * Declares what the comment detail screen offers its presenter: the campus context, the loading
 * state, the bind and unbind dialogs, remind success, errors, and showing a comment detail or a
 * single comment model.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;

/**
 * The comment detail screen (TXECommentDetailActivityV2) as CommentDetailPresenter drives it.
 */
public interface CommentDetailV2View extends BaseView<CommentDetailContract> {
    CampusContext getTxContext();

    void showUnbindStudentDialog(String message);

    void showRemindSuccess();

    void showError(RequestResult response);

    void showBindWechatDialog();

    void hideLoading();

    void showLoading();

    /**
     * Lets callers check the view before they update it.
     */
    boolean isActive();

    void showLoadError(RequestResult response);

    void showCommentDetail(TXECommentDetailModel model);

    void showCommentModel(TXECommentModelV2 model);
}
