/*
 * Lists the lessons of one course, lets the user select several of them, and then batch deletes
 * them or opens the batch edit menu for them. loadLessons fetches the list and, in the same pass,
 * records the unlocked lessons in selectableIds and selectableCount. Taps, the select-all button
 * and the title all work from selectedIds, the shared set of chosen lesson ids. getItemViewType
 * sends selected lessons to view type 1, so onCreateCell builds them with the selected flag. After
 * a successful delete the selection is cleared and the list reloaded, and a
 * BatchLessonChangedEvent for this course reloads it too.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.SchedulePresenter;
import unnamed.LessonCellAdapter;
import unnamed.LessonService;
import unnamed.LoadingDialogs;
import unnamed.LongPair;
import unnamed.ServiceDataRequester;
import unnamed.BatchLessonChangedEvent;
import unnamed.ToastUtil;

/**
 * 课表-批量管理
 * <p>
 * 处理了课程多选
 */
public class TXECourseBatchManageActivity extends BaseListActivity<TXECourseLessonModel> implements View.OnClickListener {

    /**
     * Passed on to every cell and to the edit menu, where it selects 1v1 or normal behaviour.
     */
    public TXErpModelConst.OrgCourseType courseType;

    //业务Api
    public long courseId;  //班级ID

    /**
     * Service that fetches the course's lesson list.
     */
    public SchedulePresenter courseLessonApi;
    /**
     * Service that performs the batch delete.
     */
    public LessonService lessonArrangeManager;

    /**
     * Ids of the lessons currently chosen; being a set, a lesson is held at most once, and this
     * set is what the edit menu and the delete request receive.
     */
    public Set<Long> selectedIds;  //选择的课程id
    /**
     * This collection holds only unlocked lessons. It is cleared on every load, so it holds
     * only the ids of the latest list.
     */
    public Collection<Long> selectableIds; //所有可选课程id
    /**
     * Number of unlocked lessons in the latest list; a tap compares the selection size with it to
     * decide whether everything is selected.
     */
    public int selectableCount;    //可选的总课程数量
    /**
     * True while the select-all button reads unselect all; onClick uses it to choose between
     * filling and clearing the selection.
     */
    public boolean allSelected;

    public String activityTitle;   //Activity 标题
    public TextView selectAllButton; //全选按钮
    public TextView titleView;// 标题内容

    /**
     * The keys here must match those read in preInit.
     */
    public static void start(CampusContext host, long courseId, TXErpModelConst.OrgCourseType courseType, String title) {
        Intent intent = new Intent(host.getAndroidContext(), TXECourseBatchManageActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_type", courseType);
        intent.putExtra("activity_title", title);
        CampusUtils.putCampusToIntent(intent, host);
        host.getAndroidContext().startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        courseLessonApi = CampusComponents.getInstance(this).getCourseService();
        lessonArrangeManager = CampusComponents.getInstance(this).getSettingsService();
        if (getIntent() != null) {
            courseId = getIntent().getLongExtra("course_id", 0);
            courseType = (TXErpModelConst.OrgCourseType) getIntent().getSerializableExtra("course_type");
            activityTitle = getIntent().getStringExtra("activity_title");
        }
        // The selection starts empty; selectableIds is filled only once the lessons load.
        selectedIds = new HashSet<>();
        selectableIds = new ArrayList<>();
        allSelected = false;
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_list_lv;
    }

    @Override
    public boolean isParamsValid() {
        // Sets the batch manage layout, which holds the list view named by getListViewId and the
        // buttons that onCreate wires up.
        setContentView(R.layout.txe_activity_batch_manage);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectAllButton = (TextView) findViewById(R.id.txe_activity_tv_all);
        titleView = (TextView) findViewById(R.id.txe_activity_tv_title);
        if (titleView != null) {
            // The title shows the passed-in title until at least one lesson is selected.
            titleView.setText(activityTitle);
        }

        selectAllButton.setOnClickListener(this);
        findViewById(R.id.txe_activity_tv_complete).setOnClickListener(this);
        findViewById(R.id.txe_activity_batch_manage_edit).setOnClickListener(this);
        findViewById(R.id.txe_activity_batch_manage_delete).setOnClickListener(this);
    }

    /**
     * Null models and unselected lessons get type 0; only lessons whose id is in selectedIds get
     * type 1.
     */
    @Override
    public int getItemViewType(@Nullable TXECourseLessonModel model) {
        if (model == null) {
            return 0;
        }
        if (selectedIds.contains(model.lessonId)) {
            return 1;
        }
        return 0;
    }

    @Override
    public CellHolder<TXECourseLessonModel> onCreateCell(int itemType) {
        // Type 0 builds an unselected cell and any other type a selected one, matching
        // getItemViewType.
        if (itemType ==0 ) {
            return new LessonCellAdapter(this, false, courseType);
        } else {
            return new LessonCellAdapter(this, true, courseType);
        }
    }

    @Override
    public void onItemClick(TXECourseLessonModel model, View view) {
        if (model == null) {
            return;
        }

        // Locked lessons can't be toggled, which matches loadLessons leaving them out of
        // selectableCount.
        if(model.isLessonLocked()) {    //锁定的课程不让选
            return;
        }

        // A tap toggles the lesson into or out of the selection.
        if (selectedIds.contains(model.lessonId)) {
            selectedIds.remove(model.lessonId);
        } else {
            selectedIds.add(model.lessonId);
        }
        // With 5 unlocked lessons, selecting the fifth makes the size equal 5, so allSelected
        // turns true and the button offers unselect all; removing one flips it back.
        allSelected = selectedIds.size() == selectableCount;
        if (allSelected) {
            selectAllButton.setText(getString(R.string.tx_unselect_all));
        } else {
            selectAllButton.setText(getString(R.string.tx_select_all));
        }

        // An empty selection falls back to the passed-in title; otherwise the title format is
        // filled with the count, for example 3 for three chosen lessons.
        if (selectedIds.isEmpty()) {
            titleView.setText(activityTitle);
        } else {
            titleView.setText(String.format(getString(R.string.txe_batch_manage_title), selectedIds.size()));
        }
        // Redraw only this row so it takes its new view type.
        listView.updateItem(model, model);
    }

    @Override
    public void onLoadMore(TXECourseLessonModel model) {

    }

    @Override
    public void onRefresh() {
        // Reset before the request; the callback recounts from the fetched lessons.
        selectableCount = 0;
        loadLessons();
    }


    private void loadLessons() {
        courseLessonApi.fetchCourseLessonList(this, courseId,
                new ServiceDataRequester.ModelCallback<TXCourseLessonListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCourseLessonListModel model, Object localResponse) {
                        // Only code 0 counts as success; any other code shows the server error in
                        // the list instead.
                        if (response.code == 0) {
                            final List<TXECourseLessonModel> lessons = model.list;
                            if (lessons != null) {
                                // Counters are reset again here so that each load counts only the
                                // lessons it just received.
                                selectableCount = 0;
                                selectableIds.clear();
                                // 计算出所有可选择课程的id
                                for (TXECourseLessonModel lesson : lessons) {
                                    // Locked lessons are skipped, so select-all and the
                                    // all-selected check cover only lessons a user may pick.
                                    if(lesson.isLessonLocked()) {
                                        continue;
                                    }
                                    selectableCount++;
                                    selectableIds.add(lesson.lessonId);
                                }
                            }
                            listView.setAllData(lessons);
                        } else {
                            listView.showError(TXECourseBatchManageActivity.this, response.code, response.message);
                        }
                    }
                }, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txe_activity_tv_all) {  //全选
            // Select all copies every unlocked id from the latest load into the selection, while
            // the other branch empties it; allSelected then flips and the whole list redraws so
            // each row takes its new view type.
            if (!allSelected) {
                selectedIds.clear();
                selectedIds.addAll(selectableIds);
                selectAllButton.setText(getString(R.string.tx_unselect_all));
                titleView.setText(String.format(getString(R.string.txe_batch_manage_title), selectedIds.size()));
            } else {
                selectedIds.clear();
                selectAllButton.setText(getString(R.string.tx_select_all));
                titleView.setText(activityTitle);
            }
            allSelected = !allSelected;
            listView.notifyDataChanged();
        } else if (v.getId() == R.id.txe_activity_tv_complete) { //完成
            // Done just closes the screen without any request.
            finish();
        } else if (v.getId() == R.id.txe_activity_batch_manage_delete) {  // 批排--删除
            if (selectedIds.isEmpty()) {    //请选择课程
                ToastUtil.showShortText(TXECourseBatchManageActivity.this, getString(R.string.txe_batch_manage_un_select_lesson));
                return;
            }
            // Cancel only dismisses the dialog.
            ConfirmDialog.OnButtonClickListener cancel = new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            };
            ConfirmDialog.OnButtonClickListener action = new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    // The confirm dialog closes first, and a loading dialog stays up until the
                    // delete result returns.
                    dialog.dismiss();
                    LoadingDialogs.show(TXECourseBatchManageActivity.this);
                    lessonArrangeManager.batchDelete(TXECourseBatchManageActivity.this, courseId, selectedIds, new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                        @Override
                        public void onModelResult(RequestResult response, TXELessonArrangeResultModel xeBatchOptResultModel, Object localResponse) {
                            // If the screen is no longer active when the result arrives, nothing
                            // is touched, the loading dialog included.
                            if (!isActive()) {
                                return;
                            }
                            LoadingDialogs.dismiss();
                            if (response.code == 0) {
                                //清空已选的课
                                selectedIds.clear();
                                // The reload refetches the lessons, so deleted ones drop out and
                                // the selectable ids are recounted.
                                listView.reload();
                                // A LongPair with the course id in first is posted through
                                // EventUtils so other listeners can react to the delete.
                                LongPair longPair = new LongPair();
                                longPair.first = courseId;
                                EventUtils.postEvent(longPair);
                            } else {
                                response.showError();
                            }
                        }
                    });
                }
            };

            // The confirm message is filled with the number of selected lessons.
            ConfirmDialog.show(TXECourseBatchManageActivity.this, getString(R.string.txe_batch_manage_delete_title),
                    String.format(getString(R.string.txe_batch_manage_batch_delete), selectedIds.size()), getString(R.string.tx_cancel),
                    cancel, getString(R.string.tx_confirm), action);
        } else if (v.getId() == R.id.txe_activity_batch_manage_edit) {   //批排--编辑
            if (selectedIds.isEmpty()) {    //请选择课程
                ToastUtil.showShortText(TXECourseBatchManageActivity.this, getString(R.string.txe_batch_manage_un_select_lesson));
                return;
            }
            // The edit menu receives the selection set together with its current size as the
            // count.
            TXECourseBatchEditActivity.start(this, courseId, selectedIds, selectedIds.size(), courseType);
        }
    }

    /**
     * A BatchLessonChangedEvent for this course reloads the list so changed lessons show their new
     * data; events for other courses are ignored.
     */
    public void onEventMainThread(BatchLessonChangedEvent event) {
        if (event.courseId != courseId) {
            return;
        }

        listView.reload();
    }
}
