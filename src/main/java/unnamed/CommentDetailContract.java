/*
 * Lists what the comment detail screen asks of its presenter; init and destroy come from
 * PresenterLifecycle.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentUserModel;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;

import java.util.List;

/**
 * Presenter of the comment detail of one student in one lesson (CommentDetailPresenter): the
 * comments with their replies, the score records, replying, and reminding the student.
 */
public interface CommentDetailContract extends PresenterLifecycle {
    List<TXECommentScoreRecordModel> getScoreRecords();

    /**
     * Builds the share-poster model for the one comment passed in.
     */
    TXSharePosterModel buildSharePoster(TXECommentModelV2 data);

    TXECommentUserModel getTeacher();

    void replyToComment(String text, TXECommentModelV2 replyComment);

    void loadDetail();

    boolean hasCommentFlag();

    void addScoreRecord(TXECommentScoreRecordModel newScore);

    /** Checks the WeChat binding and, when the student is bound, reminds the student. */
    void remindStudent();
}
