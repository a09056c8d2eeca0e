/*
 * Data-binding class for the txe_cell_funds layout, exposing four text views as fields. bind(view)
 * passes DataBindingUtil's default component to bind(view, component), which looks up the binding
 * through ViewDataBinding using the layout id and casts the result.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public abstract class FundsCellBinding extends ViewDataBinding {
   @NonNull
   public final TextView valueText;

   @NonNull
   public final TextView tvReceiptValue;

   @NonNull
   public final TextView tvRefundValue;

   @NonNull
   public final TextView tvTime;

   /**
    * Of the views passed in, only valueText, tvReceiptValue, tvRefundValue and subTotal are kept
    * in fields.
    */
   public FundsCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout cellContainer0, LinearLayout cellContainer1, LinearLayout cellContainer2,
                              TextView divider, TextView valueText, TextView tvReceiptValue, TextView tvRefundValue,
                              TextView subTotal) {
      super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
      this.valueText = valueText;
      this.tvReceiptValue = tvReceiptValue;
      this.tvRefundValue = tvRefundValue;
      // The subTotal view is exposed under the name tvTime.
      this.tvTime = subTotal;
   }

   public static FundsCellBinding bind(@NonNull View view) {
      // Uses the component from DataBindingUtil.getDefaultComponent() as the default binding component.
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static FundsCellBinding bind(@NonNull View view, @Nullable Object component) {
      // The cast needs the view to have been inflated from txe_cell_funds.
      return (FundsCellBinding)bind((DataBindingComponent) component, view, R.layout.txe_cell_funds);
   }
}
