/*
 * Lists one lead's pull and push records. start packs the lead id and campus into the intent, and
 * isParamsValid inflates the binding and reads the id. onCreate wires the list and loads it
 * through onRefresh, which asks the report manager for every record in one request. RecordCell
 * draws each record.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.lead.record;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadPullRecordModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellFactory;
import unnamed.CellHolder;
import unnamed.LeadPullRecordBinding;
import unnamed.LeadPullRecordCellBinding;
import unnamed.OnRefreshListener;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;

/**
 * The pull and push history of one lead (who pulled it from or pushed it to the public pool, and
 * when), opened from the lead detail menu.
 */
public class TXCLeadPullRecordActivity extends BaseTitleActivity implements OnRefreshListener, CellFactory<TXCLeadPullRecordModel> {

    /**
     * Assigned in isParamsValid and read in onCreate, which takes its listView.
     */
    public LeadPullRecordBinding binding;
    public TXListView<TXCLeadPullRecordModel> listView;
    /**
     * Set to 0 when the intent carries no id.
     */
    public long clueId;

    public static void start(CampusContext context, long clueId) {
        Intent intent = new Intent(context.getAndroidContext(), TXCLeadPullRecordActivity.class);
        intent.putExtra("intent.id", clueId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txc_activity_lead_pull_record);
        clueId = getIntent().getLongExtra("intent.id", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txc_lead_menu_pull_record));
        listView = binding.listView;
        // The activity serves both as the cell factory and as the pull-to-refresh handler.
        listView.setOnCreateCellListener(this);
        listView.setOnRefreshListener(this);
        // The whole history arrives in one response, so there is no paging.
        listView.setLoadMoreEnabled(false);
        // The first load uses the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        PresenterFactory.getInstance(this).getReportManager().listPullOrPush(this, clueId,
                new ServiceDataRequester.ListCallback<TXCLeadPullRecordModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXCLeadPullRecordModel> models, Object data) {
                        // Ignores answers that arrive while isActive is false, so a closed
                        // screen's list is not touched.
                        if (!isActive()) return;
                        if (response.code == 0) {
                            // Replaces the whole list on every refresh.
                            listView.setAllData(models);
                        } else {
                            // On failure the list keeps its old rows and shows the server code and
                            // message.
                            listView.showRefreshError(TXCLeadPullRecordActivity.this, response.code, response.message);
                        }
                    }
                }, null);
    }

    @Override
    public CellHolder<TXCLeadPullRecordModel> onCreateCell(int viewType) {
        // Every row uses the same cell, whatever the viewType.
        return new RecordCell();
    }

    /**
     * One record: the operator, pulled (type 1) or pushed, and the time.
     */
    public static class RecordCell implements CellHolder<TXCLeadPullRecordModel> {
        public LeadPullRecordCellBinding cellBinding;

        @Override
        public int getLayoutRes() {
            return R.layout.txc_cell_lead_pull_record;
        }

        @Override
        public void initView(View v) {
            cellBinding = DataBindingUtil.bind(v);
        }

        @Override
        public void bindData(TXCLeadPullRecordModel model, boolean selected) {
            cellBinding.tvName.setText(model.operationName);
            // Only type 1 reads as pulled; any other value shows the push label.
            cellBinding.tvType.setText(model.type == 1 ? R.string.txc_lead_pulled : R.string.txc_lead_menu_push_lead);
            cellBinding.tvTime.setText(model.time.formatDateTime());
        }
    }
}
