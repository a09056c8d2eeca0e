/*
 * Holds the views of one enrolment record row for data binding: avatar, student and course names,
 * creation time, purchase number, amount, status, remark, a waiting view and the contact, detail
 * and pay buttons. A subclass supplies the views. The constructor passes the component, root and
 * local field count to ViewDataBinding and stores each view in a final field, so every reference
 * is fixed once the binding exists.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

public abstract class EnrollRecordBinding extends ViewDataBinding {
    @NonNull
    public final TXAvatarView avatarImage;
    @NonNull
    public final TextView contactButton;
    @NonNull
    public final TextView courseNameText;
    @NonNull
    public final TextView createTimeText;
    @NonNull
    public final TextView detailButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TXMoneyView moneyView;
    @NonNull
    public final TextView payButton;
    @NonNull
    public final TextView purchaseNumberText;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView studentNameText;
    /**
     * Typed as a plain View, so a view of any type can fill this slot.
     */
    @NonNull
    public final View waitingView;

    /**
     * Views are stored in parameter order with no checks, so a subclass must pass them in exactly
     * this order.
     */
    public EnrollRecordBinding(Object bindingComponent, View root, int localFieldCount
            , TXAvatarView avatarImage
            , TextView contactButton
            , TextView courseNameText
            , TextView createTimeText
            , TextView detailButton
            , LinearLayout footerLayout
            , TXMoneyView moneyView
            , TextView payButton
            , TextView purchaseNumberText
            , TextView remarkText
            , TextView statusText
            , TextView studentNameText
            , View waitingView
    ) {
        // bindingComponent arrives as Object and is cast here; a non-null object of another type
        // throws ClassCastException before any field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.contactButton = contactButton;
        this.courseNameText = courseNameText;
        this.createTimeText = createTimeText;
        this.detailButton = detailButton;
        this.footerLayout = footerLayout;
        this.moneyView = moneyView;
        this.payButton = payButton;
        this.purchaseNumberText = purchaseNumberText;
        this.remarkText = remarkText;
        this.statusText = statusText;
        this.studentNameText = studentNameText;
        this.waitingView = waitingView;
    }
}
