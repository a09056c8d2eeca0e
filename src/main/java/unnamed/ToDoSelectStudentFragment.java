/*
 * Lists students page by page and inserts a header row whenever the initial letter changes.
 * Tapping a student posts it as an event carrying the forceSelect flag. onRefresh resets to page 1
 * and onLoadMore asks for the next page. Both go through loadStudents, which cancels any request
 * still running and tags the new one with its page number. The callback uses that tag to decide
 * between replacing and appending rows. It advances pageIndex only after a non-empty success.
 * groupByInitial keeps lastInitial across pages so a group that spans a page boundary gets just
 * one header.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ToDoSelectStudentFragment extends BaseTxListFragment<TXCStudentItemModel> {

    /**
     * Holds only the newest request; loadStudents cancels the previous one first.
     */
    public RequestHandle currentRequest;
    public StudentApi presenter;
    /**
     * The next page to request, counted from 1.
     */
    public int pageIndex = 1;
    public boolean forceSelect;
    /**
     * Initial of the last grouped student; it is cleared only on refresh.
     */
    public String lastInitial = "";
    public TXModelConst.BoolType dataScope = TXModelConst.BoolType.TRUE;

    /**
     * Stores dataScope as its int value, which initViews converts back with valueOf.
     */
    public static ToDoSelectStudentFragment newInstance(CampusContext entrance, TXModelConst.BoolType dataScope, boolean forceSelect) {
        ToDoSelectStudentFragment fragment = new ToDoSelectStudentFragment();
        Bundle args = new Bundle();
        args.putInt("intent.in.int.disable.data.scope", dataScope.getValue());
        args.putBoolean("intent.bool.force.select", forceSelect);
        CampusUtils.putCampusToBundle(args, entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getListViewId() {
        return R.id.txc_to_do_select_student_lv;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // A missing key falls back to TRUE's value, which matches the field's default.
            dataScope = TXModelConst.BoolType.valueOf(getArguments().getInt("intent.in.int.disable.data.scope", TXModelConst.BoolType.TRUE.getValue()));
            forceSelect = getArguments().getBoolean("intent.bool.force.select", false);
        }
        presenter = PresenterFactory.getInstance(this).getRoomManager();
    }

    @Override
    public int getItemViewType(@Nullable TXCStudentItemModel model) {
        // Null models render as ordinary student rows.
        if (model == null) return 2;
        if (model.isGroupTitle)
            return 1;
        else
            return 2;
    }

    @Override
    public CellHolder<TXCStudentItemModel> onCreateCell(int viewType) {
        // View type 1 is a header row and any other type is a student row, matching
        // getItemViewType.
        if (viewType == 1) {
            return new GroupTitleCell(getActivity());
        } else {
            return new TodoSelectStudentHolder();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txc_fragment_to_do_select_student, container, false);
    }

    @Override
    public void onRefresh() {
        resetPageIndex();
        loadStudents(true);
    }

    @Override
    public void onItemClick(TXCStudentItemModel model, View view) {
        // Header taps are ignored. Student models are changed in place before they are posted.
        if (!model.isGroupTitle) {
            model.forceSelectForDraft = forceSelect;
            EventUtils.postEvent(model);
        }
    }

    @Override
    public void onLoadMore(TXCStudentItemModel model) {
        loadStudents(false);
    }

    public final void resetPageIndex() {
        pageIndex = 1;
    }

    public final void loadStudents(final boolean isRefresh) {
        // Cancelling keeps at most one page request in flight.
        if (currentRequest != null)
            currentRequest.cancel();

        currentRequest = presenter.fetchItems(this, 0, dataScope.getValue(), pageIndex, new ServiceDataRequester.PageCallback<TXCStudentItemModel>() {
            @Override
            public void onPageResult(RequestResult response, TXPageModel pageModel, final List<TXCStudentItemModel> models, Object userData) {
                if (!isAdded()) return;

                // userData holds the pageIndex in effect when the request was made, so later
                // changes to the field cannot confuse replace with append.
                int requestingPageIndex = (Integer) userData;
                if (response.code == 0) {
                    // An empty first page clears the list. An empty later page appends an empty
                    // list, and pageIndex does not advance.
                    if (models == null || models.isEmpty()) {
                        if (requestingPageIndex == 1) {
                            mListView.setAllData(null);
                        } else {
                            mListView.appendData(new ArrayList<TXCStudentItemModel>());
                        }
                        return;
                    }

                    // Passing isRefresh lets grouping clear lastInitial at the start of a
                    // refreshed list.
                    List<TXCStudentItemModel> groupedItems = groupItemsFor(ToDoSelectStudentFragment.this, models, isRefresh);

                    if (requestingPageIndex == 1) {
                        mListView.setAllData(groupedItems);
                    } else {
                        mListView.appendData(groupedItems);
                    }

                    // For example, a page 1 success sets pageIndex to 2. After an error or an
                    // empty page the same page is requested again.
                    setPageIndex(ToDoSelectStudentFragment.this, requestingPageIndex + 1);
                } else {
                    // Errors go to the refresh slot on page 1 and to the load-more slot on later
                    // pages.
                    if (requestingPageIndex == 1) {
                        mListView.showRefreshError(getContext(), response.code, response.message);
                    } else {
                        mListView.showLoadMoreError(getContext(), response.code, response.message);
                    }
                }
            }
        }, pageIndex);
    }

    public static int setPageIndex(ToDoSelectStudentFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    public static List<TXCStudentItemModel> groupItemsFor(ToDoSelectStudentFragment fragment, List<TXCStudentItemModel> items, boolean isRefresh) {
        return fragment.groupByInitial(items, isRefresh);
    }

    public boolean isAlphabetic(String s) {
        // The whole string must be one or more ASCII letters: "Li" passes, while "7" and "" fail.
        return Pattern.compile("[a-zA-Z]+").matcher(s).matches();
    }

    /**
     * Models are changed in place and interleaved with new header models. With lastInitial "" and
     * initials "a", "A", "b", the output is header a, item a (isFirst), item A, header b, item b
     * (isFirst).
     */
    public final List<TXCStudentItemModel> groupByInitial(List<TXCStudentItemModel> items, boolean isRefresh) {
        List<TXCStudentItemModel> groupedItems = new ArrayList<>();
        if (isRefresh) {
            lastInitial = "";
        }
        for (TXCStudentItemModel model : items) {
            // A null initial becomes "" without the letter check. An empty non-null initial fails
            // the check and becomes "#".
            if (model.initial == null) {
                model.initial = "";
            } else if (!isAlphabetic(model.initial)) {
                model.initial = "#";
            }

            // Case is ignored, so "a" and "A" share one header. Students whose initial is "" at
            // the start of a refresh get no header, because they match the cleared lastInitial.
            if (!lastInitial.equalsIgnoreCase(model.initial)) {
                // The header carries only the flag and the initial.
                TXCStudentItemModel group = new TXCStudentItemModel();
                group.isGroupTitle = true;
                group.initial = model.initial;
                groupedItems.add(group);

                model.isGroupTitle = false;
                model.isFirst = true;
                groupedItems.add(model);
                lastInitial = model.initial;
            } else {
                model.isGroupTitle = false;
                groupedItems.add(model);
            }
        }

        return groupedItems;
    }
}
