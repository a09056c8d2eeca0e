/*
 * Base for a "search more" message list that runs one search in the first load, using a key taken
 * from the fragment arguments. Subclasses build the request in createSearchRequest, and onSearch
 * also delegates to it for later searches. Paging is turned off: load-more is disabled and
 * loadMore returns null. The title view is bound in onViewCreated and is hidden when the title is
 * empty.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;

public abstract class MessageSearchMoreFragment<T> extends BaseSearchListFragment<T>
    implements SearchMoreCell.ModelProvider<T> {
  public TextView titleView;

  public int pageSize = 100;

  public abstract RequestHandle createSearchRequest(String content);

  @Override public RequestHandle onSearch(String s) {
    return createSearchRequest(s);
  }

  /**
   * Returns no request, which matches load-more being disabled in onActivityCreated.
   */
  @Override public RequestHandle loadMore(T t) {
    return null;
  }

  @Override public int getLayoutId() {
    return R.layout.txi_fragment_message_search_more;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mListView.setLoadMoreEnabled(false);
    // Without arguments no request is made and searchKey keeps its previous value.
    if (getArguments() != null) {
      this.searchKey = getArguments().getString("arg.key.first.load");
      // The handle is kept in searchRequest so the base class can track the request started here.
      searchRequest = createSearchRequest(searchKey);
    }
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleView = (TextView) view.findViewById(R.id.tv_search_title);
  }

  public void setTitle(String title) {
    // Calls made before onViewCreated has bound the view are ignored.
    if (titleView == null) return;
    if (TextUtils.isEmpty(title)) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
    }
  }
}
