/*
 * An abstract list screen that hosts a TXListView and acts as every listener the list needs, with
 * empty defaults that a subclass can override. onCreate runs the preInit hook and then looks up
 * the list by getListViewId. It registers this activity for refresh, load-more, cells, view types,
 * clicks, long clicks and the empty, error and header views. It then calls onRefresh, which each
 * subclass must implement, to start the first load.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class BaseListActivity<T> extends BaseTitleActivity implements OnRefreshListener, LoadMoreCallback<T>, CellFactory<T>, ItemViewTypeListener<T>, ListItemClickListener<T>, ItemLongClickListener<T>, EmptyViewListener, ErrorViewListener, DataLoader, OnCreateLoadMoreCompleteListener {
	public TXListView<T> listView;

	@Override
	public boolean isParamsValid() {
		// The layout is set as a side effect of the validity check and must contain the view that
		// getListViewId names. If the view is absent, onCreate finds no list and returns before
		// wiring anything.
		setContentView(R.layout.tx_activity_base_listview);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// preInit runs after super.onCreate and before the list lookup, so anything a subclass
		// sets up there is in place before the first listener call or onRefresh.
		preInit();
		listView = (TXListView<T>) findViewById(getListViewId());
		if (listView == null) {
			return;
		}
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		// Load-more is on only when this activity and the view's own current setting both allow
		// it; a view already set off stays off even though the default here returns true.
		listView.setLoadMoreEnabled(isLoadMoreEnabled() && listView.isLoadMoreEnabled());
		listView.setOnCreateCellListener(this);
		listView.setOnGetItemViewTypeListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnCreateEmptyViewListener(this);
		listView.setOnCreateErrorViewListener(this);
		listView.setOnCreateHeaderViewListener(this);
		// The first load starts only after every listener is registered, so the callbacks it
		// triggers already reach this activity.
		onRefresh();
	}

	/** Whether the list offers load-more; applied when the list is set up. */
	public boolean isLoadMoreEnabled() {
		return true;
	}

	public void preInit() {

	}

	public int getListViewId() {
		return R.id.listView;
	}

	/** The screens call this after a filter or a record changed: the list loads its first page again. */
	public void showContent() {
		listView.reload();
	}

	@Override
	public void onCreateEmptyView(View convertView) {

	}

	@Override
	public void onCreateHeaderView(@Nullable View contentView) {

	}

	@Override
	public void onCreateLoadMoreCompleteView(View responseView) {

	}

	@Override
	public void onItemClick(T data, View anchor) {

	}

	@Override
	public void onItemAction(View convertView, long position, String eventName) {

	}

	/**
	 * override only if needed
	 */
	@Override
	@IntRange(from = 0, to = 1000)
	public int getItemViewType(@Nullable T data) {
		// Unless overridden, every row gets view type 0; an override is declared to return a value
		// from 0 to 1000.
		return 0;
	}

	@Override
	public boolean onItemLongClick(T data, View anchor) {
		return false;
	}

	@Override
	public abstract void onRefresh();
}
