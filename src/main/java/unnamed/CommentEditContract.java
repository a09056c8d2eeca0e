/*
 * Declares the comment edit presenter. initData seeds it with the ids, score, text and media of
 * the comment. Updates, drafts, submit, upload cancelling and exit confirmation follow.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * Callbacks from the comment UI, plus submitting a comment with its text, images, audio and
 * videos.
 */
public interface CommentEditContract extends PresenterLifecycle {

    void onCommentUpdated(TXECommentModel commentModel);

    void saveDraft(TXECommentModel commentModel);

    void confirmExit(boolean isDraft);

    void submit();

    void cancelUpload();

    void initData(long lessonId, long studentId, long commentId, int score, String content, List<TXMediaModel> images, TXMediaModel audio, List<TXMediaModel> videos, int commentType);

}
