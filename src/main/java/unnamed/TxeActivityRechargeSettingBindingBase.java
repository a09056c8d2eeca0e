/*
 * Keeps ten of the recharge form's views as final fields, set once in the constructor. The
 * parameter order is fixed, and TxeActivityRechargeSettingBinding fills it by casting its binding
 * slots. Nothing here observes or updates the views; the subclass implements the binding lifecycle
 * of ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Form binding for the recharge setting screen (txe_activity_recharge_setting: student, amount,
 * note, images); only the views listed as fields are kept, while the button row and the name, cover
 * and price containers are accepted but not stored.
 */
public abstract class TxeActivityRechargeSettingBindingBase extends ViewDataBinding {
  @NonNull
  public final EditText etMoney;

  @NonNull
  public final TXGridView imageGrid;

  @NonNull
  public final TXRoundImageView coverImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBakContent;

  @NonNull
  public final TextView tvBakEdit;

  @NonNull
  public final TextView tvQuickChargeTips;

  @NonNull
  public final TextView tvStudentMobile;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvNext;

  /**
   * Parameters mirror slots 1 to 14 of the subclass: etMoney is slot 1, the four unstored
   * containers are slots 4 to 7, and tvNext is slot 14. The six trailing TextView parameters share
   * a type, so only their position tells them apart.
   */
  public TxeActivityRechargeSettingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etMoney, TXGridView imageGrid, TXRoundImageView coverImage, View buttons,
      LinearLayout layoutName, LinearLayout layoutCover, RelativeLayout layoutPrice,
      ScrollView scrollView, TextView tvBakContent, TextView tvBakEdit, TextView tvQuickChargeTips,
      TextView tvStudentMobile, TextView tvStudentName, TextView tvNext) {
    // A null component passes this cast; any other object that is not a DataBindingComponent
    // throws ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.etMoney = etMoney;
    this.imageGrid = imageGrid;
    this.coverImage = coverImage;
    this.scrollView = scrollView;
    this.tvBakContent = tvBakContent;
    this.tvBakEdit = tvBakEdit;
    this.tvQuickChargeTips = tvQuickChargeTips;
    this.tvStudentMobile = tvStudentMobile;
    this.tvStudentName = tvStudentName;
    this.tvNext = tvNext;
  }
}
