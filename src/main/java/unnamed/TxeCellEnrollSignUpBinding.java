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
  @NonNull
  public final TXEditText firstEdit;
  @NonNull
  public final TXEditText secondEdit;
  @NonNull
  public final TXEditText thirdEdit;
  @NonNull
  public final TXEditText fourthEdit;
  @NonNull
  public final LinearLayout leftPanel;
  @NonNull
  public final LinearLayout middlePanel;
  @NonNull
  public final LinearLayout rightPanel;
  @NonNull
  public final TXSegmentedGroup tabGroup;
  @NonNull
  public final TextView firstLabel;
  @NonNull
  public final TextView secondLabel;
  @NonNull
  public final TextView thirdLabel;
  @NonNull
  public final TextView fourthLabel;
  @NonNull
  public final TextView fifthLabel;
  @NonNull
  public final TextView sixthLabel;
  @NonNull
  public final TextView seventhLabel;
  @NonNull
  public final TextView eighthLabel;
  @NonNull
  public final TextView ninthLabel;
  @NonNull
  public final TextView tenthLabel;
  @NonNull
  public final TextView eleventhLabel;
  /**
   * The two RadioButton parameters are accepted but not stored, so they are reachable only through
   * tabGroup or the root view. Parameter order must match the order the subclass passes views in;
   * mixing two arguments of the same type compiles but binds the wrong view.
   */
  public TxeCellEnrollSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton firstRadio, RadioButton secondRadio, TXEditText firstEdit, TXEditText secondEdit,
      TXEditText thirdEdit, TXEditText fourthEdit, LinearLayout leftPanel, LinearLayout middlePanel,
      LinearLayout rightPanel, TXSegmentedGroup tabGroup, TextView firstLabel,
      TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
      TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, TextView ninthLabel,
      TextView tenthLabel, TextView eleventhLabel) {
    // Must run before the field assignments; the base class records the component, root and local
    // field count.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.thirdEdit = thirdEdit;
    this.fourthEdit = fourthEdit;
    this.leftPanel = leftPanel;
    this.middlePanel = middlePanel;
    this.rightPanel = rightPanel;
    this.tabGroup = tabGroup;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.tenthLabel = tenthLabel;
    this.eleventhLabel = eleventhLabel;
  }
}
