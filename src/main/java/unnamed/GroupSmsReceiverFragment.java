/*
 * Shows a paged list of group SMS receiver classes using the base list fragment. onFirstLoad and
 * onPullRefresh reset pageIndex and hasMore and then call requestPage. The load-more listener
 * calls requestPage again only while hasMore is true. requestPage sends pageIndex with the request
 * and reads it back as userData, so the callback knows which page answered. An answer for page 1
 * clears the adapter, and on success the server's page info sets the next pageIndex and hasMore.
 * Each loaded page is also handed to GroupSmsManager.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverResultModel;

public class GroupSmsReceiverFragment extends BaseListFragment2 {

    /**
     * The campus is stored in the arguments bundle through CampusUtils.
     */
    public static GroupSmsReceiverFragment newInstance(CampusContext campusContext) {
        GroupSmsReceiverFragment fragment = new GroupSmsReceiverFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Next page to request, starting at 1; after each success it becomes the server's current page
     * plus one.
     */
    public int pageIndex = 1;
    public boolean hasMore;

    public GroupSmsApi presenter;

    /** The receivers are an AbsListView list (the adapter below), not the base's TXListView. */
    @Override
    public int getLayoutResId() {
        return com.baijiahulian.tianxiao.marketing.sdk.R.layout.txm_fragment_receiver_list;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new BaseListDataAdapter<>(GroupSmsClassCell.class);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onPullRefresh() {
        hasMore = true;
        pageIndex = 1;
        requestPage();
    }

    @Override
    public void onFirstLoad() {
        hasMore = true;
        pageIndex = 1;
        requestPage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                if (!hasMore) {
                    listView.stopLoadMore();
                    return;
                }
                requestPage();
            }
        });
    }

    public final void requestPage() {
        if (presenter == null) {
            // The api is looked up on first use and kept in presenter for later pages.
            presenter = DataManager.getInstance(this).getGroupSmsApi();
        }
        presenter.queryReceiverList(this, pageIndex, new ServiceDataRequester.ModelCallback<TXMGroupSmsReceiverResultModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse,
                                      TXMGroupSmsReceiverResultModel model,
                                      Object userData) {
                // Results that arrive after the fragment is no longer active are dropped.
                if (!isActive()) return;
                int requestPageIndex = (int) userData;
                if (apiResponse.code == 0) { // success
                    if (requestPageIndex == 1) {
                        adapter.clearData();
                    }
                    GroupSmsManager.getInstance(GroupSmsReceiverFragment.this).addClasses(model);
                    adapter.addAll(model.classList.toArray());
                    // The next page comes from the server's currentPage rather than a local
                    // increment; for example, currentPage 3 gives pageIndex 4.
                    pageIndex = model.pageInfo.currentPage + 1;
                    hasMore = model.pageInfo.hasMore;
                } else {
                    // showErrorView is called only when page 1 failed and the adapter is empty.
                    // Otherwise the loaded rows stay, and noDataChanged and
                    // apiResponse.handleError are called instead.
                    if (requestPageIndex == 1 && adapter.isEmpty()) { // first page load failure
                        listView.showErrorView();
                    } else { // load more failure
                        adapter.noDataChanged();
                        apiResponse.handleError();
                    }
                }
            }
        }, pageIndex);
    }
}
