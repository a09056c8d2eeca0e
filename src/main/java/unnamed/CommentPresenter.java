/*
 * Declares init and destroy for the screen's lifetime, alongside getScoreConfig, which supplies
 * the score records to the screen.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;

import java.util.List;

/**
 * Presenter of the lesson comment add/edit screen (CommentAddEditView), as CommentPresenterImpl does it:
 * saveDraft keeps the comment as a draft, submit publishes it (uploading a pending video first),
 * cancelUpload stops an upload, onBack decides between closing and asking about the draft.
 */
public interface CommentPresenter {

    void init();

    List<TXECommentScoreRecordModel> getScoreConfig();

    void onBack();

    void saveDraft();

    void submit();

    void destroy();

    void cancelUpload();
}
