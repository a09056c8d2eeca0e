/*
 * Abstract binding for the update guide screen. The constructor forwards the base arguments to
 * ViewDataBinding and stores the animation view and skip text as final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the animation view and the skip text of the update guide screen
 * (tx_activity_update_guide); subclasses supply the views.
 */
public abstract class TxActivityUpdateGuideBinding extends ViewDataBinding {

  // views
  @NonNull
  public final LottieAnimationView animationView;
  /**
   * Stored exactly as passed, and never reassigned.
   */
  @NonNull
  public final TextView tvSkip;

  public TxActivityUpdateGuideBinding(Object bindingComponent, View root, int localFieldCount
    , LottieAnimationView animationView
    , TextView tvSkip
  ) {
    // A component that is not a DataBindingComponent fails this cast.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.animationView = animationView;
    this.tvSkip = tvSkip;
  }

}
