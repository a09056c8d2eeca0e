/*
 * Abstract data binding for a payment and student summary layout. Its constructor receives views
 * already located under root and keeps them in final public fields, so callers reach each view
 * directly without findViewById. A concrete subclass supplies the actual binding of data to these
 * views. Everything passed to the superclass is only the binding component, root and observable
 * field count.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.TXGridView;

public abstract class MoneyStatBinding extends ViewDataBinding {
    @NonNull public final TXGridView gridView;
    @NonNull public final ImageView imageView;
    @NonNull public final LinearLayout leftLayout;
    @NonNull public final LinearLayout llClock;
    @NonNull public final LinearLayout llPayInfo;
    @NonNull public final TXMoneyView mvAmount;
    @NonNull public final TXMoneyView mvPaid;
    @NonNull public final TextView tvBakContent;
    @NonNull public final TextView tvBakEdit;
    @NonNull public final TextView tvCharge;
    @NonNull public final TextView tvClockTips;
    @NonNull public final TextView tvStudentMobile;
    @NonNull public final TextView tvStudentName;
    @NonNull public final TextView timeLabel;
    @NonNull public final TextView typeLabel;
    @NonNull public final TextView tvPurchaseNumber;
    @NonNull public final TextView tvState;
    /**
     * leftCard and rightCard wrap view stubs, so their views exist only after the stub is
     * inflated. Check the proxy's isInflated before using getRoot or getBinding.
     */
    @NonNull public final ViewStubProxy leftCard;
    @NonNull public final ViewStubProxy rightCard;

    /**
     * Arguments must arrive in exactly this positional order, since several share a type and a
     * swap would compile silently. localFieldCount is the number of observable fields that
     * ViewDataBinding tracks.
     */
    public MoneyStatBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, TXGridView gridView, ImageView imageView, LinearLayout leftLayout, LinearLayout middleLayout, LinearLayout llClock, LinearLayout llPayInfo, TXMoneyView mvAmount, TXMoneyView mvPaid, TextView tvBakContent, TextView tvBakEdit, TextView tvCharge, TextView tvClockTips, TextView tvStudentMobile, TextView tvStudentName, TextView timeLabel, TextView typeLabel, TextView tvPurchaseNumber, TextView tvState, ViewStubProxy leftCard, ViewStubProxy rightCard) {
        // A non-null bindingComponent that is not a DataBindingComponent makes this cast throw
        // ClassCastException. A null passes through unchanged.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.imageView = imageView;
        this.leftLayout = leftLayout;
        this.llClock = llClock;
        this.llPayInfo = llPayInfo;
        this.mvAmount = mvAmount;
        this.mvPaid = mvPaid;
        this.tvBakContent = tvBakContent;
        this.tvBakEdit = tvBakEdit;
        this.tvCharge = tvCharge;
        this.tvClockTips = tvClockTips;
        this.tvStudentMobile = tvStudentMobile;
        this.tvStudentName = tvStudentName;
        this.timeLabel = timeLabel;
        this.typeLabel = typeLabel;
        this.tvPurchaseNumber = tvPurchaseNumber;
        this.tvState = tvState;
        this.leftCard = leftCard;
        this.rightCard = rightCard;
    }
}
