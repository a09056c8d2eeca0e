/*
 * Shows the batch articles of one type id, page by page. newInstance puts the type id and the
 * campus into the arguments, and onCreate reads the type id back. onActivityCreated adds a
 * load-more listener and registers on EventBus. onRefresh, refreshData and a TemplateChangeEvent
 * all reset paging and request page 1. requestPage asks the article service for pageIndex, and its
 * callback clears the adapter on page 1, appends the results and either advances pageIndex or ends
 * paging. Rows are NetArticleCells built by TemplateListAdapter, with the fragment passed as their
 * campus context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleItemModel;

import java.util.List;

public class BatchArticleListFragment extends BaseListFragment2
    implements View.OnClickListener {

  /**
   * Pages start at 1; pageIndex is the next page to request and only advances after a non-empty
   * result.
   */
  public long pageIndex = 1;
  /**
   * Read from the arguments in onCreate; 0 until then.
   */
  public long typeId = 0;
  /**
   * Set false by the first empty page; the load-more listener checks it.
   */
  public boolean hasMore = true;

  public static BatchArticleListFragment newInstance(CampusContext context, int typeId) {
    BatchArticleListFragment fragment = new BatchArticleListFragment();
    Bundle bundle = new Bundle();
    // The key must match the one onCreate reads; the campus goes into the same bundle.
    bundle.putInt("intent-in-type-id", typeId);
    CampusUtils.putCampusToBundle(bundle, context);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.txm_fragment_party_template, container, false);
  }

  @Override
  public int getListViewId() {
    return R.id.txm_fragment_party_template_list;
  }

  @Override
  public AbsListDataAdapter createAdapter(Context context) {
    return new TemplateListAdapter(this);
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void onRefresh() {
    // Same steps as refreshData, so a pull to refresh and a template change both restart at page
    // 1.
    resetPaging();
    requestPage();
  }

  public final void resetPaging() {
    pageIndex = 1;
    hasMore = true;
  }

  @Override
  public void refreshData() {
    resetPaging();
    requestPage();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
      @Override
      public void onLoadMore() {
        // Once an empty page has been seen, load-more requests stop until a refresh or reload
        // resets paging.
        if (!hasMore) {
          return;
        }
        requestPage();
      }
    });

    // Registration here is paired with unregistering in onDestroyView.
    de.greenrobot.event.EventBus.getDefault().register(this);
  }

  /**
   * Example: page 1 returns 20 items, so the adapter is cleared, the 20 are appended and pageIndex
   * becomes 2. Page 2 returns none, so hasMore turns false, pageIndex stays 2 and later load-more
   * calls return at once. The callback reads pageIndex when the result arrives, not when the
   * request is sent.
   */
  public final void requestPage() {
    DataManager.of(BatchArticleListFragment.this)
        .getArticleService()
        .fetchArticleItem(this, typeId, pageIndex, new
            ServiceDataRequester.ListCallback<TXMBatchArticleItemModel>() {
              @Override
              public void onListResult(RequestResult apiResponse,
                  List<TXMBatchArticleItemModel> responseData, Object cache) {
                // A null response falls into this branch too and shows no message.
                if (apiResponse == null || apiResponse.code != 0) {
                  if (apiResponse != null) {
                    ToastUtil
                        .showShortText(BatchArticleListFragment.this.getActivity(),
                            apiResponse.message);
                  }
                  // A failed request leaves pageIndex and hasMore as they were, so the next
                  // load-more asks for the same page again.
                  return;
                }
                // Only the first page replaces the list; later pages are appended.
                if (pageIndex == 1) {
                  adapter.clearData();
                }
                // Paging ends on the first empty page, not on a short one, so one extra request is
                // always made.
                if (responseData.size() > 0) {
                  hasMore = true;
                  pageIndex++;
                } else {
                  hasMore = false;
                }
                adapter.addAll(responseData.toArray());
              }
            },
            null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must contain the type id set by newInstance; without arguments this fails.
    typeId = getArguments().getInt("intent-in-type-id");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }

  /**
   * A template change reloads from the first page.
   */
  public void onEventMainThread(TemplateChangeEvent ev) {
    // EventBus calls methods named onEventMainThread on the main thread, so the adapter can be
    // changed here.
    refreshData();
  }

  public static class TemplateListAdapter extends
      BaseListDataAdapter<TXMBatchArticleItemModel> {

    /**
     * The fragment itself, passed in createAdapter; every cell is built with it.
     */
    public CampusContext context;

    public TemplateListAdapter(CampusContext context) {
      this.context = context;
    }

    @Override
    public BaseListCell<TXMBatchArticleItemModel> createCell(int viewType) {
      // viewType is ignored, so every row is a NetArticleCell.
      return new NetArticleCell(context);
    }
  }
}
