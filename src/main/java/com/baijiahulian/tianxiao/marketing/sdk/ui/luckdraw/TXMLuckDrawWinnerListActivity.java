/*
 * Lists the winners of one lucky draw and lets the user mail the list out. Pages are fetched
 * through MarketingApi.fetchWinners with a cursor, lastWinnerId, that holds the id of the last
 * winner received. Refresh resets the cursor and the hasMore flag. Load-more fetches again only
 * while hasMore is set. The result callback clears the adapter on a first page and appends each
 * page. An export button opens a mail-option dialog and then a mail-input dialog before
 * sendPrizeNotice is called.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw;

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
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawWinnerModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.AdapterListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.EnrollBottomMailDialog;
import unnamed.InputMailDialog;
import unnamed.LuckDrawWinnerCell;
import unnamed.MarketingApi;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXMLuckDrawWinnerListActivity extends AdapterListActivity {

    private MarketingApi winnerManager;
    private long luckId;
    /**
     * Stays true until a successful fetch returns an empty page. Only resetPaging sets it back.
     */
    private boolean hasMore = true;
    /**
     * Paging cursor; 0 means "start from the first page". It is passed to fetchWinners and
     * advanced to the last id of each non-empty page.
     */
    private long lastWinnerId;

    public static void start(CampusContext context, long luckId) {
        Intent intent = new Intent(context.getAndroidContext(), TXMLuckDrawWinnerListActivity.class);
        intent.putExtra("intent-in-luck-id", luckId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_luckdraw_winner_list);
        // With no extra in the intent, luckId becomes 0 and that value is still sent to the
        // server.
        luckId = getIntent().getLongExtra("intent-in-luck-id", 0L);
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // The API handle is taken here; loadWinners and the export flow both depend on initData
        // having run first.
        winnerManager = DataManager.getInstance(this).getMarketingApi();
    }

    @Override
    public int getListViewId() {
        return R.id.txm_activity_luckdraw_winner_list;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new WinnerListAdapter(this);
    }

    @Override
    public void onRefresh() {
        resetPaging();
        loadWinners();
    }

    @Override
    public void refresh() {
        resetPaging();
        loadWinners();
    }

    /**
     * Both refresh paths call this before loading, so the next result counts as a first page and
     * replaces the list.
     */
    public final void resetPaging() {
        this.lastWinnerId = 0L;
        this.hasMore = true;
    }

    public void loadWinners() {
        // The request carries the draw id and the current cursor. For example, a first page with
        // winners 30, 25, 20 sets lastWinnerId to 20, and the next load-more asks from 20.
        winnerManager.fetchWinners(this, luckId, lastWinnerId, new ServiceDataRequester.ListCallback<TXMLuckDrawWinnerModel>() {
            @Override
            public void onListResult(RequestResult serviceData, List<TXMLuckDrawWinnerModel> data, Object cacheObj) {
                if (serviceData != null && serviceData.code == 0L) {
                    // The cursor is checked when the reply arrives, so only a reply to a
                    // first-page request clears old rows.
                    if (lastWinnerId == 0L) {
                        adapter.clearData();
                    }
                    // An empty or null page ends paging. The cursor is then left unchanged, so a
                    // later load-more would repeat the same request if hasMore were set again.
                    if (data == null || data.size() == 0) {
                        hasMore = false;
                    } else {
                        lastWinnerId = data.get(data.size() - 1).id;
                    }
                    if (data != null) {
                        adapter.addAll(data.toArray());
                    }
                } else if (serviceData != null) {
                    // On failure serviceData may be null; a message is shown only when it is not.
                    ToastUtil.showShortText(TXMLuckDrawWinnerListActivity.this, serviceData.message);
                }
            }
        }, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("中奖名单");
        setDefaultBackButton();
        setRightTextButton("导出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export is refused while the adapter holds no rows, for example before the first
                // load or after an empty result.
                if (adapter.getAllData().size() <= 0) {
                    ToastUtil.showShortText(TXMLuckDrawWinnerListActivity.this, "没有中奖人记录");
                    return;
                }
                EnrollBottomMailDialog bottomDialog = new EnrollBottomMailDialog();
                bottomDialog.setListener(new EnrollBottomMailDialog.OnMailOptionListener() {
                    @Override
                    public void onOptionSelected(int which, View v) {
                        // Only option 0 of the bottom dialog leads anywhere; other choices just
                        // close it.
                        if (which == 0) {
                            InputMailDialog inputMailDialog = new InputMailDialog();
                            inputMailDialog.setListener(new InputMailDialog.InputListener() {
                                @Override
                                public void onInput(int which, String mail) {
                                    // Only input result 1 sends the notice; other results drop the
                                    // typed address without a request.
                                    if (which == 1) {
                                        // The address is passed as typed, with no format check
                                        // before the request.
                                        winnerManager.sendPrizeNotice(TXMLuckDrawWinnerListActivity.this, luckId, mail, new ServiceDataRequester.DataCallback() {
                                            @Override
                                            public void onDataBack(RequestResult data, Object cacheObj) {
                                                // Both branches show the server message, so success
                                                // and failure differ only in its text; a null reply
                                                // shows nothing.
                                                if (data != null && data.code == 0L) {
                                                    ToastUtil.showShortText(TXMLuckDrawWinnerListActivity.this, data.message);
                                                } else if (data != null) {
                                                    ToastUtil.showShortText(TXMLuckDrawWinnerListActivity.this, data.message);
                                                }
                                            }
                                        }, null);
                                    }
                                }
                            });
                            inputMailDialog.show(getFragmentManager(), "TXMInputMailDialog");
                        }
                    }
                });
                bottomDialog.show(getFragmentManager(), "TXMBottomMailDialog");
            }
        });

        this.listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // Without this check an exhausted list would keep re-requesting the same page on
                // every scroll to the end.
                if (hasMore) {
                    loadWinners();
                }
            }
        });

        // empty view
        TextView emptyText = (TextView) this.emptyView.findViewById(R.id.layout_listview_empty_note_tv);
        emptyText.setText(R.string.txm_luckdraw_winner_empty);
    }

    /**
     * Each row is drawn by LuckDrawWinnerCell. The activity itself is passed in as the
     * CampusContext.
     */
    public static class WinnerListAdapter extends BaseListDataAdapter<TXMLuckDrawWinnerModel> {

        public CampusContext context;

        public WinnerListAdapter(CampusContext context) {
            this.context = context;
        }

        @Override
        public BaseListCell<TXMLuckDrawWinnerModel> createCell(int viewType) {
            return new LuckDrawWinnerCell(context);
        }
    }
}
