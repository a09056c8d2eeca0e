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
    void showLoadError(RequestResult response);

    void showRemindFailed(RequestResult response);

    void hideBindHint();

    void showBindHint();

    boolean isActive();

    void showSubmitError(RequestResult response);

    CampusContext getTxContext();

    void showBindWechatDialog();

    void showUnbindStudentDialog(String url);

    void showRemindSuccess();


    void setLessons(List<TXECourseLessonModel> lessons, int visibleLessonNumByPerson);
}
