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

/**
 * Data-binding holder for a paged layout with a progress bar, two image-and-label rows and four
 * text fields.
 */
public abstract class ProgressPagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final RelativeLayout layoutFirst;

  @NonNull
  public final RelativeLayout layoutSecond;

  @NonNull
  public final TXProgressBar progressBar;

  @NonNull
  public final GFViewPager pager;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * The constructor's parameter order differs from the field order, so match arguments by name,
   * not by position.
   */
  public ProgressPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageFirst, ImageView imageSecond, TXProgressBar progressBar,
      RelativeLayout layoutFirst, RelativeLayout layoutSecond, TextView textFirst,
      TextView textSecond, TextView textThird, TextView textFourth, GFViewPager pager) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.progressBar = progressBar;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.pager = pager;
  }
}
