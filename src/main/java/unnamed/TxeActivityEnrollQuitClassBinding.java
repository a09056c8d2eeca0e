package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXEditText;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

/**
 * Data-binding base class for the quit-class form (txe_activity_enroll_quit_class: course, fee,
 * lessons left, refund), holding its views. The value behind setFlag is kept in mFlag.
 */
public abstract class TxeActivityEnrollQuitClassBinding extends ViewDataBinding {
  public Boolean mFlag;

  @NonNull
  public final TXEditText titleInput;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout topRow;

  @NonNull
  public final RelativeLayout bottomRow;

  @NonNull
  public final TXFakeSwitchButton toggleSwitch;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final View divider;

  /**
   * extraLabel is accepted but not stored, so the constructor's parameter order differs from the
   * field list. Arguments must keep this order.
   */
  public TxeActivityEnrollQuitClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXEditText titleInput, EditText contentInput, LinearLayout leftLayout,
      LinearLayout rightLayout, RelativeLayout topRow, RelativeLayout bottomRow,
      TXFakeSwitchButton toggleSwitch, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour, TextView labelFive, TextView labelSix, TextView extraLabel,
      TextView labelSeven, TextView labelEight, TextView labelNine, View divider) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.titleInput = titleInput;
    this.contentInput = contentInput;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.toggleSwitch = toggleSwitch;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.divider = divider;
  }

  public abstract void setFlag(@Nullable Boolean flag);
}
