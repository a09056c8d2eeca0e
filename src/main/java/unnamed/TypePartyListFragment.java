/*
 * Shows the campus's activities as a paged list a chat can send from. Pages come from
 * TypeLoader.loadParties. pageIndex names the next page to fetch and is sent along as the request
 * state, so each reply knows which page it answers.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMTypePartyModel;

/**
 * Paged list of the campus's activities (parties) to send as a chat card, twenty rows at a time;
 * a tap goes to the click listener.
 */
public class TypePartyListFragment extends BaseTxListFragment<TXIMTypePartyModel.DataItem> {

    public ListItemClickListener<TXIMTypePartyModel.DataItem> clickListener;
    public TypeLoader loader;
    /**
     * One-based. A refresh resets it to 1, and each successful page moves it one past the page
     * that arrived.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    public static TypePartyListFragment newInstance(CampusContext campus) {
        TypePartyListFragment instance = new TypePartyListFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campus);
        instance.setArguments(args);
        return instance;
    }

    public void setClickListener(ListItemClickListener<TXIMTypePartyModel.DataItem> listener) {
        this.clickListener = listener;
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
        // The loader is created here, so loadData must not run before initViews.
        loader = VirtualNumberApi.with(this).getTypeLoader();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore(TXIMTypePartyModel.DataItem item) {
        loadData();
    }

    @Override
    public CellHolder<TXIMTypePartyModel.DataItem> onCreateCell(int viewType) {
        return new TypePartyHolder(getContext());
    }

    @Override
    public void onItemClick(TXIMTypePartyModel.DataItem item, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(item, view);
        }
    }

    public final void loadData() {
        loader.loadParties(this, pageIndex, pageSize, new Callbacks.ItemCallback<TXIMTypePartyModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXIMTypePartyModel model, Object page) {
                if (!isActive()) return;
                // The state comes back as the boxed pageIndex sent with the request, so the cast
                // restores it.
                final int wantPageIndex = (int) page;
                if (rt.code == 0) {
                    // Page 1 replaces the whole list and later pages append. Example: a refresh
                    // loads page 1 and sets pageIndex to 2; the next load-more sends 2, appends,
                    // and sets pageIndex to 3.
                    if (wantPageIndex == 1) mListView.setAllData(model.list);
                    else mListView.appendData(model.list);
                    pageIndex = wantPageIndex + 1;
                } else {
                    // On failure pageIndex stays as it was, so the next load-more asks for the
                    // same page again.
                    if (wantPageIndex == 1) mListView.showRefreshError(getContext(), rt.code, rt.message);
                    else mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                }
            }
        }, pageIndex);
    }
}
