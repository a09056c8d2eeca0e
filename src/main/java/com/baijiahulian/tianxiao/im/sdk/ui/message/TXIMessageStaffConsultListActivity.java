/*
 * Shows a single list of recent consultations grouped by staff member, and opens a staff member's
 * own consult list or one message thread when a row's part is tapped. loadConsultList asks the
 * class manager for the data and, on success, replaces the adapter's contents. flattenConsults
 * turns the nested per-staff response into flat rows stamped with staff details, and markItemTypes
 * then trims and tags those rows. presenter is only set in initData, so loads must come after it.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel.DataItem;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMStaffMsgListModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.BaseStaffListActivity;
import unnamed.CampusContext;
import unnamed.CampusManager;
import unnamed.CampusUtils;
import unnamed.ErrorInfo;
import unnamed.JsonUtils;
import unnamed.MessageStaffConsultListCell;
import unnamed.ServiceDataRequester;
import unnamed.ClassManager;

public class TXIMessageStaffConsultListActivity extends BaseStaffListActivity {

    public ClassManager presenter;

    /**
     * Puts the campus into the intent before starting, so the new screen can read which campus it
     * belongs to.
     */
    public static void launch(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXIMessageStaffConsultListActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }


    // Each staff gets at most three items (type 1, 2, 3); further items of the same staff are skipped.
    public final DataItem[] markItemTypes(DataItem[] items) {
        if (items == null) return null;
        int lastItemType = 0;
        List<DataItem> markedItems = new ArrayList<>();
        Set<Long> userIdSet = new HashSet<>();
        for (DataItem item : items) {
            if (!userIdSet.contains(item.selfDefineStuffId)) {
                userIdSet.add(item.selfDefineStuffId);
                lastItemType = item.selfDefinetype = 1;
                markedItems.add(item);
            } else {
                if (lastItemType == 1) {
                    lastItemType = item.selfDefinetype = 2;
                    markedItems.add(item);
                } else if (lastItemType == 2) {
                    item.selfDefinetype = 3;
                    markedItems.add(item);
                    lastItemType = 0;
                }
            }

        }
        return markedItems.toArray(new DataItem[markedItems.size()]);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side effect and always accepts the launch, because this screen
        // takes no parameters beyond the campus.
        setContentView(R.layout.txi_activity_message_staff_consult_list);
        return true;
    }

    /**
     * Copies the parent consult's id, name, type, role, avatar and hasMore onto every child item,
     * so each row carries enough to open that staff's list later. Returns null when the model has
     * no list.
     */
    public DataItem[] flattenConsults(TXIMStaffMsgListModel model) {
        if (model.list != null) {
            List<DataItem> items = new ArrayList<>();
            for (int i = 0; i < model.list.size(); i++) {
                TXIMStaffMsgListModel.Consult consult = model.list.get(i);
                for (int j = 0; j < consult.list.size(); j++) {
                    DataItem dataItem = consult.list.get(j);
                    dataItem.selfDefineStuffId = consult.userId;
                    dataItem.selfDefinestuffName = consult.name;
                    dataItem.selfDefineStuffType = consult.userType;
                    dataItem.selfDefineStuffRole = consult.userRole;
                    dataItem.selfDefineStuffAvatar = consult.avatarUrl;
                    dataItem.hasMore = consult.hasMore;
                }
                items.addAll(consult.list);
            }
            return items.toArray(new DataItem[items.size()]);
        }
        return null;
    }

    public void setHeaderTitle() {
        setBackTitle(getString(R.string.txi_layout_message_list_header_staff_consult));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle();
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new StaffConsultAdapter();
    }

    @Override
    public int getListViewId() {
        return R.id.txi_activity_message_staff_consult_list_lv;
    }

    @Override
    public void initData() {
        super.initData();
        presenter = CampusManager.getInstance(this).getClassManager();
    }

    /**
     * Refresh and load-more both reload the full list. Paging is turned off below, so there is no
     * page offset to advance.
     */
    @Override
    public void onRefresh() {
        loadConsultList();
    }

    @Override
    public void onLoadMore() {
        loadConsultList();
    }

    @Override
    public boolean isPageEnabled() {
        return false;
    }

    /**
     * A tap on the "more" view opens the one-staff consult list using the staff fields stamped in
     * flattenConsults. A tap on the main view passes the whole item, serialised to JSON, to the
     * message list screen.
     */
    public void onCellChildClick(View view, int position) {
        if (view.getId() == R.id.txi_item_message_staff_consult_list_more) {
            DataItem item = (DataItem) adapter.getItem(position);
            TXIMOneStaffConsultListActivity.startConsult(
                    TXIMessageStaffConsultListActivity.this,
                    item.selfDefineStuffId,
                    item.selfDefineStuffType,
                    item.selfDefineStuffRole,
                    item.selfDefinestuffName,
                    item.selfDefineStuffAvatar);
        } else if (view.getId() == R.id.txi_item_message_staff_consult_list_main) {
            TXIMStaffMsgListActivity.launch(TXIMessageStaffConsultListActivity.this, JsonUtils.toJson((DataItem) adapter.getItem(position)));
        }

    }

    public void loadConsultList() {
        // On code 0 the adapter is cleared before the new rows are added, so a reload replaces the
        // rows rather than appending to them. On failure an error is shown only when nothing is
        // listed yet; otherwise the existing rows stay and the cached-error path is notified.
        presenter.requestConsults(this, new ServiceDataRequester.ModelCallback<TXIMStaffMsgListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXIMStaffMsgListModel model, Object src) {
                if (response.code == 0) {
                    getListAdapterForClear(TXIMessageStaffConsultListActivity.this).clearData();
                    getListAdapter(TXIMessageStaffConsultListActivity.this).addAll(markItemTypesOf(TXIMessageStaffConsultListActivity.this, flattenConsults(model)));
                } else if (getListAdapterForEmptyCheck(TXIMessageStaffConsultListActivity.this).isEmpty()) {
                    showError(ErrorInfo.createWithMessage(response.code, response.message));
                } else {
                    response.notifyCachedError();
                }
            }
        }, null);
    }


    public class StaffConsultAdapter extends BaseListDataAdapter<DataItem>
            implements MessageStaffConsultListCell.OnItemClickListener {

        @Override
        public BaseListCell<DataItem> createCell(int i) {
            return new MessageStaffConsultListCell(TXIMessageStaffConsultListActivity.this, this);
        }

        @Override
        public void onItemClick(View v, int position) {
            onCellChildClick(v, position);
        }
    }


    /**
     * These static helpers hand the activity's adapter and marking step to the anonymous callback
     * through an explicit activity reference.
     */
    public static AbsListDataAdapter getListAdapterForClear(TXIMessageStaffConsultListActivity token) {
        return token.adapter;
    }

    public static AbsListDataAdapter getListAdapterForEmptyCheck(TXIMessageStaffConsultListActivity token) {
        return token.adapter;
    }

    public static AbsListDataAdapter getListAdapter(TXIMessageStaffConsultListActivity token) {
        return token.adapter;
    }

    public static DataItem[] markItemTypesOf(TXIMessageStaffConsultListActivity token, DataItem[] items) {
        return token.markItemTypes(items);
    }
}
