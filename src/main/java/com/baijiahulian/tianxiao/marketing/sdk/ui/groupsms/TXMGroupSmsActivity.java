/*
 * Shows a paged list of group SMS records for the current campus, with a title-bar button that
 * opens the editor. refresh clears the adapter, resets the paging cursor and asks for the first
 * page. loadRecords appends each page and moves the cursor to the last record's id. The refreshing
 * flag gates load-more: refresh sets it and an empty page clears it. Pull-to-refresh and a
 * SmsListRefreshEvent both restart from the first page.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsItemModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.AdapterListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.ErrorInfo;
import unnamed.GroupSmsApi;
import unnamed.GroupSmsCell;
import unnamed.ServiceDataRequester;
import unnamed.SmsListRefreshEvent;

public class TXMGroupSmsActivity extends AdapterListActivity {
    /**
     * Every row, at any position, is rendered by a GroupSmsCell built with the campus context
     * given to the constructor.
     */
    public static class GroupSmsListAdapter extends BaseListDataAdapter<TXMGroupSmsItemModel> {
        public CampusContext context;

        public GroupSmsListAdapter(CampusContext context) {
            this.context = context;
        }

        @Override
        public BaseListCell<TXMGroupSmsItemModel> createCell(int i) {
            return new GroupSmsCell(context);
        }
    }

    /**
     * Paging cursor. -1 asks for the first page; after that it holds the recordId of the last item
     * received.
     */
    private long lastRecordId = -1;
    /**
     * True while more pages may exist. Load-more requests are ignored once it is false.
     */
    private boolean refreshing;
    private GroupSmsApi smsService;

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXMGroupSmsActivity.class);
        // The campus goes into the intent so the new screen runs in the same campus.
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side effect and always accepts the launch parameters.
        setContentView(R.layout.txm_activity_group_sms);
        return true;
    }

    private void loadRecords() {
        // The API is fetched once, on the first load, and reused for later pages.
        if (smsService == null) {
            smsService = DataManager.getInstance(this).getGroupSmsApi();
        }

        smsService.queryItems(this, lastRecordId, new ServiceDataRequester.ListCallback<TXMGroupSmsItemModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMGroupSmsItemModel> data, Object tag) {
                if (response.code == 0) {
                    // A null or empty page marks the end. Further load-more calls do nothing until
                    // the next refresh.
                    if (data == null || data.size() == 0) {
                        refreshing = false;
                    } else {
                        // For example, a page whose last item has recordId 57 makes the next query
                        // pass 57 as the cursor.
                        lastRecordId = data.get(data.size() - 1).recordId;
                    }

                    if (data != null) {
                        adapter.addAll(data.toArray());
                    }
                } else {
                    // On failure the cursor and flag are left as they were, so a later load-more
                    // asks for the same page again.
                    showError(ErrorInfo.createWithMessage(response.code, response.message));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txm_group_sms));

        setRightIcon(R.drawable.txm_ic_group_sms_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXMGroupSmsEditActivity.start(TXMGroupSmsActivity.this);
            }
        });

        TextView emptyTv = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
        emptyTv.setText(R.string.txm_group_sms_empty_hint);

        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // Does nothing once the last page has been reached.
                if (refreshing) {
                    loadRecords();
                }
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SmsListRefreshEvent event) {
        refresh();
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new GroupSmsListAdapter(this);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void refresh() {
        refreshing = true;
        // The adapter is cleared and the cursor reset before loading, so the first page replaces
        // the old rows instead of being appended to them.
        adapter.clearData();
        lastRecordId = -1;
        loadRecords();
    }
}
