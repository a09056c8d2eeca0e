/*
 * Shows a paged list of courses fetched through a type loader, with each row drawn by
 * CourseItemHolder. Instances can be built with newInstance, which puts the campus into the
 * fragment arguments. A refresh resets the page to 1, and load-more requests the current page.
 * Each callback reads back the page index that was sent with its request. It replaces the list for
 * page 1, appends for later pages, and advances the index only on success. Failures show a refresh
 * error for page 1 and a load-more error otherwise. Clicks are forwarded to an optional listener.
 */
package com.baijiahulian.tianxiao.ui.netschool;

import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXTypeCourseModel;

import unnamed.RequestResult;
import unnamed.BaseTxListFragment;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.CourseItemHolder;
import unnamed.CellHolder;
import unnamed.ListItemClickListener;
import unnamed.TypeLoader;
import unnamed.VirtualNumberApi;

public class TXCourseListFragment extends BaseTxListFragment<TXTypeCourseModel.Course> {

    public ListItemClickListener<TXTypeCourseModel.Course> itemClickListener;

    public TypeLoader loader;
    /**
     * Next page to request, counted from 1; a failed load leaves it as is, so a retry fetches the
     * same page.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    public static TXCourseListFragment newInstance(CampusContext campus) {
        TXCourseListFragment instance = new TXCourseListFragment();
        Bundle args = new Bundle();
        // The campus travels in the arguments bundle, so it survives the fragment being recreated
        // from its arguments.
        CampusUtils.putCampusToBundle(args, campus);
        instance.setArguments(args);
        return instance;
    }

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
        // loadData depends on this having run, since it is the only place loader is set.
        loader = VirtualNumberApi.with(this).getTypeLoader();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore(TXTypeCourseModel.Course course) {
        // The passed course is not used; paging depends only on pageIndex.
        loadData();
    }

    @Override
    public CellHolder onCreateCell(int position) {
        return new CourseItemHolder(getContext());
    }

    public final void loadData() {
        loader.loadCourses(this, pageIndex, pageSize, new Callbacks.ItemCallback<TXTypeCourseModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXTypeCourseModel m, Object obj) {
                // Results that come back after the fragment stops being active are discarded
                // without touching the list.
                if (!isActive()) return;
                // obj carries the page index the request was made with
                final int wantPageIndex = (int) obj;
                if (rt.code == 0) {
                    if (wantPageIndex == 1) mListView.setAllData(m.list);
                    else mListView.appendData(m.list);
                    // Example: a successful request for page 1 sets the next page to 2, whatever
                    // pageIndex held meanwhile.
                    pageIndex = wantPageIndex + 1;
                } else {
                    if (wantPageIndex == 1) mListView.showRefreshError(getContext(), rt.code, rt.message);
                    else mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                }
            }
        }, pageIndex);
    }

    @Override
    public void onItemClick(TXTypeCourseModel.Course course, View view) {
        // Clicks are dropped when no listener is set.
        if (itemClickListener != null) itemClickListener.onItemClick(course, view);
    }

    public void setItemClickListener(ListItemClickListener<TXTypeCourseModel.Course> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCampus(CampusContext campus) {
        // Overwrites the inherited campus fields without triggering a reload.
        mCampusId = campus.getCampusId();
        mCampusName = campus.getCampusName();
    }
}
