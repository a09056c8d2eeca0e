/*
 * Holds the nineteen views of a sign-up cell as final fields: TXEditText inputs, LinearLayout
 * containers, a TXSegmentedGroup and TextViews. Code that fills and reads the cell uses these
 * fields. A subclass locates the views and calls the single constructor, which forwards the
 * component, root and field count and then copies each view argument into the field of the same
 * name. Nothing here sets text, listeners or visibility.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXEditText;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;

/**
 * View references for a sign-up course cell (txe_cell_enroll_sign_up: course, charge, count
 * stepper, discount, extras), passed in by the subclass and fixed for the life of the binding; the
 * fields are final, so the views can't be swapped after construction.
 */
public abstract class TxeCellEnrollSignUpBinding extends ViewDataBinding {
  /**
   * The four TXEditText fields are the cell's editable inputs; nothing in this class reads or
   * writes their contents.
   */
  @NonNull
  public final TXEditText etChargeType;
  @NonNull
  public final TXEditText etPreferential;
  @NonNull
  public final TXEditText etPreferentialFee;
  @NonNull
  public final TXEditText etSignUpCount;
  /**
   * llExtraContainer, middlePanel and llTotalExtraFee are the three LinearLayout fields. This
   * class never adds or removes their children.
   */
  @NonNull
  public final LinearLayout llExtraContainer;
  @NonNull
  public final LinearLayout middlePanel;
  @NonNull
  public final LinearLayout llTotalExtraFee;
  /**
   * The only stored segmented control. The two radio buttons given to the constructor are not kept
   * beside it.
   */
  @NonNull
  public final TXSegmentedGroup tabGroup;
  @NonNull
  public final TextView tvAddCount;
  @NonNull
  public final TextView tvChargeTag;
  @NonNull
  public final TextView tvCourseName;
  @NonNull
  public final TextView tvCourseType;
  @NonNull
  public final TextView tvDelete;
  @NonNull
  public final TextView tvDiscountTag;
  @NonNull
  public final TextView tvExtraFee;
  @NonNull
  public final TextView tvMinusCount;
  @NonNull
  public final TextView tvMinusTag;
  @NonNull
  public final TextView tvSignUpCount;
  /**
   * tvTotalFee is the last TextView parameter, so it is the final argument a subclass must pass.
   */
  @NonNull
  public final TextView tvTotalFee;
  /**
   * The two RadioButton parameters are accepted but not stored, so they are reachable only through
   * tabGroup or the root view. Parameter order must match the order the subclass passes views in;
   * mixing two arguments of the same type compiles but binds the wrong view.
   */
  public TxeCellEnrollSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton firstRadio, RadioButton secondRadio, TXEditText etChargeType, TXEditText etPreferential,
      TXEditText etPreferentialFee, TXEditText etSignUpCount, LinearLayout llExtraContainer, LinearLayout middlePanel,
      LinearLayout llTotalExtraFee, TXSegmentedGroup tabGroup, TextView tvAddCount,
      TextView tvChargeTag, TextView tvCourseName, TextView tvCourseType, TextView tvDelete,
      TextView tvDiscountTag, TextView tvExtraFee, TextView tvMinusCount, TextView tvMinusTag,
      TextView tvSignUpCount, TextView tvTotalFee) {
    // Must run before the field assignments; the base class records the component, root and local
    // field count.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    // Each field is final, so it must be assigned exactly once in this constructor or the class
    // does not compile.
    this.etChargeType = etChargeType;
    this.etPreferential = etPreferential;
    this.etPreferentialFee = etPreferentialFee;
    this.etSignUpCount = etSignUpCount;
    this.llExtraContainer = llExtraContainer;
    this.middlePanel = middlePanel;
    this.llTotalExtraFee = llTotalExtraFee;
    this.tabGroup = tabGroup;
    this.tvAddCount = tvAddCount;
    this.tvChargeTag = tvChargeTag;
    this.tvCourseName = tvCourseName;
    this.tvCourseType = tvCourseType;
    this.tvDelete = tvDelete;
    this.tvDiscountTag = tvDiscountTag;
    this.tvExtraFee = tvExtraFee;
    this.tvMinusCount = tvMinusCount;
    this.tvMinusTag = tvMinusTag;
    this.tvSignUpCount = tvSignUpCount;
    this.tvTotalFee = tvTotalFee;
  }
}
