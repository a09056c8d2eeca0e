/*
 * Shows a paged list of classes with a checkbox per row and keeps the chosen classes in
 * selectedMap, keyed by class id. Each value is a small map of id, name and, for tapped rows,
 * student count. onCreate may replace the map with the "courseMap" argument, so earlier choices
 * come back checked. Every add or remove pushes the new total to the hosting activity. Refresh
 * resets the page to 1 and loads, while load more asks for the page set by the last successful
 * result. isLoaded and setLoaded act as a select-all switch over the rows loaded so far.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.groupmsg.TXEStudentChoiceActivity;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceCourseListFragment extends BaseTxListFragment<TXEClassListModel> implements LessonCacheStore {


    /**
     * The campus is written into the given bundle before it becomes the arguments, so args must be
     * non-null and is changed in place.
     */
    public static ChoiceCourseListFragment newInstance(Bundle args, CampusContext txContext) {
        ChoiceCourseListFragment frag = new ChoiceCourseListFragment();
        CampusUtils.putCampusToBundle(args, txContext);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public boolean hasLesson(Long lessonId) {
        return selectedMap.containsKey(lessonId);
    }


    @Override
    public int getListViewId() {
        return R.id.fragment_cs_course_list_lv;
    }

    @Override
    public void initViews() {
        super.initViews();
        // presenter is set only here, so loadCourses needs initViews to have run first.
        presenter = CampusComponents.getInstance(this).getCourseService();
    }


    /**
     * Replaces any earlier entry with the same id, then reports the new total.
     */
    public void addSelected(Long id, Map<String, Object> m) {
        selectedMap.put(id, m);
        notifySelectionChanged();
    }

    public void removeSelected(Long id) {
        selectedMap.remove(id);
        notifySelectionChanged();
    }

    @Override
    public Map<Long, Map<String, Object>> getLessonCache() {
        return this.selectedMap;
    }

    /**
     * Type 1 draws a checked cell and type 2 an unchecked one. onCreateCell gives the null-model
     * type 0 the same unchecked cell as type 2.
     */
    @Override
    public int getItemViewType(@Nullable TXEClassListModel model) {
        if (model == null) return 0;
        if (selectedMap.containsKey(model.id)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The next page to request. It is 0 until resetPageIndex sets it to 1, and after page n
     * arrives it becomes n + 1.
     */
    public int pageIndex;

    public SchedulePresenter presenter;

    public final void resetPageIndex() {
        pageIndex = 1;
    }

    /**
     * Reports "all selected" only when something is selected and every loaded row is selected;
     * selections kept from arguments that are not loaded rows do not count.
     */
    @Override
    public boolean isLoaded() {
        int all = mListView.getAllData().size();
        int sl = 0;
        for (TXEClassListModel cs : mListView.getAllData()) {
            if (hasLesson(cs.id)) sl++;
        }
        // Example: with 3 rows loaded and 2 selected this gives false. With no rows loaded sl is
        // 0, so it is false even though sl >= all.
        return sl > 0 && sl >= all;
    }

    @Override
    public void setLoaded(boolean loaded) {
        // Selects or clears every loaded row. A select-all entry stores only id and name, not the
        // count a tap stores. Each changed row sends its own count update to the activity, and the
        // list is redrawn at the end so each row picks up its checked or unchecked cell type.
        List<TXEClassListModel> allData = mListView.getAllData();
        for (TXEClassListModel cs : allData) {
            Long id = cs.id;
            if (loaded) {
                if (!hasLesson(id)) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("id", id);
                    m.put("name", cs.name);
                    addSelected(id, m);
                }
            } else {
                if (hasLesson(id)) removeSelected(id);
            }
        }
        mListView.notifyDataSetChanged();
    }

    /**
     * Replaced in onCreate when the arguments carry a map under "courseMap".
     */
    public Map<Long, Map<String, Object>> selectedMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Object m = args.get("courseMap");
            // The cast is unchecked. hasLesson looks up Long ids, so entries stored under other
            // key types never count as selected.
            if (m != null && m instanceof Map) {
                this.selectedMap = (Map<Long, Map<String, Object>>) m;
            }
        }
    }

    @Override
    public CellHolder<TXEClassListModel> onCreateCell(int viewType) {
        if (1 == viewType) {
            return new CourseChoiceCell(true);
        }
        return new CourseChoiceCell(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tx_fragment_cs_choise_course_list, container, false);
    }

    @Override
    public void onItemClick(TXEClassListModel item, View view) {
        // Toggles the tapped row. A new entry also stores studentCount, and the checkbox is set
        // directly instead of rebinding the row.
        if (view != null && item != null) {
            CheckBox cb = (CheckBox) view.findViewById(R.id.cell_cs_all_course_choice_check);
            if (!hasLesson(item.id)) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", item.id);
                m.put("name", item.name);
                m.put("count", item.studentCount);
                addSelected(item.id, m);
                cb.setChecked(true);
            } else {
                removeSelected(item.id);
                cb.setChecked(false);
            }
        }
    }

    public final void loadCourses() {
        // The trailing pageIndex comes back as reqData, so the callback knows which page answered
        // even if pageIndex has changed since the request.
        presenter.fetchClassList(this, null, -1, -1, -1, null, null, pageIndex, new ServiceDataRequester.PageCallback<TXEClassListModel>() {
            @Override
            public void onPageResult(RequestResult response, TXPageModel pagerInfo, List<TXEClassListModel> data, Object reqData) {
                if (response.code == 0L) {
                    int index = (Integer) reqData;
                    // Page 1 replaces the list and any later page appends to it. On error
                    // pageIndex is left as it was, so the next load asks for the same page again.
                    if (index == 1) {
                        mListView.setAllData(data);
                    } else {
                        mListView.appendData(data);
                    }
                    pageIndex = index + 1;
                } else {
                    if (((Integer) reqData).intValue() == 1) {
                        mListView.showRefreshError(getContext(), response.code, response.message);
                    } else {
                        mListView.showLoadMoreError(getContext(), response.code, response.message);
                    }
                }
            }
        }, pageIndex);
    }

    /**
     * Requires the hosting activity to be a TXEStudentChoiceActivity.
     */
    public final void notifySelectionChanged() {
        ((TXEStudentChoiceActivity) getActivity()).setCourseCount(selectedMap.size());
    }

    @Override
    public void onRefresh() {
        resetPageIndex();
        loadCourses();
    }

    @Override
    public void onLoadMore(TXEClassListModel lastItem) {
        // No reset here; this relies on pageIndex having been advanced by the last successful
        // page.
        loadCourses();
    }
}
