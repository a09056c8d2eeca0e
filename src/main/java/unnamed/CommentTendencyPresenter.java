/*
 * Requests chart data for the stored page from LessonCommentRepository.getHomeChart and shows
 * either the result or the error. The two loads keep separate handles, so one never cancels the
 * other. They share the request tag and the loading indicator, however, so whichever answers first
 * hides the indicator. destroy cancels both requests and drops the tag and the view.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeChartModel;

import java.util.List;

/**
 * Loads the comment tendency charts: the student numbers and the scores, each for the current page
 * (0 by week, 1 by day).
 */
public class CommentTendencyPresenter implements CommentTendencyContract {

    public CommentTendencyView view;
    public LessonCommentRepository repository;
    public Object lock = new Object();
    public RequestHandle studentRequest;
    public RequestHandle scoreRequest;
    /**
     * Starts at 0. setCurrentPage only stores it, so the charts change on the next load.
     */
    public int currentPage;

    public CommentTendencyPresenter(CommentTendencyView view) {
        this.view = view;
        view.setPresenter(this);
        repository = CampusComponents.getInstance(view.getTxContext()).getContactService();
    }

    @Override
    public void init() {
    }

    @Override
    public void loadStudentNumbers() {
        if (studentRequest != null)
            studentRequest.cancel();
        view.showLoading();
        // The third argument, 1, is what separates this request from loadScores, which passes 2.
        studentRequest = repository.getHomeChart(lock, currentPage, 1, new ServiceDataRequester.ListCallback<TXECommentHomeChartModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXECommentHomeChartModel> models, Object data) {
                // Answers that arrive after destroy or while the view is inactive are ignored,
                // including their hideLoading.
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (response.code == 0)
                    view.showStudentNumbers(models);
                else
                    view.showError(response);
            }
        });
    }

    @Override
    public void loadScores() {
        if (scoreRequest != null)
            scoreRequest.cancel();
        view.showLoading();
        scoreRequest = repository.getHomeChart(lock, currentPage, 2, new ServiceDataRequester.ListCallback<TXECommentHomeChartModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXECommentHomeChartModel> models, Object data) {
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (response.code == 0)
                    view.showScores(models);
                else
                    view.showError(response);
            }
        });
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    @Override
    public void destroy() {
        if (studentRequest != null)
            studentRequest.cancel();
        if (scoreRequest != null)
            scoreRequest.cancel();
        lock = null;
        // Loads called after this fail on the null view.
        view = null;
    }
}
