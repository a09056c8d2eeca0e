/*
 * Shows a paged list of classes and returns the tapped class to the calling activity. onRefresh
 * resets the page counter to 1 and loads, while onLoadMore loads the current page. The presenter's
 * callback gets the requested page back as extra. That value decides whether results replace or
 * extend the list, and it sets the next page. Tapping an item puts its id, name and course type
 * into a result intent and finishes the activity.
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

public class CourseClassListFragment extends BaseTxListFragment<TXEClassListModel> {
    public SchedulePresenter presenter;
    /**
     * Next page to request. It holds the int default 0 until resetPage runs, and after each
     * successful load it is one past the page that loaded.
     */
    public int page;

    /**
     * The campus context is stored in the arguments bundle through CampusUtils instead of a field.
     */
    public static CourseClassListFragment newInstance(CampusContext ctx) {
        CourseClassListFragment fragment = new CourseClassListFragment();
        Bundle extras = new Bundle();
        CampusUtils.putCampusToBundle(extras, ctx);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public int getListViewId() {
        return R.id.tx_fragment_cs_1v1_list_lv;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is assigned only here, so loadPage can work only after initViews has run.
        presenter = CampusComponents.getInstance(this).getCourseService();
    }


    public final void resetPage() {
        page = 1;
    }

    public final void loadPage() {
        presenter.fetchClassList(
                this,
                null,
                -1,
                -1,
                2,
                null,
                null,
                page,
                new ServiceDataRequester.PageCallback<TXEClassListModel>() {
                    @Override
                    public void onPageResult(RequestResult rt, TXPageModel pageModel, List<TXEClassListModel> models, Object extra) {
                        // Replies that arrive while the fragment is not visible are dropped
                        // without touching the list.
                        if (!isVisible()) return;
                        if (rt.code == 0L) {
                            // extra is the page number passed as the last argument. Page 1
                            // replaces all data and later pages append. For example, extra 3
                            // appends the models and sets page to 4.
                            if ((int) extra == 1) {
                                mListView.setAllData(models);
                            } else {
                                mListView.appendData(models);
                            }
                            page = (int) extra + 1;
                        } else {
                            // On failure page is left unchanged, so the next load asks for the
                            // same page again. Page 1 shows a refresh error and later pages show a
                            // load-more error.
                            if ((int) extra == 1) {
                                mListView.showRefreshError(getContext(), rt.code, rt.message);
                            } else {
                                mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                            }
                        }
                    }
                },
                page
        );
    }


    @Override
    public void onItemClick(TXEClassListModel model, View view) {
        Intent intent = new Intent();
        intent.putExtra("course_id", model.id);
        intent.putExtra("course_name", model.name);
        intent.putExtra("course_type", model.courseType);
        // With no attached activity the tap does nothing.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onLoadMore(TXEClassListModel currentLastData) {
        loadPage();
    }

    @Override
    public CellHolder<TXEClassListModel> onCreateCell(int viewType) {
        return new ClassListCellBinder(getContext(), 1);
    }

    @Override
    public void onRefresh() {
        // Refresh always starts again from page 1 instead of the current page.
        resetPage();
        loadPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.txe_fragment_cs_1v1_list, container, false);
        // The shared layout's drop-down menu is hidden for this list.
        v.findViewById(R.id.fragment_cs_course_list_drop_menu).setVisibility(View.GONE);
        return v;
    }
}
