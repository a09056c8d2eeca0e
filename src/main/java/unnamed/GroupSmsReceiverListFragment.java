/*
 * Shows a paged list of group-SMS receivers, loaded on first show, on pull-to-refresh and when the
 * list scrolls to its end. pageIndex and hasMore are shared by these three triggers: refresh and
 * first load reset them to page 1, and the reply handler in loadReceivers advances them from the
 * server's page info. Each loaded page is also handed to GroupSmsManager before its students are
 * appended to the adapter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverResultModel;

public class GroupSmsReceiverListFragment extends BaseListFragment2 {
    /**
     * Next page to request, starting at 1; after each successful load it becomes the server's
     * current page plus one.
     */
    public int pageIndex = 1;
    /**
     * Starts false, so a load-more before the first load just stops instead of requesting.
     */
    public boolean hasMore;
    /**
     * Created on the first loadReceivers call and reused after that.
     */
    public GroupSmsApi receiverPresenter;

    public static GroupSmsReceiverListFragment newInstance(CampusContext campusContext) {
        GroupSmsReceiverListFragment f = new GroupSmsReceiverListFragment();
        Bundle args = new Bundle();
        // The campus is stored in the fragment's arguments, which Android keeps across recreation
        // of the fragment.
        CampusUtils.putCampusToBundle(args, campusContext);
        f.setArguments(args);
        return f;
    }

    /** The receivers are an AbsListView list (the adapter below), not the base's TXListView. */
    @Override
    public int getLayoutResId() {
        return com.baijiahulian.tianxiao.marketing.sdk.R.layout.txm_fragment_receiver_list;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context activity) {
        return new BaseListDataAdapter(StudentSelectCell.class);
    }

    public boolean isLoadOnCreateEnabled() {
        return false;
    }

    @Override
    public void onPullRefresh() {
        hasMore = true;
        pageIndex = 1;
        loadReceivers();
    }

    @Override
    public void onFirstLoad() {
        hasMore = true;
        pageIndex = 1;
        loadReceivers();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When hasMore is false, the load-more state is ended without sending a request.
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                if (hasMore)
                    loadReceivers();
                else
                    listView.stopLoadMore();
            }
        });
    }

    public final void loadReceivers() {
        if (receiverPresenter == null) {
            receiverPresenter = DataManager.getInstance(this).getGroupSmsApi();
        }
        // pageIndex is also passed as the request tag, so the reply knows which page it answers
        // even if pageIndex has changed since.
        receiverPresenter.queryReceiversByPage(GroupSmsReceiverListFragment.this, pageIndex, new ServiceDataRequester.ModelCallback<TXMGroupSmsReceiverResultModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMGroupSmsReceiverResultModel model, Object obj) {
                // A reply that arrives while isActive() is false is dropped, so the list is not
                // touched.
                if (!isActive())
                    return;
                // the requested page comes back as the request tag
                int pageStart = (int) obj;
                if (rt.code == 0) {
                    // A page-1 reply clears the old rows, so a refresh replaces the list instead
                    // of appending to it.
                    if (pageStart == 1)
                        adapter.clearData();
                    GroupSmsManager.getInstance(GroupSmsReceiverListFragment.this).addStudents(model);
                    adapter.addAll(model.studentList.toArray());
                    // For example, a reply with currentPage 3 makes the next request ask for page
                    // 4.
                    pageIndex = model.pageInfo.currentPage + 1;
                    hasMore = model.pageInfo.hasMore;
                } else if (pageStart == 1 && adapter.isEmpty()) {
                    listView.showErrorView();
                } else {
                    ToastUtil.showShortText(getActivity(), rt.message);
                    listView.stopLoadMore();
                }
            }
        }, pageIndex);
    }
}
