/*
 * Lists the winners of one vote and can export the results by mail. The vote id arrives in an
 * Intent extra and is read in initContentView. The title's export button first checks that the
 * list has rows. It then opens a bottom option dialog, and option 0 opens a mail input dialog.
 * Input event 1 sends the entered value to requestWithKey along with the vote id. Refresh clears
 * the list and loads again, while load-more runs the same request and appends its rows.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteWinnerModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.AdapterListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.EnrollBottomMailDialog;
import unnamed.InputMailDialog;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.VoteRepository;
import unnamed.VoteWinnerCell;

/**
 * 投票结果列表
 */
public class TXMVoteWinnerListActivity extends AdapterListActivity {

    private long voteId;
    private VoteRepository voteService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("投票结果");
        setDefaultBackButton();
        setRightTextButton("导出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export needs at least one loaded row; with none, only a toast is shown and no
                // dialog opens.
                if (adapter.getAllData().size() <= 0) {
                    ToastUtil.showShortText(TXMVoteWinnerListActivity.this, "没有投票记录");
                    return;
                }
                EnrollBottomMailDialog bottomDialog = new EnrollBottomMailDialog();
                bottomDialog.setListener(new EnrollBottomMailDialog.OnMailOptionListener() {
                    @Override
                    public void onOptionSelected(int which, View view) {
                        // Only option 0 leads to mail input; any other option does nothing here.
                        if (which == 0) {
                            InputMailDialog inputDialog = new InputMailDialog();
                            inputDialog.setListener(new InputMailDialog.InputListener() {
                                @Override
                                public void onInput(int which, String value) {
                                    // Only event 1 sends the request; the entered value goes out
                                    // as given, without being checked here.
                                    if (which == 1) {
                                        voteService.requestWithKey(this, voteId, value, new ServiceDataRequester.DataCallback() {
                                            @Override
                                            public void onDataBack(RequestResult response, Object tag) {
                                                // Success and error both toast the server message; a
                                                // null response shows nothing.
                                                if (response == null || response.code != 0L) {
                                                    if (response != null) ToastUtil.showShortText(TXMVoteWinnerListActivity.this, response.message);
                                                } else {
                                                    ToastUtil.showShortText(TXMVoteWinnerListActivity.this, response.message);
                                                }

                                            }
                                        }, null);
                                    }
                                }
                            });
                            inputDialog.show(getFragmentManager(), "TXMInputMailDialog");
                        }
                    }
                });
                bottomDialog.show(getFragmentManager(), "TXMBottomMailDialog");

            }
        });
        // emptyView comes from the list base class, and its note text is replaced with the
        // vote-specific empty message.
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
        emptyTv.setText(R.string.txm_vote_winner_empty);
    }

    @Override
    public boolean initContentView() {
        setContentView(R.layout.txm_activity_vote_winner_list);
        // A missing extra gives vote id 0, which is sent to the requests as is.
        voteId = getIntent().getLongExtra("intent-in-vote-id", 0L);
        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.txm_activity_vote_list;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new BaseListDataAdapter<>(VoteWinnerCell.class);
    }

    @Override
    public void initData() {
        super.initData();
        voteService = DataManager.getInstance(this).getVoteRepository();
    }

    @Override
    public void onLoadMore() {
        // loadWinners takes no page or offset, so each load-more sends the same request and
        // appends its whole result after the rows already shown.
        loadWinners();
    }

    @Override
    public void onRefresh() {
        // Clearing before the reload keeps a refresh from duplicating the rows.
        adapter.clearData();
        loadWinners();
    }

    public void loadWinners() {
        voteService.requestWinner(this, voteId, new ServiceDataRequester.ListCallback<TXMVoteWinnerModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMVoteWinnerModel> models, Object tag) {
                if (response == null || response.code != 0L) {
                    if (response != null) ToastUtil.showShortText(TXMVoteWinnerListActivity.this, response.message);
                } else {
                    // On success the returned rows are appended to whatever the adapter already
                    // holds.
                    adapter.addAll(models.toArray());
                }
            }
        }, null);
    }

    /**
     * The extra key must match the one read in initContentView.
     */
    public static void launch(CampusContext campusActivity, long voteId) {
        Intent intent = new Intent(campusActivity.getAndroidContext(), TXMVoteWinnerListActivity.class);
        intent.putExtra("intent-in-vote-id", voteId);
        CampusUtils.putCampusToIntent(intent, campusActivity);
        campusActivity.getAndroidContext().startActivity(intent);
    }

}
