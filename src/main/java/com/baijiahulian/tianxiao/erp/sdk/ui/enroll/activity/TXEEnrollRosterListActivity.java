/*
 * Lets the user pick one student from a campus roster that is loaded a page at a time, and adds a
 * title row each time the students' initial changes. loadPage asks rosterLoader for a page that
 * matches the current keyword. On success its callback passes the page through groupByInitial,
 * replaces the list on page 1 or appends otherwise, and saves the next page number in nextPage or
 * nextGroupPage, depending on whether a search is active. currentInitial is kept across pages, so
 * a group that runs onto the next page gets no second title. Tapping a student row returns that
 * student as the result and finishes.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.EnrollApi;
import unnamed.OnSectionHeaderListener;
import unnamed.RosterGroupTitleHolder;
import unnamed.RosterItemHolder;
import unnamed.ServiceDataRequester;
import unnamed.SingleSelectActivity;

/**
 * 学生名单列表
 */
public class TXEEnrollRosterListActivity extends SingleSelectActivity<TXEStudentInfoInCampusGroupModel> {
    /**
     * Page that load-more asks for when no search is active; each successful load sets it to the
     * page it got plus one. It stays 0 until the first such load succeeds.
     */
    public int nextPage;
    /**
     * Same as nextPage but used while isSearching() is true, so browsing and searching each keep
     * their own place.
     */
    public int nextGroupPage;

    /**
     * Initial of the last group that groupByInitial added a title for. Every page-1 grouping
     * resets it to "".
     */
    public String currentInitial;
    /**
     * getItemViewType, onCreateCell and the section header listener all compare against these two
     * values: 1 is a title row, 2 is a student row.
     */
    public int titleViewType = 1;
    public int itemViewType = 2;

    /**
     * Assigned in preInit; loadPage calls through it.
     */
    public EnrollApi rosterLoader;

    /**
     * Passes the preselected student under "intent.in.str.data" together with the campus. The
     * picked student comes back under "intent.out.model.data" with RESULT_OK.
     */
    public static void launch(Activity context, TXEStudentInfoInCampusGroupModel selectedStudent, int requestCode, CampusContext campus) {
        Intent intent = new Intent(context, TXEEnrollRosterListActivity.class);
        intent.putExtra("intent.in.str.data", selectedStudent);
        CampusUtils.putCampusToIntent(intent, campus);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Besides setting the layout, this always reports the parameters as valid.
        setContentView(R.layout.txe_activity_enroll_roster_list);
        return true;
    }

    @Override
    public RequestHandle createSearchTask(String keyword) {
        // A new search always starts again at page 1. loadPage reads the keyword itself through
        // getKeyword(), so the argument is not passed on.
        return loadPage(1);
    }

    @Override
    public int getItemViewType(@Nullable TXEStudentInfoInCampusGroupModel item) {
        // A null item is handled as a student row.
        if (item == null) {
            return itemViewType;
        }
        return item.isGroupTitle ? titleViewType : itemViewType;
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.txe_enroll_choose_student_search_hint);
    }

    public boolean isLetterInitial(String initial) {
        // True only when the whole string is one or more ASCII letters; "", "3" and "张" all give
        // false.
        return Pattern.compile("[a-zA-Z]+").matcher(initial).matches();
    }

    public final RequestHandle loadPage(final int page) {
        return rosterLoader.requestCampusGroupInfo(this, getKeyword(), false, page, new ServiceDataRequester.PageCallback<TXEStudentInfoInCampusGroupModel>() {
            @Override
            public void onPageResult(RequestResult rt, TXPageModel page, List<TXEStudentInfoInCampusGroupModel> list, Object context) {
                if (!isActive()) return;

                // the request context carries the requested page number
                int currentPage = (Integer) context;
                if (0 == rt.code) {
                    // Grouping page 1 as a refresh resets currentInitial, so the first group of a
                    // new list always gets a title.
                    List<TXEStudentInfoInCampusGroupModel> groupedRosterList = groupByInitial(list, currentPage == 1);
                    if (currentPage == 1) {
                        setItems(groupedRosterList);
                    } else {
                        appendItems(groupedRosterList);
                    }
                    if (isSearching()) {
                        nextGroupPage = currentPage + 1;
                    } else {
                        nextPage = currentPage + 1;
                    }
                } else {
                    // A failure on page 1 shows the full load error. A failure on a later page
                    // shows only the load-more error, and the rows already loaded stay.
                    if (currentPage == 1) {
                        listView.showLoadError(TXEEnrollRosterListActivity.this, rt.code, rt.message);
                    } else {
                        listView.showLoadMoreError(TXEEnrollRosterListActivity.this, rt.code, rt.message);
                    }
                }
            }
        });
    }

    /**
     * Changes the items it receives and returns them with title rows added. A null initial becomes
     * "", and any initial that is not all letters becomes "#". Example on a refresh with initials
     * A, a, B, null, 3: title A, A (isFirst), a (equal ignoring case), title B, B, title "", null
     * item, title "#", 3. A null-initial item at the very start of a refresh matches the reset ""
     * and gets no title.
     */
    public final List<TXEStudentInfoInCampusGroupModel> groupByInitial(List<TXEStudentInfoInCampusGroupModel> rosterList, boolean isRefresh) {
        List<TXEStudentInfoInCampusGroupModel> groupedRosterList = new ArrayList<>();
        if (isRefresh) {
            currentInitial = "";
        }
        for (TXEStudentInfoInCampusGroupModel item : rosterList) {
            if (item.initial == null) {
                item.initial = "";
            } else if (!isLetterInitial(item.initial)) {
                item.initial = "#";
            }
            // The comparison ignores case, so "a" continues group "A". The title then shows the
            // initial of the first item in the group.
            if (!currentInitial.equalsIgnoreCase(item.initial)) {
                /* 新的分组 */
                TXEStudentInfoInCampusGroupModel itemTitle = new TXEStudentInfoInCampusGroupModel();
                itemTitle.isGroupTitle = true;
                itemTitle.initial = item.initial;
                groupedRosterList.add(itemTitle);

                item.isGroupTitle = false;
                // isFirst marks the first student under each new title.
                item.isFirst = true;
                groupedRosterList.add(item);

                currentInitial = item.initial;
            } else {
                item.isGroupTitle = false;
                groupedRosterList.add(item);
            }
        }

        return groupedRosterList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txe_activity_roster_list_title));

        // The header view made for title rows is kept in sectionView, and bindSection writes the
        // bound title's initial into it.
        listView.setSectionHeaderListener(new OnSectionHeaderListener<TXEStudentInfoInCampusGroupModel>() {
            public TextView sectionView;

            @Override
            public int getSectionViewType() {
                return titleViewType;
            }

            @Override
            public void bindSection(TXEStudentInfoInCampusGroupModel item) {
                sectionView.setText(item.initial);
            }

            @Override
            public void onSectionViewCreated(View headerView) {
                sectionView = (TextView) headerView;
            }
        });
        listView.setPullToRefreshEnabled(true);
    }

    @Override
    public CellHolder<TXEStudentInfoInCampusGroupModel> onCreateCell(int viewType) {
        // Any view type other than itemViewType gets a group-title holder.
        if (viewType == itemViewType) {
            return new RosterItemHolder(this, this, this);
        } else {
            return new RosterGroupTitleHolder();
        }
    }

    @Override
    public RequestHandle createLoadMoreTask(TXEStudentInfoInCampusGroupModel lastItem) {
        // lastItem is ignored; the page comes from the counter that matches the current mode.
        if (isSearching()) {
            return loadPage(nextGroupPage);
        } else {
            return loadPage(nextPage);
        }
    }

    @Override
    public void onItemClick(TXEStudentInfoInCampusGroupModel data, View targetView) {
        // Title rows cannot be selected; tapping one does nothing.
        if (data.isGroupTitle) return;
        super.onItemClick(data, targetView);
        Intent intent = new Intent();
        intent.putExtra("intent.out.model.data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void preInit() {
        super.preInit();

        rosterLoader = CampusComponents.getInstance(this).getStudentService();
    }
}
