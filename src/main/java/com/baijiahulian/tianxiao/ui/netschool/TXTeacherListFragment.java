/*
 * Shows a paged list of teachers fetched through a type loader, with rows drawn by
 * TeacherItemHolder. onRefresh sets the page back to 1 before loading, while onLoadMore loads the
 * current page. The callback uses the page index that came back with its request to choose between
 * replacing the list (page 1) and appending (later pages). On success it moves the index to the
 * following page, and on failure it shows the matching error. Clicks go to an optional listener,
 * and setCampus copies the campus id and name into inherited fields.
 */
package com.baijiahulian.tianxiao.ui.netschool;

import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXTypeTeacherModel;

import unnamed.RequestResult;
import unnamed.BaseTxListFragment;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.CellHolder;
import unnamed.ListItemClickListener;
import unnamed.TeacherItemHolder;
import unnamed.TypeLoader;
import unnamed.VirtualNumberApi;

public class TXTeacherListFragment extends BaseTxListFragment<TXTypeTeacherModel.Teacher> {

    public ListItemClickListener<TXTypeTeacherModel.Teacher> itemClickListener;

    public TypeLoader loader;
    /**
     * Next page to fetch, counted from 1; only a successful load advances it.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public int getLayoutResId() {
        return R.layout.tx_fragment_type_common_list;
    }

    @Override
    public int getListViewId() {
        return R.id.tx_type_common_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        // This is the only assignment of loader, so loadData needs initViews to have run first.
        loader = VirtualNumberApi.with(this).getTypeLoader();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore(TXTypeTeacherModel.Teacher item) {
        loadData();
    }

    @Override
    public CellHolder<TXTypeTeacherModel.Teacher> onCreateCell(int position) {
        return new TeacherItemHolder();
    }

    public final void loadData() {
        loader.loadTeachers(this, pageIndex, pageSize, new Callbacks.ItemCallback<TXTypeTeacherModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXTypeTeacherModel m, Object obj) {
                // A result arriving after the fragment is no longer active is ignored.
                if (!isActive()) return;
                // obj carries the page index the request was made with
                final int wantPageIndex = (int) obj;
                if (rt.code == 0) {
                    if (wantPageIndex == 1) mListView.setAllData(m.list);
                    else mListView.appendData(m.list);
                    // E.g. a successful page 3 response sets the next request to page 4.
                    pageIndex = wantPageIndex + 1;
                } else {
                    if (wantPageIndex == 1) mListView.showRefreshError(getContext(), rt.code, rt.message);
                    else mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                }
            }
        }, pageIndex);
    }

    @Override
    public void onItemClick(TXTypeTeacherModel.Teacher t, View v) {
        // Without a listener the click has no effect.
        if (itemClickListener != null) itemClickListener.onItemClick(t, v);
    }

    public void setItemClickListener(ListItemClickListener<TXTypeTeacherModel.Teacher> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCampus(CampusContext campus) {
        // Just stores the campus values; the list is not refreshed.
        mCampusId = campus.getCampusId();
        mCampusName = campus.getCampusName();
    }
}
