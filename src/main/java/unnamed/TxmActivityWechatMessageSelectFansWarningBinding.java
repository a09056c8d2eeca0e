/*
 * Abstract binding base that receives views from its implementation's slot array. After
 * ViewDataBinding has set up the component, root and observed-field count, it stores the two text
 * views as final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Data binding base of the fans-selection warning screen
 * (txm_activity_wechat_message_select_fans_warning): its two text views, continue and select again;
 * the view passed as red is accepted but never kept.
 */
public abstract class TxmActivityWechatMessageSelectFansWarningBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContinueSelect;
  @NonNull
  public final TextView tvReSelect;

  public TxmActivityWechatMessageSelectFansWarningBinding(Object bindingComponent, View root, int localFieldCount, TextView tvContinueSelect, TextView tvReSelect, View red) {
    // The Object argument must be a DataBindingComponent or null for this cast to succeed.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.tvContinueSelect = tvContinueSelect;
    this.tvReSelect = tvReSelect;
  }
}
