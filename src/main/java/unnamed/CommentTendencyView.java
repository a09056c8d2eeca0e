package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeChartModel;

import java.util.List;

/**
 * Screen of the comment tendency charts (student numbers and scores). showScorePage marks a load
 * as started on the home screen, showStudentPage as finished.
 */
public interface CommentTendencyView extends BaseView<CommentTendencyContract> {
    CampusContext getTxContext();

    boolean isActive();

    void showStudentPage();

    void showStudentNumbers(List<TXECommentHomeChartModel> list);

    void showScorePage();

    void showScores(List<TXECommentHomeChartModel> list);

    void showError(RequestResult response2);
}
