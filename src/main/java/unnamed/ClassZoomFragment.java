/*
 * Shows a searchable, paged list of classes. In share mode, tapping a class opens the add-homework
 * screen with the homework from the arguments. Otherwise the class is remembered in selectedClass
 * and its list screen is started for a result, whose handled count is taken off the class's unread
 * count. The presenter loads pages and reports back through onClassListLoaded or onClassListError.
 * Tapping a row's teachers opens a popup that lists them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomAddHomeworkActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.list.TXEClassZoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.view.TXETeachersView;
import com.baijiahulian.tianxiao.model.TXTeacherModel;

import java.util.ArrayList;
import java.util.List;

public class ClassZoomFragment extends BaseSearchListFragment<TXEClassZoomClassModel> implements ClassZoomView, ZoomClassCellHolder.TeacherSelectListener {

    /**
     * Created in onActivityCreated, so onSearch and loadMore depend on that step having run;
     * setPresenter may replace it.
     */
    public ClassZoomPresenter presenter;
    public boolean shareMode;
    public TXEClassZoomHomeworkModel homeworkModel;
    /**
     * Page being requested: a search sets it to 1 and each load-more adds one, so a search
     * followed by two load-mores asks for page 3.
     */
    public int pageIndex;
    public TXEClassZoomClassModel selectedClass;
    /**
     * 1 when the account has permission 252, otherwise 0; passed as the first argument of every
     * class-list request.
     */
    public int featureEnabled;

    public static ClassZoomFragment newInstance(boolean isShareClassZoom, TXEClassZoomHomeworkModel homeworkModel, CampusContext campusContext) {
        ClassZoomFragment fragment = new ClassZoomFragment();
        Bundle args = new Bundle();
        args.putBoolean("intent.boolean.is.share", isShareClassZoom);
        args.putSerializable("intent.item.homework.model", homeworkModel);
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RequestHandle onSearch(String searchKey) {
        pageIndex = 1;
        return presenter.requestClassList(featureEnabled, -1, -1, 0L, searchKey, pageIndex);
    }

    @Override
    public void openClassDetail(boolean isShareMode, long baseCourseId, String baseCourseName) {
        // In share mode nothing is launched when no homework model was given.
        if (isShareMode) {
            if (homeworkModel != null)
                TXEClassZoomAddHomeworkActivity.launchWithDetails(this, baseCourseId, homeworkModel.type, homeworkModel.title, homeworkModel.content);
        } else {
            // The unread row's class, so onActivityResult takes the handled count off it.
            selectedClass = null;
            // There is no break: if several rows share the course id, the last one is kept.
            for (TXEClassZoomClassModel item : mListView.getAllData()) {
                if (item.courseId == baseCourseId) selectedClass = item;
            }
            TXEClassZoomListActivity.launchForResult(getActivity(), baseCourseId, baseCourseName, 1001, this);
        }
    }

    @Override
    public void onClassListLoaded(boolean isLoadMore, List<TXEClassZoomClassModel> list) {
        // A load-more page is added after the rows already shown; any other load replaces them.
        if (isLoadMore)
            appendListData(list);
        else
            setListData(list);
    }

    @Override
    public void onClassListError(boolean isRefresh, long code, String message) {
        if (isRefresh)
            showLoadError(code, message);
        else
            showLoadMoreError(code, message);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ClassZoomPresenterImpl(this);
        if (getArguments() != null) {
            shareMode = getArguments().getBoolean("intent.boolean.is.share");
            homeworkModel = (TXEClassZoomHomeworkModel) getArguments().getSerializable("intent.item.homework.model");
        }
        featureEnabled = TXAccountManager.getInstance().hasPermission(252L) ? 1 : 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return, with data, from the screen started with request code 1001 is
        // handled.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            int count = data.getIntExtra("intent.out.int.handle.count", 0);
            if (selectedClass != null) {
                // Subtracts the handled count, which is 0 when the extra is missing: 5 unread with
                // 3 handled leaves 2, and updateItem redraws that row.
                selectedClass.unreadMsgCount -= count;
                mListView.updateItem(selectedClass);
            }
        }
    }

    @Override
    public CellHolder<TXEClassZoomClassModel> onCreateCell(int viewType) {
        // Every view type gets the same cell type, built from this fragment and the share flag.
        return new ZoomClassCellHolder(this, this, shareMode);
    }

    @Override
    public void onItemClick(TXEClassZoomClassModel item, View anchor) {
        super.onItemClick(item, anchor);
        if (shareMode) {
            if (homeworkModel != null)
                TXEClassZoomAddHomeworkActivity.launchWithDetails(this, item.courseId, homeworkModel.type, homeworkModel.title, homeworkModel.content);
        } else {
            // Remembered so the result handler can lower this row's unread count.
            selectedClass = item;
            TXEClassZoomListActivity.launchForResult(getActivity(), item.courseId, item.courseName, 1001, this);
        }
    }

    @Override
    public RequestHandle loadMore(TXEClassZoomClassModel lastItem) {
        pageIndex += 1;
        // Reuses the current search key, so further pages continue the same search.
        return presenter.requestClassList(featureEnabled, -1, -1, 0L, getSearchKey(), pageIndex);
    }

    @Override
    public void setPresenter(ClassZoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTeachersClick(List<TXETeacherModel> teaching, List<TXETeacherModel> related, View anchor) {
        BaseTitleActivity.hideInputMethod(getActivity());

        TXETeachersView teachersView = new TXETeachersView(getActivity());

        // Copies each teacher into the model the teachers view takes, with avatar moved to
        // avatarUrl; both lists must be non-null or the loop throws.
        List<TXTeacherModel> teachingTeachers = new ArrayList<>();
        for (TXETeacherModel teacher : teaching) {
            TXTeacherModel teacher1 = new TXTeacherModel();
            teacher1.id = teacher.id;
            teacher1.name = teacher.name;
            teacher1.avatarUrl = teacher.avatar;
            teachingTeachers.add(teacher1);
        }
        List<TXTeacherModel> relatedTeachers = new ArrayList<>();
        for (TXETeacherModel teacher : related) {
            TXTeacherModel teacher1 = new TXTeacherModel();
            teacher1.id = teacher.id;
            teacher1.name = teacher.name;
            teacher1.avatarUrl = teacher.avatar;
            relatedTeachers.add(teacher1);
        }
        teachersView.showTeachers(teachingTeachers, relatedTeachers);

        TeacherPopupWindow popupWindow = new TeacherPopupWindow();
        popupWindow.setContentView(teachersView);
        popupWindow.setOffsetX(0);
        // The popup is placed from the tapped anchor using 32dp and a 25dp horizontal margin, both
        // converted to pixels for this screen.
        popupWindow.setAnchor(anchor, DisplayUtils.dip2px(getActivity(), 32));
        popupWindow.setActivity(getActivity());
        popupWindow.setAlpha(0.4f);
        popupWindow.setHorizontalMargin(DisplayUtils.dip2px(getActivity(), 25));
        popupWindow.show();
    }
}
