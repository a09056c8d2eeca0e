/*
 * Base binding for the third-party dial screen. A subclass resolves nine views and passes them
 * here, where they become public final fields that callers use directly instead of looking views
 * up by id. The class holds no mutable state and has no binding logic of its own.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.trinea.AutoScrollViewPager;

/**
 * Holds direct references to the views of the third-party dialling screen
 * (txc_activity_third_dial). Each is assigned once in the constructor and never reassigned.
 */
public abstract class TxcActivityThirdDialBinding extends ViewDataBinding {
  /**
   * ivBg is a CommonImageView, filled by the subclass from slot 1 (iv_bg), while ivFail is a plain
   * ImageView.
   */
  @NonNull
  public final CommonImageView ivBg;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCancel;

  /**
   * tvName and tvNameShort are separate TextViews, filled from tv_name and tv_name_short
   * respectively.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameShort;

  @NonNull
  public final TextView tvRepeat;

  /**
   * tvRepeat and tvTimeout come from the tv_repeat and tv_timeout ids.
   */
  @NonNull
  public final TextView tvTimeout;

  /**
   * The subclass fills this from the vp_tip id, so the field name does not match the layout id.
   */
  @NonNull
  public final AutoScrollViewPager bannerPager;

  /**
   * The first three arguments go to ViewDataBinding. The remaining views are kept as final fields
   * in the order they are declared.
   */
  public TxcActivityThirdDialBinding(Object bindingComponent, View root, int localFieldCount,
      CommonImageView ivBg, ImageView ivFail, TextView tvBack, TextView tvCancel,
      TextView tvName, TextView tvNameShort, TextView tvRepeat, TextView tvTimeout,
      AutoScrollViewPager bannerPager) {
    // The component is cast from Object, so a value that is not a DataBindingComponent throws
    // before any view is stored.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.ivBg = ivBg;
    this.ivFail = ivFail;
    this.tvBack = tvBack;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvNameShort = tvNameShort;
    this.tvRepeat = tvRepeat;
    this.tvTimeout = tvTimeout;
    this.bannerPager = bannerPager;
  }
}
