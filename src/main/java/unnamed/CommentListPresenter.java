/*
 * Loads paged comment records and their statistics from the repository and passes the results to
 * the view. loadComments resets paging to page 1 and loadMoreComments continues from pageIndex;
 * both go through loadRecords, which first cancels any list request still in flight. The page
 * number travels as the request tag, so the callback knows which page answered, and pageIndex
 * advances only on success. destroy cancels both outstanding requests, and callbacks that arrive
 * while the view is inactive are dropped.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordStatisticsInfoModel;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter implements CommentListContract {
    public static Object requestTag = new Object();

    public LessonCommentRepository repository;
    public CommentRecordView view;
    public RequestHandle request;
    public RequestHandle statisticsRequest;

    /**
     * Next page to request, starting at 1; it advances only after a successful response, so a
     * failed page is requested again on the next load more.
     */
    public int pageIndex = 1;

    public CommentListPresenter(CommentRecordView view) {
        new ArrayList<>();
        this.view = view;
        this.repository = CampusComponents.getInstance(view.getTxContext())
                .getContactService();
    }

    @Override
    public void init() {

    }

    @Override
    public void loadComments(long typeId, long gradeSelectionId, int gradeId, int subjectId, int statusId) {
        // Always restarts from the first page.
        pageIndex = 1;
        loadRecords(typeId, gradeSelectionId, gradeId, subjectId, statusId);
    }

    public void loadRecords(long typeId, long gradeSelectionId, int gradeId, int subjectId, int statusId) {
        if (null != request) {
            request.cancel();
        }
        // Asks for 20 records per page; pageIndex is passed twice, as the page parameter and as
        // the tag handed back to the callback.
        request = repository.listCommentRecords(requestTag, typeId, gradeSelectionId, gradeId, subjectId, statusId, pageIndex
                , 20, new ServiceDataRequester.ListCallback<TXECommentRecordModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXECommentRecordModel> data, Object tag) {
                        if (!view.isActive()) {
                            return;
                        }
                        // Reading the page from the tag rather than from pageIndex ties the result
                        // to the page that was asked for; for example, a reply for page 3 is shown
                        // as a following page and sets pageIndex to 4.
                        int page = (int) tag;
                        // 1: first page, 2: following pages
                        int listType = page == 1 ? 1 : 2;

                        if (0L == response.code) {
                            view.showComments(data, listType);
                            pageIndex = page + 1;
                        } else {
                            view.showCommentsError(response.code, response.message, listType);
                        }
                    }
                }, pageIndex);
    }

    @Override
    public void destroy() {
        if (null != request) {
            request.cancel();
        }
        if (null != statisticsRequest) {
            statisticsRequest.cancel();
        }
        requestTag = null;
    }

    @Override
    public void loadMoreComments(long typeId, long gradeSelectionId, int gradeId, int subjectId, int statusId) {
        loadRecords(typeId, gradeSelectionId, gradeId, subjectId, statusId);
    }

    @Override
    public void loadStatistics(long typeId, long gradeSelectionId, int gradeId, int subjectId, int statusId) {
        if (null != statisticsRequest) {
            statisticsRequest.cancel();
        }
        // Only one statistics request is kept at a time; the tag is null because this callback
        // needs no page number.
        statisticsRequest = repository.getRecordStatistics(requestTag, typeId, gradeSelectionId, gradeId, subjectId, statusId
                , new ServiceDataRequester.ModelCallback<TXECommentRecordStatisticsInfoModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXECommentRecordStatisticsInfoModel data, Object tag) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (0L == response.code) {
                            view.showStatistics(data);
                        } else {
                            // A statistics failure shows the placeholders instead.
                            view.clearStatistics();
                        }
                    }
                }, null);
    }
}
