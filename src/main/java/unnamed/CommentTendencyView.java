/*
 * View interface, typed by BaseView to CommentTendencyContract, that receives the two chart lists
 * of TXECommentHomeChartModel, or a RequestResult on failure. isActive and getTxContext let
 * callers check the screen and its campus first.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeChartModel;

import java.util.List;

/**
 * Screen of the comment tendency charts (student numbers and scores). showLoading marks a load
 * as started on the home screen, hideLoading as finished.
 */
public interface CommentTendencyView extends BaseView<CommentTendencyContract> {
    CampusContext getTxContext();

    boolean isActive();

    void hideLoading();

    void showStudentNumbers(List<TXECommentHomeChartModel> list);

    void showLoading();

    void showScores(List<TXECommentHomeChartModel> list);

    void showError(RequestResult response);
}
