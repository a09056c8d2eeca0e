/*
 * Manages the campus lesson time slots: lists them, adds new ranges, edits existing ones and
 * deletes them, with LessonTimeManagerPresenterImpl doing the requests and calling back into the
 * show, add, update and remove methods here. An initial list from the intent is shown on the first
 * refresh before the presenter reloads. Adding and editing both go through TimePickerDialog, whose
 * range is turned into "HH:mm:00" strings and passed to presenter.saveLessonTime. Deletion,
 * reached through the cell's onEditTime callback, happens only after a confirm dialog.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.LessonTimeCell;
import unnamed.LessonTimeManagerContract;
import unnamed.LessonTimeManagerPresenterImpl;
import unnamed.LessonTimeManagerView;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.TxeActivityLessonTimeManagerBinding;
import unnamed.TimePickerDialog;
import android.databinding.DataBindingUtil;

public class TXELessonTimeManagerActivity extends BaseListActivity<TXELessonTimeModel> implements LessonTimeManagerView, LessonTimeCell.LessonTimeCallback {
    /**
     * Used as the fragment tag for the time picker and as the log tag in parseTime.
     */
    public static final String TAG = TXELessonTimeManagerActivity.class.getSimpleName();
    public LessonTimeManagerContract presenter;
    public TxeActivityLessonTimeManagerBinding binding;

    public List<TXELessonTimeModel> lessonTimeList;

    /**
     * True until the first onRefresh, so the intent's list is shown only once.
     */
    public boolean firstLoad = true;

    public static void start(CampusContext context, List<TXELessonTimeModel> lessonTimeList) {
        Intent intent = new Intent(context.getAndroidContext(), TXELessonTimeManagerActivity.class);
        intent.putExtra("intent.data.list", (Serializable) lessonTimeList);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Inflated here because onCreate reads binding.tvEmptyNote after super.onCreate returns.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_lesson_time_manager);
        return true;
    }

    @Override
    public void onEditTime(final TXELessonTimeModel time) {
        if (time == null) {
            return;
        }

        // This callback asks to confirm a deletion; confirming deletes the slot through the
        // presenter, and cancel leaves it.
        ConfirmDialog.show(this, null,
                getString(R.string.erp_dialog_confirm_delete),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.deleteLessonTime(time);
                    }
                });
    }

    @Override
    public void updateLessonTime(TXELessonTimeModel item) {
        listView.updateData(item);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onSelectionToggled(final TXELessonTimeModel item) {
        if (item == null) {
            return;
        }
        // The picker opens on the slot's current range as parsed by parseTime; the model is then
        // changed in place and saved.
        TimePickerDialog.newInstance(null, parseTime(item.startTime), parseTime(item.endTime))
                .showDialog(getFragmentManager(), TAG,
                        new TimePickerDialog.TimeRangeSelectListener() {
                            @Override
                            public void onRangeSelected(int timeFrom, int timeTo) {
                                // Empty or reversed ranges are dropped, so timeFrom 600 with
                                // timeTo 600 saves nothing.
                                if (timeFrom >= timeTo) {
                                    return;
                                }
                                // Picker values are split into hours and minutes by 60: timeFrom
                                // 545 gives 9 and 5, formatted as "09:05:00".
                                item.startTime = String.format("%02d:%02d:00", timeFrom / 60, timeFrom % 60);
                                item.endTime = String.format("%02d:%02d:00", timeTo / 60, timeTo % 60);
                                presenter.saveLessonTime(item);
                            }
                        });
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }

    @Override
    public boolean isSelected(TXELessonTimeModel lessonTime) {
        return false;
    }

    @Override
    public void onLoadMore(TXELessonTimeModel timeModel) {
    }

    @Override
    public void showError(final RequestResult err) {
        listView.showLoadError(this, err.code, err.message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showData(List<TXELessonTimeModel> list) {
        listView.setAllData(list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_lesson_time_manager));
        binding.tvEmptyNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdd(); // Add
            }
        });

    }

    @Override
    public CellHolder<TXELessonTimeModel> onCreateCell(int viewType) {
        return new LessonTimeCell(this);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (firstLoad) {
            firstLoad = false;
            // An empty or missing intent list is skipped, so the list is not cleared before the
            // presenter's data arrives.
            if (lessonTimeList != null && !lessonTimeList.isEmpty()) {
                showData(lessonTimeList);
            }
        }
        presenter.loadData();
    }

    @Override
    public void preInit() {
        super.preInit();
        lessonTimeList = (List<TXELessonTimeModel>) getIntent().getSerializableExtra("intent.data.list");
        presenter = new LessonTimeManagerPresenterImpl(this);
    }

    public void openAdd() {
        // Null arguments open the picker with no preset range.
        TimePickerDialog.newInstance(null, null, null).showDialog(getFragmentManager(), TAG,
                new TimePickerDialog.TimeRangeSelectListener() {
                    @Override
                    public void onRangeSelected(int timeFrom, int timeTo) {
                        if (timeFrom >= timeTo) {
                            return;
                        }
                        TXELessonTimeModel item = new TXELessonTimeModel();
                        // The new model gets id 0, while edited slots keep the id they were loaded
                        // with.
                        item.id = 0;
                        item.startTime = String.format("%02d:%02d:00", timeFrom / 60, timeFrom % 60);
                        item.endTime = String.format("%02d:%02d:00", timeTo / 60, timeTo % 60);
                        presenter.saveLessonTime(item);
                    }
                });
    }

    public Calendar parseTime(String time) {
        Calendar from = Calendar.getInstance();
        // Only the HH:mm prefix is read, and parse ignores the text after the minutes, so a stored
        // "08:30:00" still gives 08:30.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date fromDate = df.parse(time); // throws ParseException
            // The parsed date falls on the epoch day, so the calendar carries the right hour and
            // minute but not today's date.
            from.setTimeInMillis(fromDate.getTime());
        } catch (Exception e) {
            // A null or badly formed time throws, is logged, and leaves the calendar at the
            // current time, so the picker then opens at now.
            LogUtils.logInfo(TAG, "format for HH:mm e:" + e.getLocalizedMessage());
        }

        return from;
    }

    @Override
    public void setPresenter(LessonTimeManagerContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void removeLessonTime(TXELessonTimeModel item) {
        listView.removeData(item);
    }

    @Override
    public void addLessonTime(final TXELessonTimeModel item) {
        listView.insertData(item, 0);
        // After the insert at the top, the list scrolls to the new slot so it is in view.
        listView.scrollToData(item);
    }
}
