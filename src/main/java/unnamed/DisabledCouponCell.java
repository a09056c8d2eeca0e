/*
 * Renders one coupon that cannot be applied in a sign-up coupon list. initView looks up the cell's
 * views once, and bindData fills them from a coupon model. bindData turns the coupon's price into
 * a display string, shows the validity dates and note, and builds a title from the coupon's usage
 * condition. For coupons limited to certain courses, it wires a tap on the note row that expands
 * or collapses the course list. The select icon's selected flag records whether that list is open.
 * All views are looked up in initView, so it must run before bindData.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCouponModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;

public final class DisabledCouponCell extends CouponCourseListRenderer {

    /**
     * Each view field may be null if the layout lacks its id, which is why bindData checks each
     * one before use.
     */
    public TXMoneyView moneyView;
    public TextView timeView;
    public TextView titleView;
    public LinearLayout noteLayout;
    public ImageView selectIcon;
    public LinearLayout courseListLayout;

    public View noteDivider;
    public TextView noteView;

    public DisabledCouponCell() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_coupon_disable;
    }

    @Override
    public void initView(View view) {
        this.moneyView = view.findViewById(R.id.tv_un_available_money);
        this.timeView = view.findViewById(R.id.tv_un_available_time);
        this.titleView = view.findViewById(R.id.tv_un_available_title);
        this.noteLayout = view.findViewById(R.id.ll_un_available_note);
        this.selectIcon = view.findViewById(R.id.iv_un_available);
        this.courseListLayout = view.findViewById(R.id.ll_un_available_course_list);
        this.noteDivider = view.findViewById(R.id.rl_note);
        this.noteView = view.findViewById(R.id.tv_un_available_note);
    }

    @Override
    public void bindData(final TXESignUpCouponModel model, boolean isSelected) {
        TXESignUpCouponModel.CouponsInfoModel coupon = model.coupon;
        if (coupon != null) {
            // whole-unit amount is formatted but its result is not used
            MoneyFormatter.format(MoneyFormatter.divide(coupon.price, 100.0, 0), 0);
            // The price is divided by 100 into display units. Two decimals are shown only when
            // there is a fractional part: 1250 gives 12.5 and the two-place form, while 1200 gives
            // 12.0 and the whole-number form.
            double preciseY = MoneyFormatter.divide(coupon.price, 100.0, 2);
            String yuanStr = preciseY > (double) (long) preciseY ?
                    MoneyFormatter.format(preciseY, 2) : MoneyFormatter.format(preciseY, 0);
            if (moneyView != null) {
                moneyView
                        .setMoney(yuanStr);
            }
            if (timeView != null) {
                // Both effect dates must be non-null, because formatDate is called on them
                // directly.
                timeView
                        .setText(timeView != null && timeView.getContext() != null ?
                                timeView.getContext().getString(R.string.txe_coupons_valid_time, coupon.startEffectDate.formatDate(), coupon.endEffectDate.formatDate()) : null);
            }
            if (noteLayout != null) {
                noteLayout
                        .setVisibility(View.VISIBLE);
            }
            if (noteView != null) {
                noteView.setText(model.note);
            }
            // Each bind starts from the unselected, collapsed state, whatever an earlier bind left
            // behind.
            if (selectIcon != null) {
                selectIcon.setSelected(false);
            }
            collapseCourseList(courseListLayout);
            // The toggle is offered only for coupons limited to some courses that actually list
            // courses; courseList must be non-null here.
            if (coupon.scopeType == TXErpModelConst.CouponsScopeType.NO_ALL_COURSE_USED && model.courseList.size() > 0) {
                if (selectIcon != null) {
                    selectIcon
                            .setVisibility(View.VISIBLE);
                }
                if (noteDivider != null) {
                    noteDivider
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View it) {
                                    ImageView icon = selectIcon;
                                    // The icon's selected state serves as the expanded flag. A
                                    // selected icon means the list is open, so this tap collapses
                                    // it, and any other state expands it.
                                    if (icon != null && icon.isSelected()) {
                                        icon = selectIcon;
                                        if (icon != null) {
                                            icon.setSelected(false);
                                        }

                                        collapseCourseList(courseListLayout);
                                    } else {
                                        icon = selectIcon;
                                        if (icon != null) {
                                            icon.setSelected(true);
                                        }

                                        expandCourseList(courseListLayout, model.courseList);
                                    }

                                }
                            });
                }
            } else {
                if (selectIcon != null) {
                    selectIcon
                            .setVisibility(View.GONE);
                }
                // Clearing the listener keeps a toggle wired by an earlier bind from staying
                // active on a coupon that has no course list.
                if (noteDivider != null) {
                    noteDivider
                            .setOnClickListener(null);
                }
            }

            // The title depends on the condition type; any type other than these three leaves
            // whatever text the title view already holds.
            if (coupon.useConditionType == TXErpModelConst.SingUpSelectUseCouponsType.USE_NO_CONDITION) {
                if (titleView != null) {
                    titleView
                            .setText(titleView != null && titleView.getContext() != null ?
                                    titleView.getContext().getString(R.string.txe_coupons_no_condition_used) : null);
                }
            } else if (coupon.useConditionType == TXErpModelConst.SingUpSelectUseCouponsType.USE_FULL_CLASS) {
                // For this type, the raw useConditionLimit value is placed in the text unchanged,
                // followed by the formatted price.
                if (titleView != null) {
                    titleView
                            .setText(titleView != null && titleView.getContext() != null ?
                                    titleView.getContext().getString(R.string.txe_coupons_together_apply_reduce,
                                            coupon.useConditionLimit, yuanStr) : null);
                }
            } else if (coupon.useConditionType == TXErpModelConst.SingUpSelectUseCouponsType.USE_FULL_MONEY) {
                // Here the limit is scaled and formatted exactly like the price: a limit of 9900
                // becomes 99.0 and is shown without decimals.
                double conditionUseYuan = MoneyFormatter.divide(coupon.useConditionLimit, 100.0, 2);
                String conditionUseStr = conditionUseYuan > (double) (long) conditionUseYuan ?
                        MoneyFormatter.format(conditionUseYuan, 2) : MoneyFormatter.format(conditionUseYuan, 0);
                if (titleView != null) {
                    titleView
                            .setText(titleView != null && titleView.getContext() != null ?
                                    titleView.getContext().getString(R.string.txe_coupons_full_class_reduce,
                                            conditionUseStr, yuanStr) : null);
                }
            }
        }

    }
}
