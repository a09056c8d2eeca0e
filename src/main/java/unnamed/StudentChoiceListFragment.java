/*
 * Lists students page by page and lets the user pick them, keeping the picks in selectedStudentMap
 * keyed by student id, with id and name as values. Only students with a non-empty openId can be
 * picked. Clicks, select-all and clear-all all go through addSelected and removeSelected, which
 * report the new count to the hosting activity. onRefresh and onLoadMore cancel any pending
 * request and call loadStudents, whose callback fills or extends the list and advances pageIndex.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.groupmsg.TXEStudentChoiceActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestHandle;

/**
 * 选择要发送的学生的页面
 */
public class StudentChoiceListFragment extends BaseTxListFragment<TXEOrgStudentModel> implements LessonCacheStore {

    //当前加载的页数
    public int pageIndex;
    public NoticeService studentDataService;
    /**
     * Holds the handle of the latest list request, which is cancelled before a new one starts so
     * only one is outstanding.
     */
    public RequestHandle pendingRequest;
    //选择了的学生
    public Map<Long, Map<String, Object>> selectedStudentMap = new HashMap<>();

    public static StudentChoiceListFragment newInstance(Bundle extras, CampusContext campus) {
        StudentChoiceListFragment fragment = new StudentChoiceListFragment();
        // The campus is written into the caller's extras bundle, which becomes the fragment's
        // arguments, and onCreate later reads studentMap from that same bundle.
        CampusUtils.putCampusToBundle(extras, campus);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public int getListViewId() {
        return R.id.fragment_cs_student_list_lv;
    }

    @Override
    public void initViews() {
        super.initViews();
        studentDataService = CampusComponents.getInstance(this).getNoticeService();
    }

    @Override
    public boolean isLoaded() {
        // count is the number of loaded students that can be picked and selectedCount how many of
        // them are picked. With 3 pickable and 3 picked this returns true, and with none picked it
        // returns false even when nothing is pickable.
        int count = 0;
        int selectedCount = 0;
        List<TXEOrgStudentModel> models = mListView.getAllData();
        for (TXEOrgStudentModel model : models) {
            if (model.openId != null && !model.openId.isEmpty()) {
                count++;
                if (hasLesson(model.studentId)) {
                    selectedCount++;
                }
            }
        }
        if (selectedCount <= 0) {
            return false;
        }
        // Only selected students that are in the loaded list are counted, so selections from pages
        // or arguments no longer in the list do not count.
        return selectedCount >= count;
    }

    @Override
    public void setLoaded(boolean loaded) {
        // Selects every pickable loaded student when loaded is true and clears them otherwise.
        // Each change calls notifySelectionChanged, so the activity count is updated once per
        // student, and then the list redraws once.
        List<TXEOrgStudentModel> models = mListView.getAllData();
        for (TXEOrgStudentModel model : models) {
            if (model.openId == null || model.openId.isEmpty()) {
                continue;
            }
            Long studentId = model.studentId;
            if (loaded) {
                if (!hasLesson(studentId)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", studentId);
                    map.put("name", model.name);
                    addSelected(studentId, map);
                }
            } else {
                if (hasLesson(studentId)) {
                    removeSelected(studentId);
                }
            }
        }
        mListView.notifyDataChanged();
    }

    @Override
    public Map<Long, Map<String, Object>> getLessonCache() {
        // Returns the live map rather than a copy, so callers share its later changes.
        return selectedStudentMap;
    }

    @Override
    public boolean hasLesson(Long lessonId) {
        return selectedStudentMap.containsKey(lessonId);
    }

    public void addSelected(Long lessonId, Map<String, Object> lessonInfo) {
        selectedStudentMap.put(lessonId, lessonInfo);
        notifySelectionChanged();
    }

    public void removeSelected(Long lessonId) {
        selectedStudentMap.remove(lessonId);
        notifySelectionChanged();
    }

    @Override
    public CellHolder<TXEOrgStudentModel> onCreateCell(int type) {
        return new StudentChoiceCell(this);
    }

    public final RequestHandle loadStudents() {
        // The page number is also passed as the last argument and the callback reads it back from
        // ext, so it acts on the page it asked for even if pageIndex changed in the meantime.
        return studentDataService.getStudentList(this, null, pageIndex, 0L, new ServiceDataRequester.ModelCallback<TXOrgStudentListModel>() {
            @Override
            public void onModelResult(RequestResult result, TXOrgStudentListModel model, Object ext) {
                if (result.code == 0L) {
                    int pageIndex = (Integer) ext;
                    // Page 1 replaces the list and later pages append, and the next page is the
                    // one after the page just loaded; for example, loading page 2 sets pageIndex
                    // to 3.
                    if (pageIndex == 1) {
                        mListView.setAllData(model.list);
                    } else {
                        mListView.appendData(model.list);
                    }
                    StudentChoiceListFragment.this.pageIndex = pageIndex + 1;
                } else {
                    int pageIndex = (Integer) ext;
                    // A failure leaves pageIndex as it was, so the next load retries the same
                    // page. Page 1 shows a refresh error, and later pages show a load-more error.
                    if (pageIndex == 1) {
                        mListView.showRefreshError(getContext(), result.code, result.message);
                    } else {
                        mListView.showLoadMoreError(getContext(), result.code, result.message);
                    }
                }
            }
        }, pageIndex);
    }

    @Override
    public void onItemClick(TXEOrgStudentModel item, View v) {
        Long studentId = item.studentId;
        // Students without an openId cannot be picked, so the click is ignored.
        if (item.openId == null || item.openId.isEmpty()) {
            return;
        }
        if (!hasLesson(studentId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", studentId);
            map.put("name", item.name);
            addSelected(studentId, map);
        } else {
            removeSelected(studentId);
        }
        mListView.refreshItem(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tx_fragment_cs_choise_student_list, container, false);
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore(TXEOrgStudentModel lastItem) {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = loadStudents();
    }

    @Override
    public void onRefresh() {
        // Resetting first means the request below asks for page 1, whose result replaces the list.
        resetPage();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = loadStudents();
    }

    //重置页码,变为第一页
    public final void resetPage() {
        pageIndex = 1;
    }

    public final void notifySelectionChanged() {
        // Assumes the fragment is attached to a TXEStudentChoiceActivity, since otherwise the cast
        // fails or getActivity returns null.
        TXEStudentChoiceActivity activity = (TXEStudentChoiceActivity) getActivity();
        activity.setStudentCount(selectedStudentMap.size());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A studentMap argument that is a Map replaces the empty default. The cast is
            // unchecked, so its keys must be Long ids for hasLesson to match them.
            Object selected = args.get("studentMap");
            if (selected != null && selected instanceof Map) {
                selectedStudentMap = (Map<Long, Map<String, Object>>) selected;
            }
        }
    }
}
