/*
 * Shows paged class search results for a keyword delivered through onSearch, and hides the
 * keyboard after each new search. onSearch resets paging and bumps searchSeq. loadPage then asks
 * the group SMS API for the current page, passing the page number as the request context. Its
 * callback fills the adapter and advances pageIndex and hasMore, or shows the error as a toast or
 * in a lazily inflated error view. The load-more listener set in onActivityCreated fetches later
 * pages. Each reply is dropped unless the fragment is still active and no newer search has
 * started.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverResultModel;

public class ClassSearchFragment extends BaseListFragment2 implements AbsSearchActivity.SearchListener {
    /**
     * Inflated on the first error that arrives with no rows; emptyNoteView stays null until then,
     * so it also marks whether the stub has been inflated.
     */
    private ViewStub errorStub;
    private TextView emptyNoteView;

    private GroupSmsApi smsService;
    /**
     * Set to true by each new search, then taken from the server's page info; when false,
     * load-more only stops its indicator.
     */
    private boolean hasMore;
    private String keyword;
    /**
     * Next page to request, starting at 1; the page sent comes back as the callback context.
     */
    private int pageIndex = 1;
    /**
     * Incremented on each new search; replies from an earlier search are ignored.
     */
    private int searchSeq;

    private TextView titleView;

    /**
     * Builds the fragment with the campus stored in its arguments bundle.
     */
    public static ClassSearchFragment newInstance(CampusContext context) {
        ClassSearchFragment fragment = new ClassSearchFragment();
        Bundle extra = new Bundle();
        CampusUtils.putCampusToBundle(extra, context);
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new BaseListDataAdapter<>(GroupSmsClassCell.class);
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    private void loadPage() {
        // The API is looked up on the first load, not when the fragment is created.
        if (smsService == null) {
            smsService = DataManager.get(this).getGroupSmsApi();
        }
        // Captured so the callback can tell whether a newer search has started since this request
        // was sent.
        final int seq = searchSeq;
        smsService.queryReceiversByKeyword(this, keyword, pageIndex, new ServiceDataRequester.ModelCallback<TXMGroupSmsReceiverResultModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMGroupSmsReceiverResultModel model, Object context) {
                if (!isActive() || seq != searchSeq) {
                    return;
                }
                // The page number passed as the last argument of the query comes back here as
                // context, so page 1 marks a fresh result set.
                boolean isFirstPage = (int) context == 1;
                if (rt.code == 0) {
                    // Once a ViewStub has been inflated, setting its visibility acts on the
                    // inflated layout, so a success hides any earlier error.
                    if (emptyNoteView != null) {
                        errorStub.setVisibility(View.GONE);
                    }
                    if (isFirstPage) {
                        // A first page replaces the rows of the previous search; the class title
                        // shows only when that page has classes.
                        adapter.clearData();
                        if (model.classList.size() > 0) {
                            titleView.setVisibility(View.VISIBLE);
                        } else {
                            titleView.setVisibility(View.GONE);
                        }
                    }
                    adapter.addAll(model.classList.toArray());
                    // Example: a reply with currentPage 2 makes the next load-more request ask for
                    // page 3.
                    pageIndex = model.pageInfo.currentPage + 1;
                    hasMore = model.pageInfo.hasMore;
                } else {
                    if (isFirstPage) {
                        adapter.clearData();
                    }
                    // With rows from earlier pages still shown, the error is only toasted; an
                    // empty list shows the message in the error view instead.
                    if (!adapter.isEmpty()) {
                        // 已经有历史数据了，toast提示
                        ToastUtil.showShortText(getContext(), rt.message);
                    } else {
                        // 没有历史数据则显示error view
                        if (emptyNoteView == null) {
                            // 显示空view
                            View emptyView = errorStub.inflate();
                            emptyNoteView = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
                        } else {
                            // 显示空view
                            errorStub.setVisibility(View.VISIBLE);
                        }
                        emptyNoteView.setText(rt.message);
                        titleView.setVisibility(View.GONE);
                    }
                }
            }
        }, pageIndex);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txm_fragment_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.include_title);
        titleView.setText(getString(R.string.txm_class));
        errorStub = (ViewStub) view.findViewById(R.id.vb_error);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getView().findViewById(R.id.layout_listview_empty_note_tv)).setText(R.string.txm_search_no_class);

        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // With no more pages, the load-more indicator is stopped instead of sending a
                // request.
                if (!hasMore) {
                    listView.stopLoadMore();
                } else {
                    loadPage();
                }
            }
        });
    }

    public void onPageLoadStart() {
    }

    public void onPageLoadEnd() {
    }

    @Override
    public void onSearchTextChanged(String keyword) {

    }

    @Override
    public void onSearch(String keyword) {
        // Bumping the sequence makes any reply still in flight for the old keyword be ignored.
        searchSeq++;
        hasMore = true;
        pageIndex = 1;
        this.keyword = keyword;
        loadPage();
        // The keyboard is hidden only while the fragment is attached to an activity.
        if (getActivity() != null) {
            InputMethodUtils.hideSoftInput(getActivity());
        }
    }
}
