package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.TXGridView;

/**
 * Data-binding base holding non-null view references for the money statistics layout.
 */
public abstract class MoneyStatsBinding extends ViewDataBinding {
    @NonNull
    public final TXGridView gridView;
    @NonNull
    public final ImageButton leftButton;
    @NonNull
    public final ImageButton rightButton;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout summaryLayout;
    @NonNull
    public final TXMoneyView totalAmountView;
    @NonNull
    public final TXMoneyView paidAmountView;
    @NonNull
    public final TXMoneyView unpaidAmountView;
    @NonNull
    public final TXMoneyView refundAmountView;
    @NonNull
    public final TXMoneyView commissionView;
    @NonNull
    public final TXMoneyView pendingView;
    @NonNull
    public final TXMoneyView settledView;
    @NonNull
    public final TXMoneyView withdrawnView;
    @NonNull
    public final TXMoneyView frozenView;
    @NonNull
    public final TXMoneyView balanceView;
    @NonNull
    public final TXMoneyView rewardView;
    @NonNull
    public final TXMoneyView bonusView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Takes one view per field, in this fixed positional order; dottedLine is accepted but not
     * stored, so it has no field.
     */
    public MoneyStatsBinding(Object _bindingComponent, View _root, int _localFieldCount, TXGridView gridView, ImageButton leftButton, ImageButton rightButton, LinearLayout topLayout, LinearLayout bottomLayout, LinearLayout summaryLayout, TXMoneyView totalAmountView, TXMoneyView paidAmountView, TXMoneyView unpaidAmountView, TXMoneyView refundAmountView, TXMoneyView commissionView, TXMoneyView pendingView, TXMoneyView settledView, TXMoneyView withdrawnView, TXMoneyView frozenView, TXMoneyView balanceView, TXMoneyView rewardView, TXMoneyView bonusView, TextView titleText, TextView dateText, TextView emptyText, TextView countText, TextView timeText, TextView statusText, TextView nameText, TextView phoneText, TextView amountText, TextView remarkText, TextView detailText, TextView noteText, TextView hintText, TextView stateText, TextView tipText, TextView footerText, TextView subtitleText, View dottedLine) {
        // The base class must be set up with the root and local field count before the view fields
        // are assigned.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.summaryLayout = summaryLayout;
        this.totalAmountView = totalAmountView;
        this.paidAmountView = paidAmountView;
        this.unpaidAmountView = unpaidAmountView;
        this.refundAmountView = refundAmountView;
        this.commissionView = commissionView;
        this.pendingView = pendingView;
        this.settledView = settledView;
        this.withdrawnView = withdrawnView;
        this.frozenView = frozenView;
        this.balanceView = balanceView;
        this.rewardView = rewardView;
        this.bonusView = bonusView;
        this.titleText = titleText;
        this.dateText = dateText;
        this.emptyText = emptyText;
        this.countText = countText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.amountText = amountText;
        this.remarkText = remarkText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.hintText = hintText;
        this.stateText = stateText;
        this.tipText = tipText;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
    }
}
