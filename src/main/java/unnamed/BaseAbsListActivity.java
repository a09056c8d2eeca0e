package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.MySectionIndexer;

/**
 * Template for list screens: subclasses supply the adapter, layout manager, ids and data loading,
 * and onCreate puts them together in a fixed order.
 */
public abstract class BaseAbsListActivity extends BaseTitleActivity implements ViewStateListener, SwipeRefreshLayout.OnRefreshListener,
        AbsListView.INoticeViewWillShowListener {

    public AbsListDataAdapter adapter;
    public AbsListView listView;

    public View emptyView;
    public View progressView;
    public View errorView;

    public void initBeforeList() {}  // 初始化列表前的操作

    public abstract AbsListDataAdapter createAdapter(Context context);  // 创建自定义adapter
    public abstract int getListViewId();  // 获取列表id
    public abstract RecyclerView.LayoutManager createLayoutManager();  // 创建对应viewLayoutManager
    public abstract void setupListViews();
    public boolean isRefreshEnabled() {return true;}  // 设置是否允许刷新
    public abstract MySectionIndexer createSectionIndexer();  // 创建对应列表部分视图索引

    public abstract void loadData();  // 加载对应数据
    @Override
    public abstract void willShowEmptyView(View emptyView);  // 显示空数据列表视图
    @Override
    public abstract void willShowProgressView(View progressView);  // 加载进程视图


    @Override
    public void noticeViewWillShow(View view) {
        // Views other than the empty and progress views, such as the error view, get no callback.
        if (view == null) {
            return;
        }
        if (view == emptyView) {
            willShowEmptyView(emptyView);
        }
        if (view == progressView) {
            willShowProgressView(progressView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the adapter is created, so subclasses can prepare the state the adapter
        // needs.
        initBeforeList();
        adapter = createAdapter(this);
        
        // The content view must already be set by a superclass, or findViewById returns null and
        // the next line throws.
        listView = (AbsListView) findViewById(getListViewId());
        listView.setLayoutManager(createLayoutManager());
        
        if (isRefreshEnabled()) {
            listView.setRefreshListener(this);
        }
        
        MySectionIndexer sectionIndexer = createSectionIndexer();
        // A null indexer means the list has no section index.
        if (sectionIndexer != null) {
            listView.setIndex(sectionIndexer);
        }
        
        listView.setAdapter(adapter);
        // The empty, error and progress views are read after setupListViews, so a subclass can
        // change them there first.
        setupListViews();
        listView.getHeaderView();
        emptyView = listView.getEmptyView();
        errorView = listView.getErrorView();
        progressView = listView.getProgressView();
        listView.setNoticeViewWillShowListener(this);
    }

    @Override
    public void onRefresh() {
        // The adapter is put into its loading state before loadData runs.
        adapter.setIsLoading();
        loadData();
    }

}
