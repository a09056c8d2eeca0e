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
  @NonNull
  public final CommonImageView coverImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final AutoScrollViewPager bannerPager;

  /**
   * The first three arguments go to ViewDataBinding. The remaining views are kept as final fields
   * in the order they are declared.
   */
  public TxcActivityThirdDialBinding(Object bindingComponent, View root, int localFieldCount,
      CommonImageView coverImage, ImageView arrowImage, TextView titleText, TextView subtitleText,
      TextView priceText, TextView countText, TextView dateText, TextView statusText,
      AutoScrollViewPager bannerPager) {
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.coverImage = coverImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.countText = countText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.bannerPager = bannerPager;
  }
}
