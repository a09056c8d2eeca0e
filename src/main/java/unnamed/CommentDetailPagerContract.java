/*
 * Declares the pager presenter for one student's comments, lesson by lesson. The ids are set
 * first, then lessons and comments are loaded from them, a comment is turned into a share poster
 * and the student is reminded.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;

/**
 * Presenter of one student's comments lesson by lesson (CommentDetailPagerPresenter): the lessons,
 * the comments of the chosen lesson, the share poster and the remind.
 */
public interface CommentDetailPagerContract extends PresenterLifecycle {
    /**
     * Changes only the lesson; the course and student keep their earlier values.
     */
    void setLessonId(long lessonId);

    void setIds(long courseId, long lessonId, long studentId);

    TXSharePosterModel buildSharePoster(TXECommentModel model);

    /** Checks the WeChat binding (asking to bind when missing) and, when bound, reminds the student. */
    void remindStudent();

    void loadComments();

    void loadLessons();
}
