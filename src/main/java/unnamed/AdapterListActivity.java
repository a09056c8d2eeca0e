package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.tianxiao.base.R;

/**
 * Title screen around an AbsListView (the adapter-based list, unlike BaseListActivity's
 * TXListView): initData sets up what the loads need, the adapter comes from createAdapter,
 * pull-to-refresh and the first load call onRefresh, scrolling to the end calls onLoadMore, and
 * subclasses add pages to the adapter themselves.
 */
public abstract class AdapterListActivity extends BaseTitleActivity {

    public AbsListView listView;
    public AbsListDataAdapter adapter;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        listView = (AbsListView) findViewById(getListViewId());
        adapter = createAdapter(this);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AdapterListActivity.this.onRefresh();
            }
        });
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                AdapterListActivity.this.onLoadMore();
            }
        });
        emptyView = listView.getEmptyView();
        adapter.setIsLoading();
        onRefresh();
    }

    public int getListViewId() {
        return R.id.listView;
    }

    public abstract AbsListDataAdapter createAdapter(Context context);

    public abstract void onRefresh();

    public void initData() {
    }

    public void onLoadMore() {
    }

    public void refresh() {
        onRefresh();
    }

    /**
     * Shows the list's error view and the error's message.
     */
    public void showError(ErrorInfo error) {
        listView.showErrorView();
        ToastUtil.showShortText(this, error.message);
    }
}
