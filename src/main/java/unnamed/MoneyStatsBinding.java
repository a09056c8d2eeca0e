/*
 * Holds direct references to the views of one data-binding layout for a money record. These cover
 * the pay and refund sections, in and out course blocks with amounts, counts and times, the
 * student's name and mobile, and a grid. The constructor hands the binding component, root and
 * local field count to ViewDataBinding, then stores each view argument in its same-named final
 * field. Being abstract, it leaves the variable binding logic to a concrete subclass.
 */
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

public abstract class MoneyStatsBinding extends ViewDataBinding {
    /**
     * The public final fields let callers reach views without findViewById; they are assigned only
     * in the constructor and never change afterwards.
     */
    @NonNull
    public final TXGridView gridView;
    /**
     * The two image buttons sit beside the in and out pay-price amounts.
     */
    @NonNull
    public final ImageButton ibInPayPrice;
    @NonNull
    public final ImageButton ibOutPayPrice;
    /**
     * The three LinearLayouts group sections so callers can show or hide a whole block at once.
     */
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout llPayInfo;
    @NonNull
    public final LinearLayout llRefundInfo;
    /**
     * TXMoneyView fields, from totalAmountView through mvRefundMoney, hold the monetary amounts;
     * the TextView fields that follow hold counts, names, types, times and remarks.
     */
    @NonNull
    public final TXMoneyView totalAmountView;
    @NonNull
    public final TXMoneyView mvInLeftMoney;
    @NonNull
    public final TXMoneyView mvInOriginPrice;
    @NonNull
    public final TXMoneyView mvInPayPrice;
    @NonNull
    public final TXMoneyView mvInPreferential;
    @NonNull
    public final TXMoneyView mvInTotal;
    @NonNull
    public final TXMoneyView mvOutLeftMoney;
    @NonNull
    public final TXMoneyView mvOutOriginPrice;
    @NonNull
    public final TXMoneyView mvOutPayPrice;
    @NonNull
    public final TXMoneyView mvOutRollOutMoney;
    @NonNull
    public final TXMoneyView mvPayMoney;
    @NonNull
    public final TXMoneyView mvRefundMoney;
    /**
     * In and out fields come in parallel pairs, such as tvInCourseName and tvOutCourseName, so
     * code filling one side usually mirrors the other.
     */
    @NonNull
    public final TextView tvInCount;
    @NonNull
    public final TextView tvInCourseName;
    @NonNull
    public final TextView tvInLeftLessonCount;
    @NonNull
    public final TextView tvInLeftLessonTitle;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvOutCourseName;
    @NonNull
    public final TextView tvOutLeftLessonCount;
    @NonNull
    public final TextView tvOutLeftLessonTitle;
    @NonNull
    public final TextView tvOutRollOutCount;
    @NonNull
    public final TextView tvOutRollOutTime;
    @NonNull
    public final TextView tvPayTime;
    @NonNull
    public final TextView tvPayType;
    @NonNull
    public final TextView tvRefundTime;
    @NonNull
    public final TextView tvRefundType;
    @NonNull
    public final TextView tvRemarkContent;
    @NonNull
    public final TextView tvStudentMobile;
    @NonNull
    public final TextView tvStudentName;

    public MoneyStatsBinding(Object _bindingComponent, View _root, int _localFieldCount, TXGridView gridView, ImageButton ibInPayPrice, ImageButton ibOutPayPrice, LinearLayout topLayout, LinearLayout llPayInfo, LinearLayout llRefundInfo, TXMoneyView totalAmountView, TXMoneyView mvInLeftMoney, TXMoneyView mvInOriginPrice, TXMoneyView mvInPayPrice, TXMoneyView mvInPreferential, TXMoneyView mvInTotal, TXMoneyView mvOutLeftMoney, TXMoneyView mvOutOriginPrice, TXMoneyView mvOutPayPrice, TXMoneyView mvOutRollOutMoney, TXMoneyView mvPayMoney, TXMoneyView mvRefundMoney, TextView tvInCount, TextView tvInCourseName, TextView tvInLeftLessonCount, TextView tvInLeftLessonTitle, TextView tvNumber, TextView tvOutCourseName, TextView tvOutLeftLessonCount, TextView tvOutLeftLessonTitle, TextView tvOutRollOutCount, TextView tvOutRollOutTime, TextView tvPayTime, TextView tvPayType, TextView tvRefundTime, TextView tvRefundType, TextView tvRemarkContent, TextView tvStudentMobile, TextView tvStudentName, View dottedLine) {
        // The cast throws ClassCastException for a non-null argument that is not a
        // DataBindingComponent, while null passes through unchanged.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        // Fields are assigned in declaration order from the matching arguments, so a swapped
        // argument of the same type would silently bind the wrong view.
        this.gridView = gridView;
        this.ibInPayPrice = ibInPayPrice;
        this.ibOutPayPrice = ibOutPayPrice;
        this.topLayout = topLayout;
        this.llPayInfo = llPayInfo;
        this.llRefundInfo = llRefundInfo;
        this.totalAmountView = totalAmountView;
        this.mvInLeftMoney = mvInLeftMoney;
        this.mvInOriginPrice = mvInOriginPrice;
        this.mvInPayPrice = mvInPayPrice;
        this.mvInPreferential = mvInPreferential;
        this.mvInTotal = mvInTotal;
        this.mvOutLeftMoney = mvOutLeftMoney;
        this.mvOutOriginPrice = mvOutOriginPrice;
        this.mvOutPayPrice = mvOutPayPrice;
        this.mvOutRollOutMoney = mvOutRollOutMoney;
        this.mvPayMoney = mvPayMoney;
        this.mvRefundMoney = mvRefundMoney;
        this.tvInCount = tvInCount;
        this.tvInCourseName = tvInCourseName;
        this.tvInLeftLessonCount = tvInLeftLessonCount;
        this.tvInLeftLessonTitle = tvInLeftLessonTitle;
        this.tvNumber = tvNumber;
        this.tvOutCourseName = tvOutCourseName;
        this.tvOutLeftLessonCount = tvOutLeftLessonCount;
        this.tvOutLeftLessonTitle = tvOutLeftLessonTitle;
        this.tvOutRollOutCount = tvOutRollOutCount;
        this.tvOutRollOutTime = tvOutRollOutTime;
        this.tvPayTime = tvPayTime;
        this.tvPayType = tvPayType;
        this.tvRefundTime = tvRefundTime;
        this.tvRefundType = tvRefundType;
        this.tvRemarkContent = tvRemarkContent;
        this.tvStudentMobile = tvStudentMobile;
        this.tvStudentName = tvStudentName;
    }
}
