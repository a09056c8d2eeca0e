/*
 * Runs the class search through the course service and feeds the results into the base search
 * list. onSearch and loadMore both end in loadClasses, which asks for the page held in the page
 * field and passes that same number as the request's extra. The callback reads the extra to choose
 * between replacing and appending and to set the next page, so a response is judged by the page it
 * was asked for, not by what page holds when it arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassListModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;

/**
 * Class search of the course table: the classes whose name matches the keyword, page by page.
 * Picking one returns its id, name and type to the calling screen.
 */
public class ClassSearchListFragment extends BaseSearchListFragment<TXEClassListModel> {
    public SchedulePresenter classService;
    /**
     * Next page to ask for: 1 after onSearch, then one past the last page that loaded. A failed
     * load leaves it unchanged, so the next loadMore asks for the same page again.
     */
    public int page;

    public static ClassSearchListFragment newInstance(CampusContext context) {
        ClassSearchListFragment fragment = new ClassSearchListFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Set in initData; loadClasses dereferences it, so no search can run before initData.
        classService = CampusComponents.getInstance(this).getCourseService();
    }

    @Override
    public int getListViewId() {
        return R.id.fragment_cs_course_search_list_lv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tx_fragment_cs_course_search_list, container, false);
    }

    @Override
    public RequestHandle onSearch(String keyword) {
        searchKey = keyword;
        page = 1;
        return loadClasses(keyword);
    }

    @Override
    public RequestHandle loadMore(TXEClassListModel lastItem) {
        // lastItem is not used; paging follows the page field and the current keyword.
        return loadClasses(getKeyword());
    }

    @Override
    public void onItemClick(TXEClassListModel model, View view) {
        Intent intent = new Intent();
        intent.putExtra("course_id", model.id);
        intent.putExtra("course_name", model.name);
        intent.putExtra("course_type", model.courseType);
        // getActivity is null once the fragment is detached; then the pick is dropped.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public CellHolder<TXEClassListModel> onCreateCell(int viewType) {
        return new ClassListCellBinder(getContext(), 1);
    }

    public final RequestHandle loadClasses(String keyword) {
        return classService.fetchClassList(this, keyword, -1, -1, -1, null, null, page,
                new ServiceDataRequester.PageCallback<TXEClassListModel>() {
                    @Override
                    public void onPageResult(RequestResult rt, TXPageModel pageModel, List<TXEClassListModel> models, Object extra) {
                        // A response arriving after the screen stopped being active is ignored.
                        if (!isActive()) return;
                        // extra is the page asked for: page 1 replaces the list, later pages append.
                        if (rt.code == 0) {
                            if ((int) extra == 1) {
                                setListData(models);
                            } else {
                                appendListData(models);
                            }
                            // Example: page 1 loads, so page becomes 2 and the next loadMore asks
                            // for page 2.
                            page = (int) extra + 1;
                        } else if ((int) extra == 1) {
                            mListView.showRefreshError(getContext(), rt.code, rt.message);
                        } else {
                            mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                        }
                    }
                }, page);
    }
}
