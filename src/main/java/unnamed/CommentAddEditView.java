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

    void showLoadingView();

    void close();

    boolean isEditable();

    void showTips();

    int getPageIndex();

    void showSuccess();

    void onPageEmpty();

    void refresh();

    void showSubmitSuccess();

    void showRequestError(RequestResult error);

    void showDraft(TXECommentDraftModel draftDetailModel);

    /**
     * Lets async callbacks skip UI updates once the view is gone.
     */
    boolean isActive();

    TXCommentContentModel getCommentContent();

    void showScoreRecords(List<? extends TXECommentScoreRecordModel> list);

    void showComment(TXECommentModelV2 commentDetailModel);

    CampusContext getTxContext();

    void finishLoad();

    void hideError();

    /**
     * Shows a score record alongside the comment detail and API comment it belongs to.
     */
    void showScoreRecord(TXECommentScoreRecordModel scoreRecordModel, TXECommentModelV2 commentDetailModel, TXCommentModel apiComment);

    void updateScoreRecord(TXECommentScoreRecordModel scoreRecordModel, TXECommentModelV2 commentDetailModel, TXCommentModel apiComment);

    void setUploadProgress(int progress);

    void hideProgress();

    void dismissLoading();
}
