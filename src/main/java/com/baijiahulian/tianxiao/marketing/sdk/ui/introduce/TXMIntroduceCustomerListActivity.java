/*
 * Shows the customer list for one party, with paging and mail export, in the same way as the
 * broker list screen, except that each response is a single model holding a page of records plus a
 * gift list. The activity passes partyId to CustomerListFragment through its arguments. The export
 * button checks the fragment's list, then shows the option dialog and the address dialog, and then
 * calls sendCustomerMail. Each successful page replaces the static gifts list with the response's
 * gifts. CustomerAdapter builds IntroduceCustomerCell rows and passes the fragment to them as
 * their campus context.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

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
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceCustomRecordModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceCustomerItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceGiftModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListFragment2;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.EnrollBottomMailDialog;
import unnamed.InputMailDialog;
import unnamed.IntroduceCustomerCell;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXMIntroduceCustomerListActivity extends BaseTitleActivity {

    /**
     * The list is static, so every instance shares it and it outlives the screen. Here it is set
     * only by loadData, to the response's gifts or to a new empty list.
     */
    public static List<TXMIntroduceGiftModel> gifts = new ArrayList<>();
    public CustomerListFragment listFragment;
    public long partyId = 0;

    /**
     * The screen is opened from the campus's Android context without a request code; partyId goes
     * in the intent-in-party-id extra.
     */
    public static void start(CampusContext campus, long partyId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMIntroduceCustomerListActivity.class);
        intent.putExtra("intent-in-party-id", partyId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // onCreate replaces txm_activity_enroll_list_frame from this layout with the list
        // fragment.
        setContentView(R.layout.txm_activity_enroll_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("客户名单");
        setDefaultBackButton();
        setRightTextButton("导出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list gets a toast and no export dialogs.
                if (listFragment.isListEmpty()) {
                    ToastUtil.showShortText(TXMIntroduceCustomerListActivity.this, "没有客户记录");
                    return;
                }
                EnrollBottomMailDialog dialog = new EnrollBottomMailDialog();
                dialog.setListener(new EnrollBottomMailDialog.OnMailOptionListener() {
                    @Override
                    public void onOptionSelected(int option, View view) {
                        // Option 0 opens the address dialog; the result-1 branch below sends
                        // partyId and the typed address.
                        if (option == 0) {
                            InputMailDialog dialog = new InputMailDialog();
                            dialog.setListener(new InputMailDialog.InputListener() {
                                @Override
                                public void onInput(int result, final String content) {
                                    // Any result other than 1 sends nothing.
                                    if (result == 1) {
                                        DataManager.getInstance(TXMIntroduceCustomerListActivity.this)
                                                .getGiftService()
                                                .sendCustomerMail(this, partyId, content,
                                                        new ServiceDataRequester.DataCallback() {
                                                            @Override
                                                            public void onDataBack(RequestResult resp, Object item) {
                                                                // Both branches show the server message; a null
                                                                // response shows nothing.
                                                                if (resp != null && resp.code == 0) {
                                                                    ToastUtil.showShortText(TXMIntroduceCustomerListActivity.this, resp.message);
                                                                } else if (resp != null) {
                                                                    ToastUtil.showShortText(TXMIntroduceCustomerListActivity.this, resp.message);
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
        // This defaults to 0 when the extra is absent; the fragment gets the same value.
        partyId = getIntent().getLongExtra("intent-in-party-id", 0);
        listFragment = CustomerListFragment.newInstance(this, partyId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.txm_activity_enroll_list_frame, listFragment)
                .commitAllowingStateLoss();
    }

    public static class CustomerListFragment extends BaseListFragment2 implements View.OnClickListener {

        public long partyId = 0;
        /**
         * lastId is the id of the last record loaded, or 0 for the first page; hasMore stops
         * load-more after an empty page.
         */
        public long lastId = 0;
        public boolean hasMore = true;

        public static CustomerListFragment newInstance(CampusContext campus, long partyId) {
            CustomerListFragment fragment = new CustomerListFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("intent-in-party-id", partyId);
            CampusUtils.putCampusToBundle(bundle, campus);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * This makes the next response count as a first page, so it clears the old rows.
         */
        public final void resetPaging() {
            lastId = 0;
            hasMore = true;
        }

        public boolean isListEmpty() {
            // Null or empty adapter data counts as empty.
            return adapter.getAllData() == null || adapter.getAllData().size() == 0;
        }

        public final void loadData() {
            // Unlike the broker list, each page arrives inside one model: records feed the list
            // and the cursor, and gifts replace the static list. Example: after a refresh, records
            // with ids 11 and 15 clear the adapter, add two rows and set lastId to 15; a later
            // empty records list sets hasMore to false.
            DataManager.getInstance(this).getGiftService().loadCustomers(this, partyId, lastId, new ServiceDataRequester.ModelCallback<TXMIntroduceCustomerItemModel>() {

                @Override
                public void onModelResult(RequestResult responseEntity, TXMIntroduceCustomerItemModel item, Object response) {
                    // On failure the message is shown as a toast if there is a response, and the
                    // list, the cursor and gifts stay unchanged.
                    if (responseEntity == null || responseEntity.code != 0) {
                        if (responseEntity != null) {
                            ToastUtil.showShortText(getActivity(), responseEntity.message);
                        }
                        return;
                    }
                    if (lastId == 0) {
                        adapter.clearData();
                    }
                    if (item.records == null || item.records.size() == 0) {
                        hasMore = false;
                    } else {
                        lastId = item.records.get(item.records.size() - 1).id;
                    }
                    if (item.records != null) {
                        adapter.addAll(item.records.toArray());
                    }
                    // gifts is replaced on every successful page, even one with no records, so it
                    // always follows the newest response.
                    gifts.clear();
                    gifts = item.gifts != null ? item.gifts : new ArrayList<TXMIntroduceGiftModel>();
                }
            }, null);
        }

        @Override
        public AbsListDataAdapter createAdapter(Context context) {
            // The fragment itself is passed as the CampusContext the cells use, not the context
            // parameter.
            return new CustomerAdapter(this);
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
            // The request is skipped once hasMore is false; refresh re-enables it through
            // resetPaging.
            listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
                @Override
                public void onLoadMore() {
                    if (!hasMore) {
                        return;
                    }
                    loadData();
                }
            });
            // The empty view of the shared list layout gets a customer-specific note.
            emptyView = listView.getEmptyView();
            TextView empty = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
            empty.setText("还没有客户记录");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.txm_fragment_customer_list, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // loadData sends this partyId, so this step must run before the first request.
            partyId = getArguments().getLong("intent-in-party-id");
        }

        @Override
        public void onClick(View v) {
        }
    }

    public static class CustomerAdapter extends BaseListDataAdapter<TXMIntroduceCustomRecordModel> {

        public CampusContext pageContext;

        public CustomerAdapter(CampusContext context) {
            // This context is handed to every cell that createCell builds.
            pageContext = context;
        }

        @Override
        public BaseListCell<TXMIntroduceCustomRecordModel> createCell(int type) {
            return new IntroduceCustomerCell(pageContext);
        }
    }
}
