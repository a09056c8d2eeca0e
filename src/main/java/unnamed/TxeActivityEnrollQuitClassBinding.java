/*
 * Abstract binding base for the quit-class form that holds its views as public final fields, plus
 * a Boolean flag. The single constructor casts the untyped component and forwards it with the root
 * and local field count to ViewDataBinding. It then stores seventeen of the eighteen view
 * arguments, and setFlag is left for a subclass to implement.
 */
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
  /**
   * Nothing in this class assigns mFlag, so as a Boolean field it stays null until assigned
   * elsewhere; being public and not final, any code can change it.
   */
  public Boolean mFlag;

  /**
   * etEnrollCount's TXEditText is the one from the views package, not the views.text one that
   * TxeActivityEnrollMainBinding imports.
   */
  @NonNull
  public final TXEditText etEnrollCount;

  @NonNull
  public final EditText etEnrollMoney;

  @NonNull
  public final LinearLayout llEnrollRefundCourse;

  @NonNull
  public final LinearLayout llEnrollSignupInfoEmpty;

  @NonNull
  public final RelativeLayout topRow;

  @NonNull
  public final RelativeLayout bottomRow;

  @NonNull
  public final TXFakeSwitchButton toggleSwitch;

  @NonNull
  public final TextView tvAddCount;

  @NonNull
  public final TextView tvEnrollCourseFee;

  @NonNull
  public final TextView tvEnrollCourseName;

  @NonNull
  public final TextView tvEnrollLeftLessonCount;

  @NonNull
  public final TextView tvEnrollLeftLessonMoney;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView tvEnrollRefundTips;

  @NonNull
  public final TextView tvMinusCount;

  @NonNull
  public final TextView txeActivityEnrollQuitClassConfirmTv;

  @NonNull
  public final View divider;

  /**
   * extraLabel is accepted but not stored, so the constructor's parameter order differs from the
   * field list. Arguments must keep this order.
   */
  public TxeActivityEnrollQuitClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXEditText etEnrollCount, EditText etEnrollMoney, LinearLayout llEnrollRefundCourse,
      LinearLayout llEnrollSignupInfoEmpty, RelativeLayout topRow, RelativeLayout bottomRow,
      TXFakeSwitchButton toggleSwitch, TextView tvAddCount, TextView tvEnrollCourseFee, TextView tvEnrollCourseName,
      TextView tvEnrollLeftLessonCount, TextView tvEnrollLeftLessonMoney, TextView labelSix, TextView extraLabel,
      TextView tvEnrollRefundTips, TextView tvMinusCount, TextView txeActivityEnrollQuitClassConfirmTv, View divider) {
    // A component of any type other than DataBindingComponent throws ClassCastException here.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.etEnrollCount = etEnrollCount;
    this.etEnrollMoney = etEnrollMoney;
    this.llEnrollRefundCourse = llEnrollRefundCourse;
    this.llEnrollSignupInfoEmpty = llEnrollSignupInfoEmpty;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.toggleSwitch = toggleSwitch;
    this.tvAddCount = tvAddCount;
    this.tvEnrollCourseFee = tvEnrollCourseFee;
    this.tvEnrollCourseName = tvEnrollCourseName;
    this.tvEnrollLeftLessonCount = tvEnrollLeftLessonCount;
    this.tvEnrollLeftLessonMoney = tvEnrollLeftLessonMoney;
    // labelSix is the argument just before extraLabel, and tvEnrollRefundTips is the one just
    // after it, so the skipped label sits between two stored fields.
    this.labelSix = labelSix;
    this.tvEnrollRefundTips = tvEnrollRefundTips;
    this.tvMinusCount = tvMinusCount;
    this.txeActivityEnrollQuitClassConfirmTv = txeActivityEnrollQuitClassConfirmTv;
    this.divider = divider;
  }

  /**
   * The parameter is a nullable Boolean, so implementations may receive null as well as true or
   * false.
   */
  public abstract void setFlag(@Nullable Boolean flag);
}
