/*
 * Abstract base holding the sign-up price edit dialog's views. A subclass supplies 39 views in a
 * fixed order, and the constructor sends the component, root and localFieldCount to
 * ViewDataBinding. It then copies 25 of those views into the final fields declared below it, and
 * the remaining 14 only hold argument positions.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.TXEditText;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;

/**
 * Data binding base for the course form. Of the views passed in, the dividers, guidelines, header
 * layout and subtitle views are not stored as fields; only the fields below are kept.
 */
public abstract class TxeDialogSignUpEditPriceBinding extends ViewDataBinding {
    /**
     * Many parameters share a type, so argument order is checked only by the caller. For example,
     * the six TXEditText views at positions 9 to 14 could be swapped without a compile error, and
     * the wrong view would then land in etCount or etPrice.
     */
    public TxeDialogSignUpEditPriceBinding(Object bindingComponent, View root, int localFieldCount, View topDivider, View bottomDivider, View sexContainer, Button submitButton, RadioButton btnDiscount, RadioButton btnPreferential, TXDivider line, TXDivider line1, TXEditText etCount, TXEditText etDiscount, TXEditText etHour, TXEditText etPreferential, TXEditText etPrice, TXEditText etSubtotal, Guideline topGuideline, Guideline bottomGuideline, Group groupStepCount, Group groupStepHour, ImageButton closeButton, LinearLayout headerLayout, LinearLayout llMinute, TXSegmentedGroup segmentedGroup, TextView subtitleView, TextView tvCountUnit, TextView tvDiscountSymbol, TextView tvMinusCount, TextView tvMinute, TextView tvOriginPrice, TextView tvOriginSubtotal, TextView tvPlusCount, TextView tvPreferentialSymbol, TextView subtitleThree, TextView subtitleTwo, TextView tvPriceUnit, TextView tvSubtotal, TextView subtitleFive, TextView subtitleFour, TextView tvTermNumber, TextView subtitleSix) {
        // The Object component is cast here, so anything other than null or a DataBindingComponent
        // throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.btnDiscount = btnDiscount;
        this.btnPreferential = btnPreferential;
        this.etCount = etCount;
        this.etDiscount = etDiscount;
        this.etHour = etHour;
        this.etPreferential = etPreferential;
        this.etPrice = etPrice;
        this.etSubtotal = etSubtotal;
        // These are ConstraintLayout Groups, so visibility set on one of them is applied to the
        // views it references rather than to children of its own.
        this.groupStepCount = groupStepCount;
        this.groupStepHour = groupStepHour;
        this.closeButton = closeButton;
        this.llMinute = llMinute;
        this.segmentedGroup = segmentedGroup;
        this.tvCountUnit = tvCountUnit;
        this.tvDiscountSymbol = tvDiscountSymbol;
        this.tvMinusCount = tvMinusCount;
        this.tvMinute = tvMinute;
        this.tvOriginPrice = tvOriginPrice;
        this.tvOriginSubtotal = tvOriginSubtotal;
        this.tvPlusCount = tvPlusCount;
        this.tvPreferentialSymbol = tvPreferentialSymbol;
        this.tvPriceUnit = tvPriceUnit;
        this.tvSubtotal = tvSubtotal;
        // Each final field declared below must be assigned exactly once in this constructor, even
        // though the declarations come after it in the source.
        this.tvTermNumber = tvTermNumber;
    }

    @NonNull
    public final Button submitButton;

    @NonNull
    public final RadioButton btnDiscount;

    @NonNull
    public final RadioButton btnPreferential;

    @NonNull
    public final TXEditText etCount;

    @NonNull
    public final TXEditText etDiscount;

    @NonNull
    public final TXEditText etHour;

    @NonNull
    public final TXEditText etPreferential;

    @NonNull
    public final TXEditText etPrice;

    @NonNull
    public final TXEditText etSubtotal;

    /**
     * Position 17 in the constructor, ahead of groupStepHour at 18. Both are Groups, so passing
     * them the other way round still compiles.
     */
    @NonNull
    public final Group groupStepCount;

    @NonNull
    public final Group groupStepHour;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout llMinute;

    @NonNull
    public final TXSegmentedGroup segmentedGroup;

    @NonNull
    public final TextView tvCountUnit;

    @NonNull
    public final TextView tvDiscountSymbol;

    @NonNull
    public final TextView tvMinusCount;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvOriginPrice;

    @NonNull
    public final TextView tvOriginSubtotal;

    @NonNull
    public final TextView tvPlusCount;

    @NonNull
    public final TextView tvPreferentialSymbol;

    @NonNull
    public final TextView tvPriceUnit;

    @NonNull
    public final TextView tvSubtotal;

    /**
     * Comes from position 38, between subtitleFour and subtitleSix, which are not kept.
     */
    @NonNull
    public final TextView tvTermNumber;

}
