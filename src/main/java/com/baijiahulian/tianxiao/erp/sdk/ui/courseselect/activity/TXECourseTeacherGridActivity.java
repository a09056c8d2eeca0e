/*
 * Shows a course's chosen teachers as an editable grid and hands the final list back to the
 * caller. Entry 0 is a sentinel with id -1 that opens TXEMultiSelectOrgTeacherActivity, entry 1 is
 * a sentinel with id -2 that toggles removal mode, and real teachers start at index 2. Picker
 * results are inserted at index 2, and taps in removal mode delete teachers. Back or done returns
 * everything from index 2 on, but only if anything changed.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.TeacherCellHolder;

/**
 * 教师列表(grid)
 */

public class TXECourseTeacherGridActivity extends BaseListActivity<TXEOrgTeacherModel> implements TeacherCellHolder.ModeProvider {

    /**
     * True while taps on teacher entries remove them; getMode reports this to the cells as 2, and
     * as 1 otherwise.
     */
    public boolean multiSelectMode = false;
    /**
     * Set by any insert or removal; confirmSelection sets a result only when this is true.
     */
    public boolean selectionChanged = false;

    /**
     * Sentinel kept at index 0 whose id -1 makes a tap open the teacher picker.
     */
    public TXEOrgTeacherModel allTeacherOption;
    /**
     * Sentinel kept at index 1 whose id -2 makes a tap toggle removal mode; it is only in the list
     * while real teachers are listed.
     */
    public TXEOrgTeacherModel multiSelectOption;

    /**
     * The list travels as a Serializable extra and becomes the starting teachers in onCreate; the
     * caller gets the result back in onActivityResult with requestCode.
     */
    public static void start(Activity context, int requestCode, List<TXEOrgTeacherModel> list, CampusContext campus) {
        Intent intent = new Intent(context, TXECourseTeacherGridActivity.class);
        intent.putExtra("INTENT_IN_TEACHER_LIST", (Serializable) list);
        CampusUtils.putCampusToIntent(intent, campus);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout here so the list view named by getListViewId exists; always reports the
        // parameters as valid.
        setContentView(R.layout.txe_activity_course_all_teacher);
        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_course_all_teacher_lv;
    }

    /**
     * 获取返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1003 is the request code used when opening the picker, and the extra key matches the one
        // TXEMultiSelectOrgTeacherActivity.onConfirm writes.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            setSelectedTeachers((List<TXEOrgTeacherModel>) data.getSerializableExtra("intent.out.list.teacher"));
        }
    }

    /**
     * 返回结果给前一页面
     */
    @Override
    public void onBackPressed() {
        // Back does not call super; confirmSelection sets any result and then finishes the screen.
        confirmSelection();
    }

    public static void onDoneClicked(TXECourseTeacherGridActivity self) {
        self.confirmSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClicked(TXECourseTeacherGridActivity.this);
            }
        });
        setTitleText(getString(R.string.txe_course_all_teacher));

        allTeacherOption = new TXEOrgTeacherModel();
        allTeacherOption.teacherId = -1;
        allTeacherOption.teacherName = "";

        multiSelectOption = new TXEOrgTeacherModel();
        multiSelectOption.teacherId = -2;
        multiSelectOption.teacherName = "";

        // With teachers, both sentinels are inserted at 0 in reverse order so the list reads [all,
        // multi, t1, t2, ...]; with none, only the picker sentinel is shown.
        List<TXEOrgTeacherModel> teachers = (List<TXEOrgTeacherModel>) getIntent().getSerializableExtra("INTENT_IN_TEACHER_LIST");
        if (teachers != null && teachers.size() > 0) {
            teachers.add(0, multiSelectOption);
            teachers.add(0, allTeacherOption);
            listView.setAllData(teachers);
        } else {
            listView.setAllData(Arrays.asList(allTeacherOption));
        }
    }

    @Override
    public CellHolder<TXEOrgTeacherModel> onCreateCell(int cellType) {
        return new TeacherCellHolder(this);
    }

    @Override
    public void onItemClick(TXEOrgTeacherModel item, View view) {
        final long id = item.teacherId;

        // Opening the picker first leaves removal mode; the whole list, sentinels included, is
        // passed to the picker.
        if (id == -1) {//打开老师多选页面
            multiSelectMode = false;
            listView.notifyDataChanged();
            TXEMultiSelectOrgTeacherActivity.start(this, listView.getAllData(), 1003, this);
        } else if (id == -2) {//切换删除模式
            multiSelectMode = !multiSelectMode;
            listView.notifyDataChanged();
        } else if (multiSelectMode) {//删除模式下移除该老师
            removeTeacher(item);
        }
    }

    //把选择页返回的老师插入列表
    public final void setSelectedTeachers(List<TXEOrgTeacherModel> selectedTeachers) {
        // A null or empty result changes nothing and leaves selectionChanged untouched.
        if (selectedTeachers == null || selectedTeachers.size() == 0) {
            return;
        }
        selectionChanged = true;
        // If only the picker sentinel is left, the removal toggle is appended so index 2 exists:
        // [all] plus picked [A, B] becomes [all, multi, A, B].
        if (listView.getAllData().size() < 2) {
            listView.addItem(multiSelectOption);
        }
        listView.insertAll(selectedTeachers, 2);
    }

    public final void removeTeacher(TXEOrgTeacherModel teacher) {
        if (teacher == null) {
            return;
        }
        selectionChanged = true;
        // Three entries means one real teacher; removing it resets the list to just the picker
        // sentinel, which drops the removal toggle too.
        if (listView.getAllData().size() == 3) {
            listView.setAllData(Arrays.asList(allTeacherOption));
        } else {
            listView.removeItem(teacher);
        }
    }

    @Override
    public int getMode() {
        return multiSelectMode ? 2 : 1;
    }

    public final void confirmSelection() {
        // An unchanged list sets no result, so the caller gets the default canceled result.
        if (selectionChanged) {
            final List<TXEOrgTeacherModel> list = listView.getAllData();
            // More than two entries means at least one real teacher: [all, multi, A, B] returns
            // [A, B] under INTENT_OUT_TEACHER_LIST.
            if (list.size() > 2) {
                final Intent intent = new Intent();

                final ArrayList<TXEOrgTeacherModel> selection = new ArrayList<TXEOrgTeacherModel>(list.subList(2, list.size()));
                intent.putExtra("INTENT_OUT_TEACHER_LIST", selection);
                setResult(RESULT_OK, intent);
            } else {
                // Everything was removed, so RESULT_OK is sent with no list extra.
                setResult(RESULT_OK);
            }
        }
        // Finishes whether or not a result was set.
        finish();
    }

    /**
     * Left empty because the list is built only from the intent extra and picker results, so there
     * is nothing to refresh or page.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(TXEOrgTeacherModel tag) {

    }
}
