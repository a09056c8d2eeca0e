/*
 * Declares the screen side of the comment pager: the loading state, the activity check that
 * presenter callbacks make, the bind and unbind dialogs, remind results, and the lesson list.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.List;

/**
 * View side of the lesson list, paired with CommentDetailPagerContract.
 */
public interface CommentDetailView extends BaseView<CommentDetailPagerContract> {


    /**
     * Load and remind failures are reported separately so each can be shown differently.
     */
    void showLessonsLoadError(RequestResult response);

    void showRemindFailed(RequestResult response);

    void hideLoading();

    void showLoading();

    boolean isActive();

    void showCommentsLoadError(RequestResult response);

    CampusContext getTxContext();

    void showBindWechatDialog();

    void showUnbindStudentDialog(String url);

    void showRemindSuccess();


    /**
     * CommentDetailPagerPresenter passes lessons.size() as position when the current lesson is not
     * in the list.
     */
    void setLessons(List<TXECourseLessonModel> lessons, int position);
}
