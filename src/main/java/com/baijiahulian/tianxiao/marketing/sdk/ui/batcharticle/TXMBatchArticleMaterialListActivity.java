/*
 * Pages material items from the repository into a list for the caller to choose from, and marks
 * the caller's current choice on each row. start opens it for a result, passing the current
 * selection and the campus. Both refresh paths reset paging and load page 1, and load-more asks
 * for the next page while hasMore is set. Each successful response clears the adapter only for
 * page 1, moves the page counter on when rows came back, stamps mediaType and currentId on every
 * row, and appends the rows.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleMaterialCellModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.ArticleMaterialCell;
import unnamed.AdapterListActivity;
import unnamed.BatchArticleRepository;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXMBatchArticleMaterialListActivity extends AdapterListActivity {

    public BatchArticleRepository manager;
    /**
     * One-based page number for the next request; it advances only after a non-empty page arrives.
     */
    public long page = 1;
    public long pageSize = 20;
    /**
     * Sent with every page request and copied onto each returned row.
     */
    public int mediaType = 5;
    public boolean hasMore = true;

    private static final String INTENT_IN_SEND_MODEL = "intent_model";

    /**
     * Material passed in by the caller, or null; its id becomes currentId on each loaded row.
     */
    public TXMBatchArticleMaterialCellModel selectedModel;

    /**
     * The selection travels as a serializable extra and is read back in onCreate.
     */
    public static void start(Activity activity, CampusContext host, int requestCode, TXMBatchArticleMaterialCellModel bindedMedia) {
        Intent intent = new Intent(activity, TXMBatchArticleMaterialListActivity.class);
        intent.putExtra(INTENT_IN_SEND_MODEL, bindedMedia);
        CampusUtils.putCampusToIntent(intent, host);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getListViewId() {
        return R.id.txm_activity_material_list;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new MaterialAdapter(context);
    }

    @Override
    public void initData() {
        super.initData();
        manager = DataManager.getInstance(this).getBatchArticleRepository();
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_batcharticle_material_list);
        return true;
    }

    /**
     * Pull-to-refresh and refresh() do the same thing: reset paging, then reload from page 1.
     */
    @Override
    public void onRefresh() {
        resetPaging();
        loadPage();
    }


    @Override
    public void refresh() {
        resetPaging();
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle("素材库");
        setDefaultBackButton();

        // Null when the caller passed no current material.
        selectedModel = (TXMBatchArticleMaterialCellModel) getIntent().getSerializableExtra(INTENT_IN_SEND_MODEL);

        TextView empty = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
        empty.setText(R.string.txm_batcharticle_picarticle_empty);

        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // Load-more does nothing once hasMore is false.
                if (!hasMore) {
                    return;
                }
                loadPage();
            }
        });
    }

    public final void resetPaging() {
        page = 1;
        hasMore = true;
    }

    public void loadPage() {

        manager.fetchMaterialCellPage(this, page, pageSize, mediaType, new ServiceDataRequester.ListCallback<TXMBatchArticleMaterialCellModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXMBatchArticleMaterialCellModel> results, Object tag) {
                // A null result counts as failure, and a toast is shown only when a result carries
                // a message.
                boolean isSuccess = rt == null ? false : (rt.code == 0L);
                if (isSuccess) {
                    // Only the first page replaces the list. For example, after a refresh, page 1
                    // clears the adapter and 20 rows move page to 2; the next load-more fetches
                    // page 2 and appends to those rows.
                    if (page == 1) {
                        adapter.clearData();
                    }
                    // An empty page leaves page and hasMore unchanged.
                    if (results.size() > 0) {
                        page++;
                        hasMore = true;
                    }
                    for (int i = 0; i < results.size(); i++) {
                        results.get(i).mediaType = mediaType;
                        // currentId is 0 when no material was passed in.
                        results.get(i).currentId = selectedModel == null ? 0 : selectedModel.id;
                    }
                    adapter.addAll(results.toArray());
                } else {
                    if (rt != null) {
                        ToastUtil.showShortText(TXMBatchArticleMaterialListActivity.this, rt.message);
                    }
                }
            }
        }, null);
    }

    /**
     * Every row uses one cell type, ArticleMaterialCell, whatever cellType is asked for.
     */
    public static class MaterialAdapter extends BaseListDataAdapter<TXMBatchArticleMaterialCellModel> {
        public Context context;

        public MaterialAdapter(Context context) {
            this.context = context;
        }

        @Override
        public BaseListCell<TXMBatchArticleMaterialCellModel> createCell(int cellType) {
            return new ArticleMaterialCell(context);
        }
    }
}
