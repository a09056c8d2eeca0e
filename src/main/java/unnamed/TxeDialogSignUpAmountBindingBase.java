/*
 * Abstract base that receives all twenty views of the amount dialog from the concrete binding and
 * forwards the component, root and localFieldCount to ViewDataBinding. The Object component is
 * cast to DataBindingComponent, so null or a DataBindingComponent is accepted and any other type
 * throws ClassCastException. The TXDivider, Guideline and unkept TextView parameters only hold
 * argument positions.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Generated binding for the sign-up amount detail dialog (txe_dialog_sign_up_amount). Most views
 * passed in are dropped and only eight are kept.
 */
public abstract class TxeDialogSignUpAmountBindingBase extends ViewDataBinding {
    /**
     * Filled from the fifth view parameter, which TxeDialogSignUpAmountBinding takes from slot 5.
     */
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final android.widget.TextView hintText;
    /**
     * The parameter order is fixed by the generated layout, so it must not be changed by hand.
     */
    public TxeDialogSignUpAmountBindingBase(Object bindingComponent, View root, int localFieldCount
        , com.baijiahulian.tianxiao.views.TXDivider bottomMargin, com.baijiahulian.tianxiao.views.TXDivider bottomStart
        , android.support.constraint.Guideline endGuide, android.support.constraint.Guideline endGuideline
        , android.widget.ImageButton backButton, android.widget.TextView titleText, android.widget.TextView tvBondName
        , android.widget.TextView tvDeskTitle, android.widget.TextView tvEndType, android.widget.TextView valueText
        , android.widget.TextView actionText, android.widget.TextView clearText, android.widget.TextView detailText
        , android.widget.TextView errorText, android.widget.TextView updateText, android.widget.TextView footerText
        , android.widget.TextView maxText, android.widget.TextView hintText, android.widget.TextView middleText
        , android.widget.TextView sourceText) {
        // The cast happens in the super call because the superclass constructor must run before
        // any field is assigned.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        // subtitleText is bound to the view passed as tvBondName, not to a parameter of its own
        // name.
        this.subtitleText = tvBondName;
        this.valueText = valueText;
        // Counting view parameters after localFieldCount, the kept ones are at positions 5, 6, 7,
        // 10, 11, 13, 16 and 18. So actionText is position 11 and detailText is position 13,
        // skipping clearText at 12.
        this.actionText = actionText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.hintText = hintText;
    }
}
