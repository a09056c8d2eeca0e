/*
 * Lists the remind time choices read from a string array, creating one model per position, and
 * marks the entry whose type matches the one passed in. The list is fixed, so refresh and
 * load-more are turned off and their callbacks do nothing. Tapping an entry returns that TimeModel
 * as the "to.do.remind.time" extra with RESULT_OK and closes the screen.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.todo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.RemindTimeCell;

/**
 * 选择提醒时间
 */
public class TXCSelectRemindTimeActivity extends BaseListActivity<TXCSelectRemindTimeActivity.TimeModel> {

    /**
     * The current remind type travels as its int value under "to.do.remind.time.type".
     */
    public static void startForResult(Activity fromActivity, CampusContext campusContext, int requestCode, int remindType) {
        Intent intent = new Intent(fromActivity, TXCSelectRemindTimeActivity.class);
        intent.putExtra("to.do.remind.time.type", remindType);
        CampusUtils.putCampusToIntent(intent, campusContext);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txc_activity_select_to_do_remind_time);
        return true;
    }

    //intent param
    private TXCrmModelConst.ToDoRemindTimeType remindType = TXCrmModelConst.ToDoRemindTimeType.On_Time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        Intent intent = getIntent();
        // The int is converted back to the enum. A missing extra falls back to On_Time.
        this.remindType = TXCrmModelConst.ToDoRemindTimeType.valueOf(intent.getIntExtra("to.do.remind.time.type", TXCrmModelConst.ToDoRemindTimeType.On_Time.getValue()));
        setCenterTitle(getString(R.string.txc_to_do_select_remind_time));
        initTimeModels();
        listView.setAllData(timeModels);
        listView.setPullToRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public CellHolder<TimeModel> onCreateCell(int viewType) {
        // Only view type 2, the current choice, gets a cell built with true, which marks it.
        if (viewType == 2) return new RemindTimeCell(true);
        return new RemindTimeCell(false);
    }

    @Override
    public int getListViewId() {
        return R.id.txc_select_to_to_remind_time_list;
    }

    @Override
    public int getItemViewType(@Nullable TimeModel data) {
        // Null data and every entry except the current choice use view type 1.
        if (data == null) return 1;
        if (data.type == remindType) return 2;
        else return 1;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(TimeModel lastItemData) {

    }

    private List<TimeModel> timeModels = new ArrayList<>();

    private void initTimeModels() {
        timeModels.clear();
        String[] remindTimes = getResources().getStringArray(R.array.txc_to_do_remind_time_types);
        if (remindTimes != null && remindTimes.length > 0) {
            for (int i = 0; i < remindTimes.length; i++) {
                TimeModel model = new TimeModel();
                model.title = remindTimes[i];
                model.type = TXCrmModelConst.ToDoRemindTimeType.valueOf(i);
                timeModels.add(model);
            }
        }
    }

    @Override
    public void onItemClick(TimeModel data, View view) {
        // A tap on null data is ignored. Otherwise the tapped model is returned to the caller.
        if (data == null) return;
        this.remindType = data.type;
        Intent intent = new Intent();
        intent.putExtra("to.do.remind.time", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Sent through Intent extras and read back by the caller with getSerializableExtra.
     */
    public static class TimeModel extends TXBaseDataModel {
        public String title;
        public TXCrmModelConst.ToDoRemindTimeType type;
    }

}
