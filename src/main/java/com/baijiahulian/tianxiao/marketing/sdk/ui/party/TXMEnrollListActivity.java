/*
 * Lists the sign-ups for one party and lets the user export the list by email. The activity reads
 * the party id from "intent-in-party-id" and creates EnrollListFragment with it. The "导出" button
 * shows a toast when the list is empty, and otherwise opens a bottom dialog. Option 0 there opens
 * an email input, and input type 1 sends the export request. The fragment pages with a lastId
 * cursor. reset sets it to 0 and re-enables load-more, and each page clears the adapter when
 * lastId is 0. After a page, lastId moves to the last item's id, and an empty page stops further
 * loads.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.party;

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
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyEnrollItemModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListFragment2;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.EnrollBottomMailDialog;
import unnamed.EnrollListCell;
import unnamed.InputMailDialog;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXMEnrollListActivity extends BaseTitleActivity {

    public static void start(CampusContext campus, long id) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMEnrollListActivity.class);
        intent.putExtra("intent-in-party-id", id);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_enroll_list);
        return true;
    }

    public EnrollListFragment enrollFragment;
    public long partyId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("报名名单");
        setDefaultBackButton();
        setRightTextButton("导出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enrollFragment is assigned later in onCreate, but only a click runs this code.
                // isEmpty counts both null and empty adapter data as empty.
                if (enrollFragment.isEmpty()) {
                    ToastUtil.showShortText(TXMEnrollListActivity.this, "没有报名记录");
                    return;
                }

                EnrollBottomMailDialog dialog = new EnrollBottomMailDialog();
                dialog.setListener(new EnrollBottomMailDialog.OnMailOptionListener() {
                    @Override
                    public void onOptionSelected(int position, View view) {
                        // Only option 0, email export, has a handler; other positions just close
                        // through the dialog's own logic.
                        if (position == 0) {
                            InputMailDialog dialog1 = new InputMailDialog();
                            dialog1.setListener(new InputMailDialog.InputListener() {
                                @Override
                                public void onInput(int type, String email) {
                                    // Only input type 1 starts the export; other types do nothing.
                                    if (type == 1) {
                                        DataManager.getInstance(TXMEnrollListActivity.this).getPartyApi().exportEnrollList(this, partyId, email, new ServiceDataRequester.DataCallback() {
                                            @Override
                                            public void onDataBack(RequestResult rt, Object o) {
                                                // Both branches show the server message; when rt is
                                                // null the else branch shows a generic message.
                                                if (rt != null && rt.code == 0) {
                                                    ToastUtil.showShortText(TXMEnrollListActivity.this, rt.message);
                                                } else {
                                                    ToastUtil.showShortText(TXMEnrollListActivity.this, rt != null ? rt.message : "导出失败");
                                                }
                                            }
                                        }, null);
                                    }
                                }
                            });
                            dialog1.show(TXMEnrollListActivity.this.getFragmentManager(), "TXMInputMailDialog");
                        }
                    }
                });
                dialog.show(TXMEnrollListActivity.this.getFragmentManager(), "TXMBottomMailDialog");
            }
        });
        // Defaults to 0 when the extra is missing, and that value goes straight to the fragment.
        partyId = getIntent().getLongExtra("intent-in-party-id", 0);
        enrollFragment = EnrollListFragment.newInstance(this, partyId);
        // The fragment is added without a tag and replaced on every onCreate, so a recreated
        // activity always gets a new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.txm_activity_enroll_list_frame, enrollFragment).commitAllowingStateLoss();
    }

    public static class EnrollListFragment extends BaseListFragment2 implements View.OnClickListener {

        /**
         * The party id uses the same key as the activity extra, and the campus rides in the same
         * bundle.
         */
        public static EnrollListFragment newInstance(CampusContext campus, long id) {
            EnrollListFragment fragment = new EnrollListFragment();
            Bundle args = new Bundle();
            args.putLong("intent-in-party-id", id);
            CampusUtils.putCampusToBundle(args, campus);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getListViewId() {
            return R.id.txm_fragment_enroll_list_list;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.txm_fragment_enroll_list, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // partyId is read in onViewCreated, so loadData must not run before this; otherwise it
            // would request party 0.
            partyId = getArguments().getLong("intent-in-party-id");
        }

        @Override
        public AbsListDataAdapter createAdapter(Context context) {
            return new EnrollListAdapter(context);
        }

        /**
         * hasMore blocks load-more once a page comes back empty. lastId is the cursor sent to the
         * server, and 0 means the first page.
         */
        public boolean hasMore = true;
        public long lastId = 0;
        public long partyId = 0;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Pull refresh and first load call reset first; load-more keeps the current cursor.
            listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
                @Override
                public void onLoadMore() {
                    if (!hasMore)
                        return;
                    loadData();
                }
            });
            // Replaces the default empty-list note with a sign-up specific one.
            emptyView = listView.getEmptyView();
            TextView textView = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
            textView.setText("还没有报名记录");
        }

        /**
         * Restores first-page state, so the next response clears the old rows.
         */
        public final void reset() {
            lastId = 0;
            hasMore = true;
        }

        @Override
        public void onFirstLoad() {
            reset();
            loadData();
        }

        @Override
        public void onPullRefresh() {
            reset();
            loadData();
        }

        public final void loadData() {
            DataManager.getInstance(this).getPartyApi().getEnrollList(this, partyId, lastId, new ServiceDataRequester.ListCallback<TXMPartyEnrollItemModel>() {
                @Override
                public void onListResult(RequestResult rt, List<TXMPartyEnrollItemModel> models, Object object) {
                    // The fragment may be detached when the response arrives; a null activity
                    // means the result is dropped.
                    if (getActivity() == null)
                        return;
                    if (rt == null || rt.code != 0) {
                        // When rt is null a generic message is shown instead.
                        ToastUtil.showShortText(getActivity(), rt != null ? rt.message : "加载失败");
                        return;
                    }
                    // For example, after two pages a refresh calls reset, so lastId is 0 again.
                    // The response then clears the stale rows before adding the fresh ones.
                    if (lastId == 0) {
                        adapter.clearData();
                    }
                    // A null or empty page ends paging and leaves lastId as it was.
                    if (models == null || models.size() == 0) {
                        hasMore = false;
                    } else {
                        // If a page returns ids 30, 25 and 20, lastId becomes 20, and the next
                        // load-more requests entries after 20.
                        lastId = models.get(models.size() - 1).getId();
                    }
                    if (models != null) {
                        adapter.addAll(models.toArray());
                    }
                }
            }, null);
        }


        public boolean isEmpty() {
            // getAllData is read twice; null and size 0 both count as empty.
            return adapter.getAllData() == null || adapter.getAllData().size() == 0;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * The constructor casts context to Activity, so passing a non-Activity context throws
     * ClassCastException.
     */
    public static class EnrollListAdapter extends BaseListDataAdapter<TXMPartyEnrollItemModel> {
        public Activity activity;

        public EnrollListAdapter(Context context) {
            this.activity = (Activity) context;
        }

        @Override
        public BaseListCell<TXMPartyEnrollItemModel> createCell(int type) {
            return new EnrollListCell(activity);
        }
    }
}
