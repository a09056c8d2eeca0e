/*
 * Search list of class comment status models, fetched from the repository in pages of 20. initData
 * resolves the repository and a date range, which defaults to seven days from the start of today.
 * onSearch resets page to 1, and loadMore reuses the current page; both go through buildRequest.
 * The callback replaces the list for page 1, appends for later pages, and then advances page.
 * Tapping an item opens the lesson comment screen for its class and most recent lesson.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.lesson.TXELessonCommentActivity;

import java.util.List;

public class ClassStatusSearchFragment extends BaseSearchListFragment<TXECommentHomeClassStatusModel> {

    /**
     * Seven days in milliseconds: 7*24*60*60 = 604,800, times 1000L gives 604,800,000, computed in
     * long arithmetic because of the final long operand.
     */
    public static long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    public LessonCommentRepository presenter;
    public DateFormatter startDate;
    public DateFormatter endDate;

    /**
     * Passed as the first argument of every listClassStatus call; onDestroy sets it to null.
     */
    public Object lock = new Object(); // 请求标记
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.txe_fragment_comment_class_status_search;
    }

    @Override
    public int getListViewId() {
        return R.id.search_lv;
    }

    @Override
    public void initData() {
        super.initData();
        presenter = CampusComponents.getInstance(this).getContactService();

        if (getArguments() != null) {
            startDate = (DateFormatter) getArguments().getSerializable("intent.in.date.start.time");
            endDate = (DateFormatter) getArguments().getSerializable("intent.in.date.end.time");
        }
        // Falls back when either date is missing. For example, with today's start S, the range
        // becomes S to S + 604,800,000 - 1, which is the last millisecond of the seventh day.
        if (startDate == null || endDate == null) {
            DateFormatter nowDate = new DateFormatter(System.currentTimeMillis());
            startDate = new DateFormatter(nowDate.getDayStartMillis());
            endDate = new DateFormatter(nowDate.getDayStartMillis() + WEEK_MILLIS - 1);
        }
    }

    @Override
    public CellHolder<TXECommentHomeClassStatusModel> onCreateCell(int type) {
        return new ClassStatusCell(this);
    }

    @Override
    public RequestHandle onSearch(String query) {
        // A new query starts from the first page. loadMore instead reuses page as advanced by the
        // last successful response.
        page = 1;
        return buildRequest();
    }

    @Override
    public RequestHandle loadMore(TXECommentHomeClassStatusModel model) {
        return buildRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lock = null;
    }

    public final RequestHandle buildRequest() {
        return presenter.listClassStatus(lock,
                getSearchKey(),
                2,
                startDate.getTimestamp(),
                endDate.getTimestamp(),
                page,
                20,
                new ServiceDataRequester.ListCallback<TXECommentHomeClassStatusModel>() {
                    @Override
                    public void onListResult(RequestResult error, List<TXECommentHomeClassStatusModel> data, Object ex) {
                        // Ignores responses that arrive after the fragment is no longer active.
                        if (!isActive()) return;
                        // Treats ex as the page number, matching the page value that buildRequest
                        // passes as its last argument.
                        int curPage = (int) ex;
                        if (error.code == 0) {
                            if (curPage == 1) {
                                setListData(data);
                            } else {
                                appendListData(data);
                            }
                            // Only a success advances page, so a failed load-more requests the
                            // same page again.
                            page = curPage + 1;
                        } else {
                            // A failure on the first page is shown as a list load error; failures
                            // on later pages are shown as load-more errors.
                            if (curPage == 1) {
                                showLoadError(error.code, error.message);
                            } else {
                                showLoadMoreError(error.code, error.message);
                            }
                        }
                    }
                }, page);
    }

    @Override
    public void onItemClick(TXECommentHomeClassStatusModel item, View view) {
        super.onItemClick(item, view);
        TXELessonCommentActivity.start(this, item.classId, item.recentLessonId);
    }

    /**
     * Callers may put DateFormatter values under the start and end time keys in args; initData
     * reads them back from the arguments.
     */
    public static ClassStatusSearchFragment newInstance(Bundle args, CampusContext context) {
        ClassStatusSearchFragment fragment = new ClassStatusSearchFragment();
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }
}
