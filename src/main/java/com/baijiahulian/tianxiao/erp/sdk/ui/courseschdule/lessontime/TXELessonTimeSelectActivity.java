/*
 * Shows the lesson time list for picking one slot and returns it to the caller through the
 * activity result. The caller's current start and end times pre-select a matching slot when items
 * arrive, and edits or deletions of the selected slot made on this screen rewrite the pending
 * result before the base list is updated.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

import java.util.List;

import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LessonTimeSelectFragment;

public class TXELessonTimeSelectActivity extends LessonTimeSelectFragment {

    public String startTime;
    public String endTime;

    public static void start(Activity activity, String startTime, String endTime,
                             int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXELessonTimeSelectActivity.class);
        intent.putExtra("intent.string.start.time", startTime);
        intent.putExtra("intent.string.end.time", endTime);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void preInit() {
        super.preInit();
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("intent.string.start.time");
            endTime = getIntent().getStringExtra("intent.string.end.time");
        }
    }

    @Override
    public void setItems(List<TXELessonTimeModel> items) {
        // Runs before super.setItems so the base list already has selectedItem when it takes the
        // items.
        selectInitialTime(items);
        super.setItems(items);
    }

    @Override
    public void onItemClick(TXELessonTimeModel item, View v) {
        super.onItemClick(item, v);
        if (item == null) {
            return;
        }
        returnResult(item);
        finish();
    }

    public final void selectInitialTime(List<TXELessonTimeModel> items) {
        // An existing selection is kept, so a later setItems call never overrides a slot already
        // chosen.
        if (selectedItem != null) {
            return;
        }

        if (items == null || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return;
        }

        // The first slot whose start and end both equal the passed strings wins; e.g. "08:00" and
        // "09:30" select only a slot with exactly those HH:mm values.
        for (TXELessonTimeModel time : items) {
            if (time.getHmStartTime().equals(startTime) && time.getHmEndTime().equals(endTime)) {
                selectedItem = time;
                return;
            }
        }
    }

    public final void returnResult(TXELessonTimeModel selectedLessonTimeModel) {
        Intent i = new Intent();
        // A null model yields RESULT_OK with no extras, which tells the caller the chosen slot no
        // longer exists.
        if (selectedLessonTimeModel != null) {
            String hmStartTime = selectedLessonTimeModel.getHmStartTime();
            String hmEndTime = selectedLessonTimeModel.getHmEndTime();
            i.putExtra("time_id", selectedLessonTimeModel.id);
            i.putExtra("intent.string.start.time", hmStartTime);
            i.putExtra("intent.string.end.time", hmEndTime);
        }
        setResult(RESULT_OK, i);
    }

    @Override
    public void updateItem(TXELessonTimeModel item) {
        // Slots are matched by id, and setting the result here means the edited times reach the
        // caller even if the user leaves without tapping a slot.
        if (selectedItem != null && ((TXELessonTimeModel) selectedItem).id == item.id) {
            returnResult(item);
        }
        super.updateItem(item);
    }

    @Override
    public void removeItem(TXELessonTimeModel item) {
        if (selectedItem != null && ((TXELessonTimeModel) selectedItem).id == item.id) {
            returnResult(null);
        }
        super.removeItem(item);
    }
}
