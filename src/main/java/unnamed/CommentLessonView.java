package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;

import java.util.List;

/**
 * View contract for the lesson comment screen: loading, empty, content and error states, plus
 * refresh and load-more events.
 */
public interface CommentLessonView extends BaseView<ClassWaitLessonContract> {
    void showLoading();

    void hideLoading();

    CampusContext getTxContext();

    void showEmpty();

    void showHomeItems(List<TXECommentHomeBaseModel> list);

    boolean isActive();

    void showLoadError(RequestResult error);

    void showContent();

    void onRefreshStart();

    void showWaitLessons(TXECommentHomeClassWaitLessonsModel res);

    void onRefreshEnd();

    void showLoadMoreError(RequestResult error);
}
