/*
 * Main to-do list screen. It starts with filter type -1, adds a title button that opens the filter
 * screen with request 10001, and reloads its list when that screen reports changed data.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.todo;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.crm.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TodoListActivity;

public class TXCToDoMainAcitivity extends TodoListActivity {

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXCToDoMainAcitivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void prepareLoadMore() {
        // Load-more keeps pageIndex and sets pageSize to 0, while refresh resets pageIndex and
        // pageSize to 1; both use queryCode 1.
        pageSize = 0;
        queryCode = 1;
    }

    @Override
    public void prepareRefresh() {
        pageIndex = 1;
        pageSize = 1;
        queryCode = 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first. A reload happens only for a successful request 10001 whose
        // isupdate extra is true.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 10001) {
            // 筛选页面result
            if (data.getBooleanExtra("intent.out.boolean.isupdate", false)) {
                listView.reload();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCenterTitle(getString(R.string.txc_to_do_list_title));
        BaseTitleActivity.MenuItem menuItem = new BaseTitleActivity.MenuItem();
        menuItem.id = 0;
        menuItem.iconRes = R.drawable.txc_ic_todo_jump_all;
        menuItem.type = 2;
        // The menu has a single item, so index 0 is the only click that is handled.
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{menuItem}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int index, Object menuItem) {
                if (index == 0) {
                    // 跳到筛选页面
                    TXCToDoFilterActivity.startForResult(TXCToDoMainAcitivity.this, TXCToDoMainAcitivity.this, 10001);
                }
            }
        });
    }

    @Override
    public void preInit() {
        super.preInit();
        queryExtra = -1;
        querySort = -1;
        setFilterType(-1);
    }
}
