/*
 * Abstract data-binding holder for a discussion screen layout. A subclass passes the inflated root
 * and child views to the constructor, which forwards the root, binding component and local field
 * count to ViewDataBinding. It keeps seven of the views as public final fields for callers to
 * read.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLDiscussRecyclerView;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLEditText;

public abstract class ChatRoomBinding extends ViewDataBinding {
  @NonNull public final TXWLEditText searchInput;
  @NonNull public final ImageView iconView;
  @NonNull public final LinearLayout container;
  @NonNull public final TXWLDiscussRecyclerView discussList;
  @NonNull public final TextView tvDiscuss;
  @NonNull public final TextView tvDiscussCount;
  @NonNull public final TextView tvSendText;

  public ChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, TXWLEditText searchInput, ImageView iconView, TXListView listView, LinearLayout container, RelativeLayout layoutSearchEmpty, TXWLDiscussRecyclerView discussList, TextView tvDiscuss, TextView tvDiscussCount, TextView tvSendText, View mainTitle) {
    // The binding component argument is cast to DataBindingComponent, so a non-null object of
    // another type fails here with ClassCastException, while null passes through.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.iconView = iconView;
    this.container = container;
    this.discussList = discussList;
    this.tvDiscuss = tvDiscuss;
    this.tvDiscussCount = tvDiscussCount;
    this.tvSendText = tvSendText;
  }
}
