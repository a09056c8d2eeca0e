/*
 * Lists classes for the class-zoom feature, either for browsing or, in share mode, for choosing
 * the class a homework is sent to. preInit reads the intent extras, sets the drop-down tabs
 * according to permission 252 and builds the campus, teacher and status filter menus. Their
 * selections are kept in courseFilter, teacherFilter, typeId, statusId and checkedFilters, and
 * every refresh or page load passes all of them to the presenter. The teacher and status
 * selections also appear as removable labels in llFilter, and clicking one resets the matching
 * state and reloads through showContent. Results return through onDataLoaded and onClassListError,
 * and in share mode event callbacks close the screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.search.TXEClassZoomClassSearchActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.viewmodel.TXEClassFilterStatusViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.viewmodel.TXEClassTeacherViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomAddHomeworkActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.list.TXEClassZoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.view.TXETeachersView;
import com.baijiahulian.tianxiao.model.TXTeacherModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TXAccountManager;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassZoomPresenter;
import unnamed.ClassZoomPresenterImpl;
import unnamed.ClassZoomView;
import unnamed.ClassRangeFilterMenu;
import unnamed.TxeActivityClassZoomClassListBindingBase;
import unnamed.EmptyViewListener;
import unnamed.ItemClickListener;
import unnamed.LongHolder;
import unnamed.OnConfirmListener;
import unnamed.TeacherPopupWindow;
import android.databinding.DataBindingUtil;
import unnamed.ZoomClassCellHolder;
import unnamed.ZoomDraftState;

/**
 * 圈子班级列表
 * <p/>
 * 发送作业时用于选择班级
 * <p/>
 * 班级列表，支持筛选：
 * - [x] 校区（有权限时显示）
 * - [x] 老师（筛选老师关联的班级，默认：所有）
 * - [x] 状态
 * - [x] 搜索
 * <p/>
 * {@link ClassRangeFilterMenu} 校区（TXFilterDataModel）
 * {@link TXEClassTeacherViewModel} 老师（TXFilterDataModel）
 * {@link TXEClassFilterStatusViewModel} 状态（TXFilterCheckedDataModel）
 */
public class TXEClassZoomClassListActivity extends BaseListActivity<TXEClassZoomClassModel> implements
        TXDropDownMenu.TabViewProvider, TXDropDownMenu.ContentHeightProvider,
        ClassZoomView, ZoomClassCellHolder.TeacherSelectListener {
    /**
     * Stays null when the account lacks permission 252; courseTabIndex is then -1, so getTabView
     * never reaches it.
     */
    public ClassRangeFilterMenu courseFilterView;
    public TXEClassTeacherViewModel teacherViewModel;
    public TXEClassFilterStatusViewModel statusViewModel;

    public TxeActivityClassZoomClassListBindingBase mViewBinding;

    private static final int ID_SEARCH = 0;

    /**
     * Tab positions of the three menus; preInit reassigns them, and -1 marks the campus tab as
     * absent.
     */
    public int courseTabIndex = 0;
    public TXFilterDataModel courseFilter;

    public int teacherTabIndex = 1;
    public TXFilterDataModel teacherFilter;
    /**
     * -1 means no restriction; filled from the checked status group with id 1.
     */
    public int typeId;

    public int statusTabIndex = 2;
    /**
     * -1 means no restriction; filled from the checked status group with id 2.
     */
    public int statusId;
    /**
     * Maps each checked filter group to its selected TXFilterDataModel, which addStatusLabels
     * casts the value to.
     */
    public Map<TXFilterCheckedDataModel, Object> checkedFilters = new HashMap<>();

    /**
     * Last page handed to the list; reset to 1 by onRefresh.
     */
    public int pageIndex;
    public ClassZoomPresenter cPresenter;
    public boolean shareMode; // 是否是发送作业模式

    public TXEClassZoomHomeworkModel homeworkModel; // 作业内容模型（分享模式需要使用）
    public TXEClassZoomClassModel tempModel; // 点击进入的班级，返回时更新未读数

    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomClassListActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    public static void startForShare(CampusContext campusContext, boolean shareMode, TXEClassZoomHomeworkModel homeworkModel) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomClassListActivity.class);
        // These extra keys must match the ones read back in preInit.
        intent.putExtra("intent.boolean.is.share", shareMode);
        intent.putExtra("intent.item.homework.model", homeworkModel);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The binding is created here, and preInit and initFilters read mViewBinding.dropDownMenu
        // from it.
        mViewBinding = DataBindingUtil.setContentView(this, R.layout.txe_activity_class_zoom_class_list);
        return true;
    }

    /**
     * Rebuilds the label row from scratch: a teacher label first, then one label per checked
     * status group, then it hides the scroll container when no label was added.
     */
    public final void renderLabels() {
        // 先把view都移掉
        mViewBinding.llFilter.removeAllViews();
        // Only a teacher with a positive id gets a label, so a teacher item whose id is zero or
        // below shows none.
        if (teacherFilter != null && teacherFilter.getId() > 0)
            addFilterLabel(teacherFilter, 0);

        if (checkedFilters.size() > 0) {
            addStatusLabels(checkedFilters);
        }

        if (mViewBinding.llFilter.getChildCount() <= 0) {
            mViewBinding.scrollView.setVisibility(View.GONE);
        } else {
            mViewBinding.scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status-group label: clicking it resets typeId or statusId for group 1 or 2, then removes the
     * entry from both checkedFilters and the status menu so the two stay in step, and reloads.
     */
    public final void addCheckedLabel(final TXFilterCheckedDataModel checkedDataModel, TXFilterDataModel dataModel) {
        final String title = dataModel.getTitle();
        // An empty title adds no label, so that selection cannot be cleared from the label row.
        if (TextUtils.isEmpty(title))
            return;

        // Inflated against llFilter without attaching, so the layout params are LinearLayout
        // params that can take the right margin.
        View view = getLayoutInflater().inflate(R.layout.tx_layout_label_blue_u3, mViewBinding.llFilter, false);
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) view.getLayoutParams());
        params.rightMargin = (int) getResources().getDimension(R.dimen.tx_cell_space_20);
        view.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tx_label_text)).setText(title);
        view.setTag(checkedDataModel);
        mViewBinding.llFilter.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (int) checkedDataModel.getId();
                if (id == 1) {
                    typeId = -1;
                } else if (id == 2) {
                    statusId = -1;
                }

                checkedFilters.remove(checkedDataModel);
                mViewBinding.llFilter.removeView(v);
                statusViewModel.removeSelectedValue(checkedDataModel);

                // Hides the container once the last label is gone, matching what renderLabels
                // does.
                if (mViewBinding.llFilter.getChildCount() == 0) {
                    mViewBinding.scrollView.setVisibility(View.GONE);
                }
                showContent();
            }
        });
    }

    /**
     * Index 0 marks the teacher label; for any other index a click only removes the view and
     * reloads.
     */
    public final void addFilterLabel(final TXFilterDataModel model, final int index) {
        final String title = model.getTitle();
        if (TextUtils.isEmpty(title))
            return;

        View view = getLayoutInflater().inflate(R.layout.tx_layout_label_blue_u3, mViewBinding.llFilter, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.rightMargin = (int) getResources().getDimension(R.dimen.tx_cell_space_20);
        view.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tx_label_text)).setText(title);
        view.setTag(model);
        mViewBinding.llFilter.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    // Puts the teacher filter back to the all-teachers item and clears the menu's
                    // selection before the reload.
                    teacherFilter = teacherViewModel.createAllTeacherItem();
                    teacherViewModel.deleteSelectedItem(model);
                }
                mViewBinding.llFilter.removeView(v);
                if (mViewBinding.llFilter.getChildCount() == 0) {
                    mViewBinding.scrollView.setVisibility(View.GONE);
                }
                showContent();
            }
        });
    }

    /**
     * Sets typeId and statusId from the selections. A value of -1 skips only that entry's label,
     * and later entries are still handled.
     */
    public final void addStatusLabels(Map<TXFilterCheckedDataModel, Object> data) {
        for (Map.Entry<TXFilterCheckedDataModel, Object> checkedData : data.entrySet()) {
            TXFilterCheckedDataModel checkedDataModel = checkedData.getKey();
            TXFilterDataModel dataModel = (TXFilterDataModel) checkedData.getValue();
            int id = (int) checkedDataModel.getId();
            // Group 1 sets typeId and group 2 sets statusId, while any other group gets a label
            // without changing either; for example {group 1 → id 3, group 2 → id -1} gives typeId
            // 3, statusId -1 and a single label.
            if (id == 1) {
                typeId = (int) dataModel.getId();
                if (typeId == -1)
                    continue;
            } else if (id == 2) {
                statusId = (int) dataModel.getId();
                if (statusId == -1)
                    continue;
            }
            addCheckedLabel(checkedDataModel, dataModel);
        }
    }

    @Override
    public void preInit() {
        // Defaults to browsing mode; homeworkModel may be null, which onItemClick checks for.
        shareMode = getIntent().getBooleanExtra("intent.boolean.is.share", false);
        homeworkModel = (TXEClassZoomHomeworkModel) getIntent().getSerializableExtra("intent.item.homework.model");
        // 有权限时显示校区筛选
        if (TXAccountManager.getInstance().hasPermission(252L)) {
            mViewBinding.dropDownMenu.setTabs(getResources().getStringArray(R.array.txe_class_zoom_classes_filter_title));
            courseTabIndex = 0;
            teacherTabIndex = 1;
            statusTabIndex = 2;
        } else {
            mViewBinding.dropDownMenu.setTabs(getResources().getStringArray(R.array.txe_class_zoom_classes_filter_title_without_permission));
            // -1 never matches a tab position, so the absent campus menu is never asked for a
            // view.
            courseTabIndex = -1;
            teacherTabIndex = 0;
            statusTabIndex = 1;
        }

        mViewBinding.dropDownMenu.setOnTabClickListener(this);
        mViewBinding.dropDownMenu.setGetContentHeight(this);
        // The filters need the drop-down menu from the binding; the presenter is created after
        // them.
        initFilters();
        cPresenter = new ClassZoomPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title reflects whether the screen is choosing a class for a homework or just listing
        // classes.
        setBackTitle(getString(shareMode ? R.string.txe_class_zoom_class_select_title : R.string.txe_class_zoom_class_list_title));
        BaseTitleActivity.MenuItem searchItem = new BaseTitleActivity.MenuItem();
        searchItem.id = ID_SEARCH;
        searchItem.iconRes = R.drawable.tx_ic_search_blue_u2;
        searchItem.title = "";
        searchItem.type = 2;
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{searchItem}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int resId, Object tag) {
                if (resId == ID_SEARCH) {
                    // The search screen gets the same share mode and homework, so choosing a class
                    // there behaves the same way.
                    TXEClassZoomClassSearchActivity.start(TXEClassZoomClassListActivity.this, shareMode, homeworkModel);
                }
            }
        });
        listView.setOnCreateEmptyViewListener(new EmptyViewListener() {
            @Override
            public void onCreateEmptyView(View emptyView) {
                if (emptyView == null) {
                    return;
                }
                TextView tv = (TextView) emptyView.findViewById(R.id.tx_ids_list_empty_msg);
                if (tv != null) {
                    tv.setText(R.string.txe_class_zoom_class_empty_tips);
                }
            }
        });
    }

    public final void initFilters() {
        if (TXAccountManager.getInstance().hasPermission(252L)) {
            courseFilterView = new ClassRangeFilterMenu(this, mViewBinding.dropDownMenu);
            // With the permission the campus filter starts at the all item; without it, it is
            // fixed to the mine item and has no menu.
            courseFilter = ClassRangeFilterMenu.createAllItem();
            courseFilterView.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
                @Override
                public void onItemClick(TXFilterDataModel itemModel) {
                    // Picking the current campus again is ignored, so there is no reload; a campus
                    // choice adds no label.
                    if (itemModel == null || itemModel.getId() == courseFilter.getId())
                        return;
                    courseFilter = itemModel;
                    showContent();
                }
            });
        } else {
            courseFilter = ClassRangeFilterMenu.createMineItem();
        }

        teacherViewModel = new TXEClassTeacherViewModel(this, mViewBinding.dropDownMenu);
        teacherFilter = teacherViewModel.createAllTeacherItem();
        teacherViewModel.setSearchEnabled(true);
        teacherViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel itemModel) {
                // Re-picking the current teacher is ignored; a new teacher re-renders the labels
                // before the reload.
                if (itemModel == null || itemModel.getId() == teacherFilter.getId())
                    return;
                teacherFilter = itemModel;
                renderLabels();
                showContent();
            }
        });

        statusViewModel = new TXEClassFilterStatusViewModel(this, mViewBinding.dropDownMenu);
        typeId = -1;
        statusId = -1;
        // Applies the menu's initial checks with isInit true, so labels are drawn but no load is
        // started from here.
        applySelectedFilters(statusViewModel.getCheckedData(), true);
        statusViewModel.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object data) {
                applySelectedFilters(data, false);
            }
        });
    }

    public void applySelectedFilters(Object data, boolean isInit) {
        if (data == null) {
            return;
        }
        // The confirm payload must be this map type, or the cast fails.
        Map<TXFilterCheckedDataModel, Object> map = (Map<TXFilterCheckedDataModel, Object>) data;
        // Map equality compares the entries, so confirming an unchanged selection neither redraws
        // nor reloads.
        if (checkedFilters.equals(map)) {
            return;
        }

        // Clearing and resetting both ids first lets unchecked groups fall back to -1;
        // renderLabels then derives the ids again through addStatusLabels.
        checkedFilters.clear();
        typeId = -1;
        statusId = -1;
        checkedFilters.putAll(map);
        renderLabels();
        if (!isInit) {
            showContent();
        }
    }

    @Override
    public void onItemClick(TXEClassZoomClassModel data, View view) {
        // Share mode opens the homework editor for the tapped class with the homework's type,
        // title and content; with no homework model the tap does nothing.
        if (shareMode) {
            if (homeworkModel != null) {
                TXEClassZoomAddHomeworkActivity.launchWithDetails(this, data.courseId, homeworkModel.type, homeworkModel.title, homeworkModel.content);
            }
        } else {
            // The tapped class is remembered so that the result for request code 1001 can adjust
            // its unread count.
            tempModel = data;
            TXEClassZoomListActivity.launchForResult(this, data.courseId, data.courseName, 1001, this);
        }
    }

    @Override
    public void onLoadMore(TXEClassZoomClassModel data) {
        // pageIndex starts at 1 on refresh and goes up by one for each page that arrives.
        // Uses the same filters as onRefresh with an empty keyword; the campus id is narrowed to
        // int.
        cPresenter.loadClassList((int) courseFilter.getId(), statusId, typeId, teacherFilter.getId(), "", pageIndex + 1);
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1 with the current filters and an empty keyword.
        pageIndex = 1;
        cPresenter.loadClassList((int) courseFilter.getId(), statusId, typeId, teacherFilter.getId(), "", pageIndex);
    }


    @Override
    public CellHolder<TXEClassZoomClassModel> onCreateCell(int type) {
        // The activity is passed as the listener for the cell's teacher taps.
        return new ZoomClassCellHolder(null, this, shareMode);
    }

    @Override
    public View getTabView(int position) {
        // Each menu is given the current selection before it is shown; the campus and teacher
        // menus also reload their data, the teacher menu with an empty search, each time their tab
        // opens.
        if (position == courseTabIndex) {
            courseFilterView.initData(courseTabIndex, courseFilter);
            courseFilterView.loadData();
            return courseFilterView.getView();
        } else if (position == teacherTabIndex) {
            teacherViewModel.initData(teacherTabIndex, teacherFilter);
            teacherViewModel.searchTeachers("");
            return teacherViewModel.getView();
        } else if (position == statusTabIndex) {
            statusViewModel.initData(statusTabIndex, checkedFilters);
            return statusViewModel.getView();
        }
        // A position that matches no tab yields no content view.
        return null;
    }

    @Override
    public void setPresenter(ClassZoomPresenter presenter) {
        cPresenter = presenter;
    }

    @Override
    public void onDataLoaded(boolean isRefresh, List<TXEClassZoomClassModel> data) {
        if (isRefresh) {
            listView.setAllData(data);
        } else {
            // A failed load-more leaves pageIndex unchanged, so the next attempt asks for the same
            // page again.
            pageIndex++;
            listView.appendData(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001: //每一个班级下面未读圈子数
                if (resultCode == RESULT_OK && data != null) {
                    int handleCount = data.getIntExtra("intent.out.int.handle.count", 0);
                    if (tempModel != null) {
                        // Subtracts the count handled in the opened class; for example 5 unread
                        // minus 2 handled leaves 3, and the row is redrawn.
                        tempModel.unreadMsgCount -= handleCount;
                        listView.updateItem(tempModel);
                    }
                }
                break;
        }
    }

    /**
     * In share mode any LongHolder event closes the list.
     */
    public void onEventMainThread(LongHolder holder) {
        if (shareMode && holder != null) {
            finish();
        }
    }

    public void onEventMainThread(ZoomDraftState holder) {
        // A draft-state event closes the list only in share mode and only when its status is 0.
        if (shareMode && holder != null && holder.status == 0) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class has been torn down.
        cPresenter.destroy();
    }

    @Override
    public void onTeachersClick(List<TXETeacherModel> dutyTeachers, List<TXETeacherModel> attendTeachers, View anchorView) {
        TXETeachersView teachersView = new TXETeachersView(this);

        List<TXTeacherModel> dutyTeacherModels = new ArrayList<>();
        for (TXETeacherModel teacherModel : dutyTeachers) {
            TXTeacherModel dutyModel = new TXTeacherModel();
            dutyModel.id = teacherModel.id;
            dutyModel.name = teacherModel.name;
            dutyModel.avatarUrl = teacherModel.avatar;
            dutyTeacherModels.add(dutyModel);
        }
        List<TXTeacherModel> shareTeacherModels = new ArrayList<>();
        for (TXETeacherModel teacherModel : attendTeachers) {
            TXTeacherModel attendModel = new TXTeacherModel();
            attendModel.id = teacherModel.id;
            attendModel.name = teacherModel.name;
            attendModel.avatarUrl = teacherModel.avatar;
            shareTeacherModels.add(attendModel);
        }
        teachersView.showTeachers(dutyTeacherModels, shareTeacherModels);

        final TeacherPopupWindow popupWindow = new TeacherPopupWindow();
        popupWindow.setContentView(teachersView);
        popupWindow.setOffsetX(0);
        popupWindow.setAnchor(anchorView, DisplayUtils.dip2px(this, 32.0f));
        popupWindow.setActivity(this);
        popupWindow.setAlpha(0.4f);
        popupWindow.setHorizontalMargin(DisplayUtils.dip2px(this, 25.0f));
        popupWindow.show();
    }

    @Override
    public int getContentHeight(int index) {
        // Returns -1 for every tab.
        return -1;
    }

    @Override
    public void onClassListError(boolean isRefresh, long code, String message) {
        // Refresh errors and load-more errors go to separate list handlers, so a failed page load
        // does not replace rows already shown.
        if (isRefresh) {
            listView.showRefreshError(TXEClassZoomClassListActivity.this, code, message);
        } else {
            listView.showLoadMoreError(TXEClassZoomClassListActivity.this, code, message);
        }
    }
}
