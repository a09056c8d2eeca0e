/*
 * Lists consultation messages for one staff member, reusing the parent staff consult list screen.
 * The staff identity travels as intent extras written by startConsult and read back in initData.
 * Filters are picked in a separate screen started for result with request code 10001.
 * onActivityResult stores the chosen category and time type, rebuilds removable filter labels, and
 * reloads. refresh and onRefresh reset pageIndex to 1 and hasMore to true, then load. Each
 * successful page advances pageIndex, and load-more asks for the next page only while hasMore is
 * set.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ErrorInfo;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;

public class TXIMOneStaffConsultListActivity extends TXIMessageStaffConsultListActivity {

    /**
     * The horizontal filter bar. It is visible only while filterLayout holds at least one label.
     */
    public View filterScrollView;
    public LinearLayout filterLayout;

    /**
     * These staff fields are read from the intent and copied onto a clicked item before it is
     * passed on.
     */
    public long staffId;
    public String staffName;
    public String staffAvatar;
    public int userType, userRole;
    public String timeTypeName;
    public String categoryName;
    /**
     * 0 means no time filter: no label is shown for it, and removing its label sets it back to 0.
     */
    public int timeType;
    /**
     * -1 means no category filter. Any value of 0 or more gets a label.
     */
    public int categoryId;
    /**
     * Fixed at -1 in initData and sent unchanged with every page request.
     */
    public int sourceType;
    public boolean hasMore;
    /**
     * The next page to request. A reset sets it to 1, and each successful response sets it to that
     * response's page plus one.
     */
    public int pageIndex;

    /**
     * These extra keys must match the ones read in initData.
     */
    public static void startConsult(CampusContext campusContext, long staffId, int userType, int userRole, String staffName, String staffAvatar) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXIMOneStaffConsultListActivity.class);
        intent.putExtra("staff_id", staffId);
        intent.putExtra("staff_name", staffName);
        intent.putExtra("staff_avatar", staffAvatar);
        intent.putExtra("user_type", userType);
        intent.putExtra("user_role", userRole);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public void setHeaderTitle() {
        setTitleText(staffName);

        BaseTitleActivity.MenuItem filterMenu = new BaseTitleActivity.MenuItem();
        filterMenu.id = 0;
        filterMenu.title = getString(R.string.tx_filter);
        filterMenu.type = 2;

        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{filterMenu}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuId, Object extraData) {
                if (0 == menuId) {
                    // The current category and time type are passed to the filter screen. The
                    // request code 10001 is the one onActivityResult checks.
                    TXIMFilterStaffMsgActivity.start(TXIMOneStaffConsultListActivity.this, TXIMOneStaffConsultListActivity.this, categoryId, timeType, 10001);
                }
            }
        });
        filterScrollView = findViewById(R.id.txi_activity_message_staff_consult_list_filter_hsll);
        filterLayout = (LinearLayout) findViewById(R.id.txi_activity_message_staff_consult_list_filter_layout);
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // With no more pages, the load-more indicator is stopped instead of sending a
                // request.
                if (hasMore)
                    loadConsultList();
                else
                    listView.stopLoadMore();
            }
        });
    }

    @Override
    public void loadConsultList() {
        // The loading dialog is shown for every page and dismissed in the callback.
        LoadingDialogs.showWithMessage(this, getString(R.string.tx_loading));
        presenter.getOneStaffMsgList(TXIMOneStaffConsultListActivity.this, timeType, categoryId, staffId,
                userRole, sourceType, pageIndex, new ServiceDataRequester.ModelCallback<TXIMOneStaffMsgListModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXIMOneStaffMsgListModel model, Object tag) {
                        // Results that arrive after the activity is no longer active are dropped.
                        if (!isActive())
                            return;
                        LoadingDialogs.dismiss();
                        // The page comes from the request tag, which is the pageIndex passed as
                        // the last argument. This ties each result to its own request. Example: a
                        // result for page 1 clears the list, adds its rows and sets pageIndex to
                        // 2.
                        int page = (Integer) tag;
                        if (0L == rt.code) {
                            if (page == 1)
                                adapter.clearData();
                            adapter.addAll(model.list.toArray());
                            pageIndex = page + 1;
                            hasMore = model.pageInfo.hasMore;
                        } else if (page > 1 || !adapter.isEmpty()) {
                            rt.showErrorToast();
                        } else {
                            showError(ErrorInfo.createWithMessage(rt.code, rt.message));
                        }
                    }
                }, pageIndex);
    }

    @Override
    public void onCellChildClick(View cellItemView, int position) {
        int id = cellItemView.getId();
        if (id == R.id.txi_item_message_staff_consult_list_main) {
            // The staff fields are written onto the item before it is serialized, so the next
            // screen receives them in the JSON.
            TXIMOneStaffMsgListModel.DataItem item = (TXIMOneStaffMsgListModel.DataItem) adapter.getItem(position);
            item.selfDefineStuffId = staffId;
            item.selfDefineStuffType = userType;
            item.selfDefineStuffRole = userRole;
            item.selfDefinestuffName = staffName;
            item.selfDefineStuffAvatar = staffAvatar;
            TXIMStaffMsgListActivity.launch(this, JsonUtils.toJson(item));
        }
    }

    /**
     * Type 0 labels the category filter and type 1 labels the time filter. Tapping a label removes
     * it and resets that filter to its no-filter value. It then hides the bar if no labels remain
     * and reloads from page 1.
     */
    public final void addFilterLabel(final int type, String label) {
        final View labelView = getLayoutInflater().inflate(R.layout.tx_layout_label_blue_u3, filterLayout, false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelView.getLayoutParams();
        lp.rightMargin = (int) getResources().getDimension(R.dimen.tx_padding_lr);
        labelView.setLayoutParams(lp);
        TextView text = (TextView) labelView.findViewById(R.id.tx_label_text);
        text.setText(label);
        filterScrollView.setVisibility(View.VISIBLE);
        filterLayout.addView(labelView);
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLayout.removeView(labelView);
                if (type == 0) {
                    categoryId = -1;
                } else if (type == 1) {
                    timeType = 0;
                }
                if (filterLayout.getChildCount() <= 0) {
                    filterScrollView.setVisibility(View.GONE);
                }
                onRefresh();
            }
        });
    }

    public final void resetPaging() {
        pageIndex = 1;
        hasMore = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles a confirmed result from the filter screen. A cancel or any other request
        // code leaves the filters unchanged.
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            categoryId = data.getIntExtra("intent.out.int.category.key", 0);
            timeType = data.getIntExtra("intent.out.int.time.type.key", 0);
            categoryName = data.getStringExtra("intent.out.string.category.name");
            timeTypeName = data.getStringExtra("intent.out.string.time.type.name");

            // The labels are rebuilt from scratch so a filter dropped in the filter screen loses
            // its label.
            filterLayout.removeAllViews();
            if (categoryId >= 0) {
                addFilterLabel(0, categoryName);
            }
            if (timeType > 0) {
                addFilterLabel(1, timeTypeName);
            }
            // The bar is hidden when neither filter is active.
            if (filterLayout.getChildCount() <= 0) {
                filterScrollView.setVisibility(View.GONE);
            }
            onRefresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
        staffId = getIntent().getLongExtra("staff_id", 0L);
        staffName = getIntent().getStringExtra("staff_name");
        staffAvatar = getIntent().getStringExtra("staff_avatar");
        userType = applyUserType(getIntent().getIntExtra("user_type", 0));
        userRole = applyUserRole(getIntent().getIntExtra("user_role", 0));
        // These are the no-filter starting values: no source, time or category filter, and no
        // label names.
        sourceType = -1;
        timeType = 0;
        categoryId = -1;
        categoryName = "";
        timeTypeName = "";
    }

    @Override
    public void refresh() {
        // refresh and onRefresh do the same thing: restart paging and load page 1.
        resetPaging();
        loadConsultList();
    }

    @Override
    public void onRefresh() {
        resetPaging();
        loadConsultList();
    }

    // Returns the role unchanged.
    public final int applyUserRole(int userRole) {
        return userRole;
    }

    // Returns the type unchanged.
    public final int applyUserType(int userType) {
        return userType;
    }
}
