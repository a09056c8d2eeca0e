/*
 * Abstract base for the homework editor binding. Its constructor passes the component, root and
 * observed-field count to ViewDataBinding, then keeps the included catalogBar binding and the
 * comment bar as fields. The implementation supplies all views from its slot array.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

/**
 * Binding for a layout with a comment bar and an included search bar; only those two views are
 * kept as fields.
 */
public abstract class TxmActivityWechatMessageEditHomeworkBinding extends ViewDataBinding {

  @NonNull
  public final TxmLayoutWechatMessageEditHomeworkBinding catalogBar;
  @NonNull
  public final TXCommentBarLayout commentBar;

  public TxmActivityWechatMessageEditHomeworkBinding(Object object, View root, int localFieldCount, TxmLayoutWechatMessageEditHomeworkBinding catalogBar,
      View switchClassCoursePopView, ScrollView switchClassCoursePop, TXCommentBarLayout commentBar,
      TXCommentEditView editView) {
    // The cast needs the first argument to be a DataBindingComponent or null; any other type fails
    // here with ClassCastException.
    super((DataBindingComponent) object, root, localFieldCount);
    this.catalogBar = catalogBar;
    // Registers the included binding with this one so it is treated as part of this layout's
    // binding.
    setContainedBinding(catalogBar);
    this.commentBar = commentBar;
  }
}
