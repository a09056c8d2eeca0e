/*
 * Defines what the presenter may ask of the waiting-classes screen: render the first list, more
 * classes and a class's waiting lessons, and show empty and error states. Refresh and load-more
 * failures are reported by code and message.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;

import java.util.List;

public interface ClassWaitView extends BaseView<ClassWaitContract> {
    boolean isActive();

    CampusContext getTxContext();

    void showEmptyState();

    void showMoreClasses(List<TXECommentHomeClassWaitModel> models);

    void showError(RequestResult error);

    void showWaitClasses(List<TXECommentHomeClassWaitModel> models);

    void showWaitLessons(TXECommentHomeClassWaitModel classWaitModel, TXECommentHomeClassWaitLessonsModel model);

    void showRefreshError(long code, String message);

    void showLoadMoreError(long code, String message);
}
