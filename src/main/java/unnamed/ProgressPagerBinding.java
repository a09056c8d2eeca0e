/*
 * Data-binding base class for a screen with a title bar, an options row, a progress bar and a
 * pager. It only holds final, non-null references to those views. The constructor passes the
 * binding component, root view and local field count to ViewDataBinding, then stores each view.
 * Its parameters are in a different order from the fields, so callers must pass views in the
 * constructor's order: back and check icons, progress bar, the two rows, the four texts, then the
 * pager.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.cropperv2.uikit.GFViewPager;
import com.baijiahulian.tianxiao.views.TXProgressBar;

public abstract class ProgressPagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RelativeLayout rlOptions;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TXProgressBar progressBar;

  @NonNull
  public final GFViewPager pager;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  public ProgressPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivCheck, TXProgressBar progressBar,
      RelativeLayout rlOptions, RelativeLayout rlTitle, TextView tvCheck,
      TextView tvConfirm, TextView tvEdit, TextView tvTitle, GFViewPager pager) {
    // The binding component is cast to DataBindingComponent; null passes the cast, but an object
    // of any other type throws ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.progressBar = progressBar;
    this.rlOptions = rlOptions;
    this.rlTitle = rlTitle;
    this.tvCheck = tvCheck;
    this.tvConfirm = tvConfirm;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
    this.pager = pager;
  }
}
