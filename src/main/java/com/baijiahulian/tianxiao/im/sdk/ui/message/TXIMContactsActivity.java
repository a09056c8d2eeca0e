/*
 * Shows the campus staff contact list in one of two modes: grouped under letter headers with a
 * side index bar, or flat while a search is active. Every load goes through startSearch2, which
 * cancels any pending request and then passes the results either to groupByInitial or straight to
 * the list. groupByInitial inserts header rows and records each letter's position in initialIndex,
 * which the side bar uses to scroll. Header rows and contacts share one model type and are told
 * apart by isTitle, which drives getItemViewType, onCreateCell and the section header.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffContactModel;
import com.baijiahulian.tianxiao.views.TXSideBarView;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.BaseSearchActivity;
import unnamed.CampusContext;
import unnamed.CampusManager;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassManager;
import unnamed.StaffContactCell;
import unnamed.OnSectionHeaderListener;
import unnamed.RequestResult;
import unnamed.ServiceDataRequester;
import unnamed.SessionKeyProvider;
import unnamed.ContactTitleViewHolder;

/**
 * 员工通讯录Activity
 *
 */

public class TXIMContactsActivity extends BaseSearchActivity<TXIMStaffContactModel> implements SessionKeyProvider {
    /**
     * Puts the campus into the intent so the screen can recover it, and starts from the campus
     * context's Android context.
     */
    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXIMContactsActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /***********************    成员变量   *************************************/

    // view
    private TXSideBarView sideBar;

    // data source
    private OnSectionHeaderListener<TXIMStaffContactModel> initialHeaderCell;
    private RequestHandle searchCall2;
    private String lastKeyword;
    /**
     * Initial of the group being built; reset at the start of every grouping pass.
     */
    private String lastInitial = "";
    /**
     * Maps an uppercase initial, or "#", to the list position of its header row; groupByInitial
     * rebuilds it on every pass.
     */
    private HashMap<String, Integer> initialIndex = new HashMap<>();
    private ClassManager searchDataSource;

    /***********************   life cycle  *************************************/

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txi_activity_stuff_contacts);
        return true;
    }

    @Override
    public RequestHandle createLoadMoreCall(TXIMStaffContactModel clazz) {
        // Paging is switched off in initHeader, so no load-more request is built.
        return null;
    }

    @Override
    public RequestHandle createSearchCall(String keyword) {
        return startSearch2(keyword);
    }

    @Override
    public int getItemViewType(@Nullable TXIMStaffContactModel type) {
        // Null and header rows get type 1 and contacts get type 2; these values match onCreateCell
        // and getSectionViewType.
        return type == null ? 1 : type.isTitle ? 1 : 2;
    }

    private void initHeader() {
        listView.setPullToRefreshEnabled(true);
        listView.setLoadMoreEnabled(false);
        initialHeaderCell = new OnSectionHeaderListener<TXIMStaffContactModel>() {
            TextView headerView;

            @Override
            public void onSectionViewCreated(View view) {
                headerView = (TextView) view;
            }

            @Override
            public void bindSection(TXIMStaffContactModel model) {
                headerView.setText(model.initial);
            }

            @Override
            public int getSectionViewType() {
                // Uses the header row type 1, so the section header binds from header models.
                return 1;
            }
        };
        listView.setSectionHeaderListener(initialHeaderCell);
    }

    boolean isAlphabetic(String s) {
        // The whole string must be ASCII letters, and the plus needs at least one, so an empty
        // string does not match.
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        return pattern.matcher(s).matches();
    }

    private RequestHandle startSearch2(final String keyword) {
        if (searchCall2 != null) {
            // Cancelling the earlier request keeps a late reply for an old keyword from
            // overwriting the newer result.
            searchCall2.cancel();
            searchCall2 = null;
        }
        resultKeyword = keyword;
        searchCall2 = searchDataSource.searchContacts(this, keyword,
                new ServiceDataRequester.ListCallback<TXIMStaffContactModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXIMStaffContactModel> list, Object args) {
                        if (response.code != 0L) {
                            listView.showError(TXIMContactsActivity.this, response.code, response.msg);
                            return;
                        }
                        // In search mode the results are shown flat, with no side bar and no
                        // section header.
                        if (searching) {
                            sideBar.setVisibility(View.GONE);
                            listView.setSectionHeaderListener(null);
                            listView.setAllData(list);
                        } else
                            setSearchResults(groupByInitial(list));
                        // Recorded only on success, so onRefresh repeats the last keyword that
                        // actually loaded; before the first success it is null.
                        lastKeyword = resultKeyword;
                    }
                });
        return searchCall2;
    }

    @Override
    public void onItemClick(TXIMStaffContactModel item, View view) {
        if (item == null)
            return;
        TXIMMessageChatActivity.startChatFromWxFans(this, item.messageUserId, 2, item.accountType, false);
    }

    private ArrayList<TXIMStaffContactModel> groupByInitial(List<TXIMStaffContactModel> list) {
        ArrayList<TXIMStaffContactModel> resultList = new ArrayList<>();
        initialIndex.clear();
        lastInitial = "";
        for (TXIMStaffContactModel model : list) {
            // These branches overwrite the model's own initial: a null initial becomes an empty
            // group key, while an empty or non-letter initial such as "1" is filed under "#".
            if (model.initial == null) {
                model.initial = "";
            } else if (!isAlphabetic(model.initial)) {
                model.initial = "#";
            }
            String initial = model.initial.toUpperCase();

            // A new group starts only when the initial differs from the previous item's, so the
            // list must already arrive sorted by initial. A letter that reappears later gets a
            // second header, and initialIndex keeps the later position. Example: initials a, A, b,
            // 1 give header A at 0, contacts at 1 and 2, header B at 3, a contact at 4, header #
            // at 5 and a contact at 6.
            if (!lastInitial.equalsIgnoreCase(initial)) {//首字母分组
                TXIMStaffContactModel titleModel = new TXIMStaffContactModel();
                titleModel.isTitle = true;
                titleModel.initial = initial;
                initialIndex.put(initial, resultList.size());
                resultList.add(titleModel);
                lastInitial = initial;
                model.isTitle = false;
                // isFirst marks the first contact under each header; later contacts in the group
                // never set it here.
                model.isFirst = true;
                resultList.add(model);
            } else {
                model.isTitle = false;
                resultList.add(model);
            }
        }
        return resultList;
    }

    /***********************   implements  *************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sideBar = (TXSideBarView) findViewById(R.id.tx_sideBar);
        setCenterTitle(getString(R.string.txi_title_staff_contact_list));
        setDefaultBackButton();
        initHeader();
        sideBar.setOnSelectIndexItemListener(new TXSideBarView.OnIndexSelectedListener() {
            @Override
            public void onLetterSelected(String index) {
                List list = listView.getAllData();
                Integer pos = initialIndex.get(index);
                // Checking isTitle confirms that the stored position still holds a header row
                // before scrolling to it.
                if (pos != null && ((TXIMStaffContactModel) list.get(pos)).isTitle)
                    ((TXListView) listView).scrollToData(list.get(pos));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchCall2 != null) {
            searchCall2.cancel();
            searchCall2 = null;
        }
    }

    @Override
    public CellHolder<TXIMStaffContactModel> onCreateCell(int type) {
        if (type == 1)
            return new ContactTitleViewHolder();
        return new StaffContactCell(this);
    }

    @Override
    public void onRefresh() {
        // Reloads with the keyword of the last successful load.
        startSearch2(lastKeyword);
    }

    @Override
    public int getListViewId() {
        return R.id.tx_contact;
    }

    @Override
    public void preInit() {
        super.preInit();
        // startSearch2 calls searchDataSource, so this lookup must run before any search is
        // issued.
        searchDataSource = CampusManager.getInstance(this).getClassManager();
    }

    @Override
    public void clearSearch() {
        super.clearSearch();
        sideBar.setVisibility(View.VISIBLE);
        // Undoes the search-mode changes made in startSearch2's callback.
        listView.setSectionHeaderListener(initialHeaderCell);
    }
}
