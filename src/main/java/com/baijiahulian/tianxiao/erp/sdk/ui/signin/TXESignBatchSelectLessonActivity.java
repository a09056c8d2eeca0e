/*
 * Lets the user pick several unlocked lessons of one course and passes their ids to the batch
 * sign-in screen. The course's lessons are fetched, and the whole list is shown. Only unlocked
 * lessons are copied into selectableLessons. Tapping a lesson toggles it in selectedLessons, which
 * sets the row's cell type and the header's title and select-all or unselect-all button. Confirm
 * starts TXESignBatchActivity for a result, and an OK reply closes this screen; a
 * BatchLessonChangedEvent for the same course reloads the list.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.SchedulePresenter;
import unnamed.ServiceDataRequester;
import unnamed.SignLessonCell;
import unnamed.BatchLessonChangedEvent;
import unnamed.ToastUtil;

public class TXESignBatchSelectLessonActivity extends BaseListActivity<TXECourseLessonModel> implements View.OnClickListener {

    /**
     * Passed to TXESignBatchActivity and matched again in onActivityResult, where an OK result
     * with this code finishes the screen.
     */
    private static final int REQUEST_CODE_BATCH_SIGN = 10001;
    /**
     * View types produced by getItemViewType and turned into cells by onCreateCell; ITEM_SELECTED
     * builds SignLessonCell(true).
     */
    private static final int ITEM_NORMAL = 0;
    private static final int ITEM_SELECTED = 1;
    public SchedulePresenter repository;

    public long courseId;
    /**
     * Checked lessons in tap order; that order becomes the order of ids sent on confirm.
     * Membership is tested with contains and remove, so it depends on the model's equality.
     */
    public List<TXECourseLessonModel> selectedLessons;
    /**
     * Rebuilt from the unlocked lessons on each successful load; select-all copies exactly this
     * list.
     */
    public List<TXECourseLessonModel> selectableLessons;

    public TextView confirmButton;

    /**
     * The course id goes under "course_id", which preInit reads back with a default of 0.
     */
    public static void start(CampusContext context, long courseId) {
        Intent intent = new Intent(context.getAndroidContext(), TXESignBatchSelectLessonActivity.class);
        intent.putExtra("course_id", courseId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Positions of 0 or below are ignored, so the -1 used for "no new lesson" never scrolls.
     */
    public final void scrollToPosition(int position) {
        //移动到新课程
        if (position > 0) {
            listView.scrollToPosition(position);
        }
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here, inside the validity check, so it exists before the base class
        // looks up the list view.
        setContentView(R.layout.txe_activity_sign_batch_select_lesson);
        return false;
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_sign_batch_select_lesson_lv;
    }

    @Override
    public void preInit() {
        super.preInit();
        repository = CampusComponents.getInstance(this).getCourseService();
        courseId = getIntent().getLongExtra("course_id", 0);
        // Both lists are created before onCreate, so header clicks and load callbacks never see
        // null.
        selectedLessons = new ArrayList<>();
        selectableLessons = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader();
        bindViews();
    }


    /**
     * The right button offers select-all while fewer lessons are selected than are selectable, or
     * when none are selectable. Otherwise it offers unselect-all. With 3 selectable and 3 selected
     * it shows unselect-all. With 0 selectable it still shows select-all, which then selects
     * nothing. The comparison is by count only. Each handler calls back into this method so the
     * button flips after use.
     */
    public final void updateSelectionTitle() {
        if (selectableLessons.size() == 0 || selectedLessons.size() < selectableLessons.size()) {
            setRightText(R.string.tx_select_all, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLessons.clear();
                    selectedLessons.addAll(selectableLessons);
                    listView.notifyDataChanged();
                    updateSelectionTitle();
                }
            });
        } else {
            setRightText(R.string.tx_unselect_all, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLessons.clear();
                    listView.notifyDataChanged();
                    updateSelectionTitle();
                }
            });
        }

        if (selectedLessons.size() == 0) {
            setTitleText(getString(R.string.txe_sign_batch_sign));
        } else {
            // The title shows the selection count once anything is picked, and the plain batch
            // title when the selection is empty.
            setTitleText(getString(R.string.txe_sign_batch_select_count, selectedLessons.size()));
        }
    }

    /**
     * Sets the same state updateSelectionTitle gives for an empty selection, plus a cancel button
     * that closes the screen.
     */
    public final void setupHeader() {
        setTitleText(getString(R.string.txe_sign_batch_sign));
        setRightText(R.string.tx_select_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLessons.clear();
                selectedLessons.addAll(selectableLessons);
                listView.notifyDataChanged();
                updateSelectionTitle();
            }
        });
        setRightTextButton(getString(R.string.tx_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void bindViews() {
        confirmButton = (TextView) findViewById(R.id.txe_activity_sign_batch_select_lesson_tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Reached only through onRefresh; it fills the list, rebuilds selectableLessons and scrolls to
     * the lesson whose id matches model.newLessonId.
     */
    public final void loadLessons() {

        repository.fetchCourseLessonListByCourse(this, courseId, new ServiceDataRequester.ModelCallback<TXCourseLessonListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCourseLessonListModel model, Object context) {
                // Results arriving after the screen is no longer active are dropped.
                if (!isActive()) {
                    return;
                }
                if(response.code == 0L){
                    // Stays -1 when no id matches; the loop does not break, so the last matching
                    // index wins.
                    int newLesson = -1;
                    // Cleared before the rebuild so repeated loads do not add duplicates.
                    selectableLessons.clear();
                    List<TXECourseLessonModel> list = model.list;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i ++) {
                            TXECourseLessonModel lesson = list.get(i);
                            if (lesson.lessonId == model.newLessonId) {
                                //记住新课程的位置
                                newLesson = i;
                            }
                            //可选择课程：未锁定的课程
                            if (!lesson.isLessonLocked()) {
                                selectableLessons.add(lesson);
                            }
                        }
                    }

                    // Locked lessons are displayed too; onItemClick ignores taps on them.
                    listView.setAllData(list);
                    //如果有新的课程，移动到新课程
                    final int finalNewLesson = newLesson;
                    // Posted to the view so the scroll runs after the new data has been handed to
                    // the list.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Bounds check against the current data, e.g. index 5 of 8 rows
                            // scrolls, while -1 or 0 does nothing.
                            if (listView.getAllData() != null && finalNewLesson > 0 && finalNewLesson < listView.getAllData().size()) {
                                scrollToPosition(finalNewLesson);
                            }
                        }
                    });
                } else {
                    listView.showLoadError(TXESignBatchSelectLessonActivity.this, response.code, response.message);
                }
            }
        }, null);

    }

    @Override
    public CellHolder<TXECourseLessonModel> onCreateCell(int viewType) {
        if (ITEM_SELECTED == viewType) {
            return new SignLessonCell(true);
        }
        return new SignLessonCell(false);
    }


    @Override
    public void onItemClick(TXECourseLessonModel data, View view) {
        if (data == null) {
            return;
        }
        if (data.isLessonLocked()) {
            return;
        }
        if (selectedLessons.contains(data)) {
            selectedLessons.remove(data);
        } else {
            selectedLessons.add(data);
        }
        updateSelectionTitle();

        listView.notifyItemChanged(data);
    }

    @Override
    public void onLoadMore(TXECourseLessonModel data) {

    }

    @Override
    public void onRefresh() {
        loadLessons();
    }

    @Override
    public int getItemViewType(@Nullable TXECourseLessonModel item) {
        // A null item or any lesson not in the selection gets the normal cell.
        if (selectedLessons.contains(item)) {
            return ITEM_SELECTED;
        }
        return ITEM_NORMAL;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txe_activity_sign_batch_select_lesson_tv_confirm) {
            // An empty selection only shows a hint.
            if (selectedLessons == null || selectedLessons.size() == 0) {
                ToastUtil.showShortText(this, getString(R.string.txe_sign_batch_select_hint));
                return;
            }
            // Ids are copied in selectedLessons order.
            long[] lessonIds = new long[selectedLessons.size()];
            for (int i = 0; i < selectedLessons.size(); i ++) {
                lessonIds[i] = selectedLessons.get(i).lessonId;
            }
            TXESignBatchActivity.start(this, courseId, lessonIds, REQUEST_CODE_BATCH_SIGN, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, returns here with the selection kept.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_BATCH_SIGN == requestCode) {
            finish();
        }
    }

    /********************************* event **********************************/
    @SuppressWarnings("unused")
    public void onEventMainThread(BatchLessonChangedEvent holder) {
        // The event's course id is compared with courseId, so only events for this course
        // reload the list.
        if(holder.courseId != courseId){//不是当前课程的事件不处理。
            return;
        }
        // Reloads the lessons through the same path as a pull-to-refresh.
        onRefresh();
    }
}
