/*
 * Screen contract for adding or editing a comment. The presenter reads the entered content and
 * score from it and asks whether media is still unuploaded. It then tells the screen which tip,
 * dialog, progress or result to show. The finish methods close the screen with a draft, a new
 * comment or an edited comment.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDraftModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;
import com.baijiahulian.tianxiao.model.TXCommentContentModel;
import com.baijiahulian.tianxiao.model.TXCommentModel;

import java.util.List;

/**
 * View side of the comment screen driven by CommentPresenter: loading and progress, draft and
 * comment display, score records and errors.
 */
public interface CommentAddEditView extends BaseView<CommentPresenter> {

    void showEditDraftOptions();

    void close();

    boolean hasUnuploadedMedia();

    void showNoContentTip();

    int getScore();

    void showUploadingTip();

    void showUploadError();

    void showUploadDialog();

    void showNoScoreTip();

    void showRequestError(RequestResult error);

    /**
     * Closes the screen and hands the given draft back to the caller.
     */
    void finishWithDraft(TXECommentDraftModel draftDetailModel);

    /**
     * Lets async callbacks skip UI updates once the view is gone.
     */
    boolean isActive();

    TXCommentContentModel getCommentContent();

    void showScoreRecords(List<? extends TXECommentScoreRecordModel> list);

    void showComment(TXECommentModelV2 commentDetailModel);

    /**
     * Source for the service lookup, as in the other views.
     */
    CampusContext getTxContext();

    void hideUploadDialog();

    void showLoading();

    /**
     * Returns a new comment, with its score record (null when no score was sent), to the caller
     * and closes the screen; finishWithEditedComment does the same for an edited comment.
     */
    void finishWithNewComment(TXECommentScoreRecordModel scoreRecordModel, TXECommentModelV2 commentDetailModel, TXCommentModel apiComment);

    void finishWithEditedComment(TXECommentScoreRecordModel scoreRecordModel, TXECommentModelV2 commentDetailModel, TXCommentModel apiComment);

    void setUploadProgress(int progress);

    void showNewDraftOptions();

    void dismissLoading();
}
