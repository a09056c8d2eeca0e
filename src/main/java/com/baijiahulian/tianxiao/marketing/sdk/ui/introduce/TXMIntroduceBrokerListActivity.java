/*
 * Shows the broker list for one party and lets the user export it by mail. The activity reads
 * partyId from its intent and builds BrokerListFragment with the same id in its arguments. Its
 * export button asks that fragment whether the list is empty, then opens the option dialog, then
 * the address dialog, and then calls sendBrokerMail. The fragment pages with a lastId cursor:
 * refresh resets the cursor and reloads, and load-more appends the next page until a page comes
 * back empty. BrokerAdapter turns each model into a BrokerCell.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceBrokerItemModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListFragment2;
import unnamed.BaseTitleActivity;
import unnamed.BrokerCell;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.EnrollBottomMailDialog;
import unnamed.InputMailDialog;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXMIntroduceBrokerListActivity extends BaseTitleActivity {

    public BrokerListFragment listFragment;
    public long partyId = 0;

    /**
     * partyId travels as the intent-in-party-id extra; the screen is started from the campus's own
     * Android context, so no result comes back.
     */
    public static void start(CampusContext campus, long partyId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMIntroduceBrokerListActivity.class);
        intent.putExtra("intent-in-party-id", partyId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout must contain txm_activity_enroll_list_frame, which onCreate fills with the
        // list fragment.
        setContentView(R.layout.txm_activity_enroll_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("经纪人");
        setDefaultBackButton();
        setRightTextButton("导出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check comes first so an empty list shows a toast instead of the mail
                // dialogs.
                if (listFragment.isListEmpty()) {
                    ToastUtil.showShortText(TXMIntroduceBrokerListActivity.this, "没有经纪人记录");
                    return;
                }
                EnrollBottomMailDialog dialog = new EnrollBottomMailDialog();
                dialog.setListener(new EnrollBottomMailDialog.OnMailOptionListener() {
                    @Override
                    public void onOptionSelected(int option, View view) {
                        // Only option 0 leads to the address dialog; other options do nothing
                        // here.
                        if (option == 0) {
                            InputMailDialog dialog = new InputMailDialog();
                            dialog.setListener(new InputMailDialog.InputListener() {
                                @Override
                                public void onInput(int result, final String content) {
                                    // result 1 is taken as confirmation; content is the typed
                                    // address and is sent together with partyId.
                                    if (result == 1) {
                                        DataManager.getInstance(TXMIntroduceBrokerListActivity.this)
                                                .getGiftService()
                                                .sendBrokerMail(this, partyId, content,
                                                        new ServiceDataRequester.DataCallback() {
                                                            @Override
                                                            public void onDataBack(RequestResult resp, Object item) {
                                                                // Both branches toast the server message; a null
                                                                // response shows nothing.
                                                                if (resp != null && resp.code == 0) {
                                                                    ToastUtil.showShortText(TXMIntroduceBrokerListActivity.this, resp.message);
                                                                } else if (resp != null) {
                                                                    ToastUtil.showShortText(TXMIntroduceBrokerListActivity.this, resp.message);
                                                                }
                                                            }
                                                        }, null);
                                    }
                                }
                            });
                            dialog.show(getFragmentManager(), "TXMInputMailDialog");
                        }
                    }
                });
                dialog.show(getFragmentManager(), "TXMBottomMailDialog");
            }
        });
        // A missing extra yields 0, which is passed on unchanged to the fragment.
        partyId = getIntent().getLongExtra("intent-in-party-id", 0);
        listFragment = BrokerListFragment.newInstance(this, partyId);
        // replace is used rather than add, so the frame holds just this fragment after each
        // onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.txm_activity_enroll_list_frame, listFragment)
                .commitAllowingStateLoss();
    }

    public static class BrokerListFragment extends BaseListFragment2 implements View.OnClickListener {

        /**
         * partyId is read from the arguments in onViewCreated. lastId is the paging cursor, with 0
         * meaning the first page. hasMore turns false after an empty page and stops load-more.
         */
        public long partyId = 0;
        public long lastId = 0;
        public boolean hasMore = true;

        /**
         * The campus and partyId go into the arguments so that a recreated fragment can read them
         * back in onViewCreated.
         */
        public static BrokerListFragment newInstance(CampusContext campus, long partyId) {
            BrokerListFragment fragment = new BrokerListFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, campus);
            bundle.putLong("intent-in-party-id", partyId);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * This is called before a reload so the next response is treated as the first page and
         * clears the list.
         */
        public final void resetPaging() {
            lastId = 0;
            hasMore = true;
        }

        public boolean isListEmpty() {
            // Returns true when the adapter has no data list or an empty one; the export button
            // relies on this.
            return adapter.getAllData() == null || adapter.getAllData().size() == 0;
        }

        public final void loadData() {
            // A failed response shows a toast when a message exists and leaves the list and cursor
            // unchanged; a successful one extends the list. Example: a first page with ids 4, 7
            // and 9 clears the adapter, adds three rows and sets lastId to 9; the next load passes
            // 9; an empty page sets hasMore to false and adds nothing.
            DataManager.getInstance(this).getGiftService().loadBrokers(this, partyId, lastId, new ServiceDataRequester.ListCallback<TXMIntroduceBrokerItemModel>() {
                @Override
                public void onListResult(RequestResult responseEntity, List<TXMIntroduceBrokerItemModel> list, Object response) {
                    if (responseEntity == null || responseEntity.code != 0) {
                        if (responseEntity != null) {
                            ToastUtil.showShortText(getActivity(), responseEntity.message);
                        }
                        return;
                    }
                    // A lastId still at 0 means this answers a first-page request, so rows from
                    // before a refresh are dropped.
                    if (lastId == 0) {
                        adapter.clearData();
                    }
                    if (list == null || list.size() == 0) {
                        hasMore = false;
                    } else {
                        lastId = list.get(list.size() - 1).id;
                    }
                    if (list != null) {
                        adapter.addAll(list.toArray());
                    }
                }
            }, null);
        }

        @Override
        public AbsListDataAdapter createAdapter(Context context) {
            return new BrokerAdapter(context);
        }

        @Override
        public int getListViewId() {
            return R.id.txm_fragment_customer_list_list;
        }

        @Override
        public void onRefresh() {
            resetPaging();
            loadData();
        }

        @Override
        public void refreshData() {
            resetPaging();
            loadData();
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Load-more is ignored after an empty page until resetPaging sets hasMore again.
            listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
                @Override
                public void onLoadMore() {
                    if (!hasMore) {
                        return;
                    }
                    loadData();
                }
            });
            // The empty view of the shared list layout gets a broker-specific note.
            emptyView = listView.getEmptyView();
            TextView empty = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
            empty.setText("还没有经纪人记录");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.txm_fragment_customer_list, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // loadData sends this field, so this step must have run before the first request.
            partyId = getArguments().getLong("intent-in-party-id");
        }

        @Override
        public void onClick(View v) {
        }
    }

    public static class BrokerAdapter extends BaseListDataAdapter<TXMIntroduceBrokerItemModel> {

        public Activity activity;

        public BrokerAdapter(Context context) {
            // The cast requires the list to be built with an Activity context; each BrokerCell
            // receives that activity.
            activity = (Activity) context;
        }

        @Override
        public BaseListCell<TXMIntroduceBrokerItemModel> createCell(int type) {
            return new BrokerCell(activity);
        }
    }
}
