package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.List;

/**
 * View side of the lesson list, paired with CommentContract2.
 */
public interface LessonListView2 extends BaseView2<CommentContract2> {


    /**
     * Load and remind failures are reported separately so each can be shown differently.
     */
    void showLoadError(ApiResponse2 response);

    void showRemindFailed(ApiResponse2 response);

    void hideBindHint();

    void showBindHint();

    boolean isActive();

    void showSubmitError(ApiResponse2 response);

    CampusContext getTxContext();

    void showBindWechatDialog();

    void showUnbindStudentDialog(String url);

    void showRemindSuccess();


    void setLessons(List<TXECourseLessonModel> lessons, int visibleLessonNumByPerson);
}
