/*
 * Binds one available-coupon entry into a list cell. initView caches the cell's views by id, and
 * bindData then fills them from a TXESignUpCouponModel each time the cell shows a model. An entry
 * whose couponStudentId is -1 is drawn as the choice of using no coupon and stops early. Any other
 * entry shows its amount, its validity dates and a condition line, and for coupons limited to some
 * courses it also shows a note row that opens or closes the course list through the inherited
 * expandCourseList and collapseCourseList. Selection comes from the injected predicate, so the
 * cell keeps no selection state of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCouponModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;

/**
 * 可用优惠券cell
 */
public final class AvailableCouponCell extends CouponCourseListRenderer {

    public LinearLayout noteLayout;
    public LinearLayout courseListLayout;
    public ImageView selectIcon;
    public TXMoneyView moneyView;
    public TextView validTimeText;
    public TextView contentText;
    public ImageView dropArrow;
    public View noteRow;
    public RelativeLayout priceLayout;
    public TextView noteText;

    /**
     * Decides whether the bound model is the chosen coupon; it may be null, and then every cell
     * shows as unselected.
     */
    public final ItemPredicate<TXESignUpCouponModel> selector;

    public AvailableCouponCell(ItemPredicate<TXESignUpCouponModel> selector) {
        this.selector = selector;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_coupon_available;
    }

    @Override
    public void initView(View view) {
        // findViewById returns null when the layout lacks an id, which is why bindData checks each
        // view for null before using it.
        selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        moneyView = (TXMoneyView) view.findViewById(R.id.tv_coupons_money);
        validTimeText = (TextView) view.findViewById(R.id.tv_coupons_valid_time);
        contentText = (TextView) view.findViewById(R.id.tv_coupons_content);
        noteLayout = (LinearLayout) view.findViewById(R.id.ll_note);
        dropArrow = (ImageView) view.findViewById(R.id.iv_up_drop_view);
        courseListLayout = (LinearLayout) view.findViewById(R.id.ll_course_list);
        noteRow = view.findViewById(R.id.rl_note);
        noteText = (TextView) view.findViewById(R.id.tv_coupons_note);
        priceLayout = (RelativeLayout) view.findViewById(R.id.rl_coupons_price);
    }

    @Override
    public void bindData(final TXESignUpCouponModel model, boolean isLast) {
        // Set before the -1 check, so the no-coupon entry can also show as selected.
        if (selectIcon != null) {
            selectIcon.setSelected(selector != null && selector.test(model));
        }

        // -1 marks the pseudo-entry for choosing no coupon, which has no coupon data to read, so
        // the method returns before touching model.coupon.
        if (model.couponStudentId == -1L) {
            if (contentText != null) {
                contentText.setText(contentText.getContext() == null ? null : contentText.getContext().getText(R.string.txe_coupons_no_use_coupons));
            }
            if (validTimeText != null) {
                validTimeText.setVisibility(View.GONE);
            }
            if (priceLayout != null) {
                priceLayout.setVisibility(View.GONE);
            }
            if (noteLayout != null) {
                noteLayout.setVisibility(View.GONE);
            }

            return;
        } else {
            // Shows these views again in case the same views were last bound to the -1 entry,
            // which hides them.
            if (validTimeText != null) {
                validTimeText.setVisibility(View.VISIBLE);
            }
            if (priceLayout != null) {
                priceLayout.setVisibility(View.VISIBLE);
            }
        }

        final TXESignUpCouponModel.CouponsInfoModel coupon = model.coupon;
        if (coupon != null) {
            // The decimal places depend on whether the scaled amount has a fractional part: for
            // 12.5, 12.5 > 12 holds and the text uses 2 places; for 12.0, 12.0 > 12 is false and
            // the text uses none. The same text is reused in the condition line below.
            double usePrice = MoneyFormatter.scale(coupon.price, 100.0, 2);
            final String usePriceText = usePrice > (long) usePrice ? MoneyFormatter.format(usePrice, 2) : MoneyFormatter.format(usePrice, 0);
            if (moneyView != null) {
                moneyView.setMoney(usePriceText);
            }
            if (validTimeText != null) {
                // startEffectDate and endEffectDate are dereferenced without checks, so both must
                // be non-null for a real coupon.
                validTimeText.setText(validTimeText.getContext() != null ? validTimeText.getContext().getString(R.string.txe_coupons_valid_time, coupon.startEffectDate.toDateString(), coupon.endEffectDate.toDateString()) : null);
            }

            if (coupon.scopeType == TXErpModelConst.CouponsScopeType.NO_ALL_COURSE_USED) {
                if (noteLayout != null) {
                    noteLayout.setVisibility(View.VISIBLE);
                }
                if (noteText != null) {
                    noteText.setText(noteText.getContext() != null ? noteText.getContext().getString(R.string.txe_coupons_assign_course_used) : null);
                }
                // Each bind starts with the arrow unselected and the list collapsed, so an
                // expansion left from a previous model never carries over.
                if (dropArrow != null) {
                    dropArrow.setSelected(false);
                }
                collapseCourseList(courseListLayout);
                // courseList must be non-null here. With no courses the arrow is hidden and any
                // earlier click listener is removed, so tapping the note row does nothing.
                if (model.courseList.isEmpty()) {
                    if (dropArrow != null) {
                        dropArrow.setVisibility(View.GONE);
                    }
                    if (noteRow != null) {
                        noteRow.setOnClickListener(null);
                    }
                } else {
                    if (dropArrow != null) {
                        dropArrow.setVisibility(View.VISIBLE);
                    }
                    if (noteRow != null) {
                        noteRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The arrow's selected state doubles as the expanded flag. When it
                                // is selected the list is open and a tap collapses it; otherwise
                                // the tap opens the list with this model's courses.
                                if (dropArrow != null && dropArrow.isSelected()) {
                                    if (dropArrow != null) {
                                        dropArrow.setSelected(false);
                                    }
                                    collapseCourseList(courseListLayout);
                                } else {
                                    if (dropArrow != null) {
                                        dropArrow.setSelected(true);
                                    }
                                    expandCourseList(courseListLayout, model.courseList);
                                }
                            }
                        });
                    }
                }

            } else if (coupon.scopeType == TXErpModelConst.CouponsScopeType.ALL_COURSE_USED) {
                // Coupons valid for all courses get no note; a scope type other than these two
                // leaves noteLayout as it was.
                if (noteLayout != null) {
                    noteLayout.setVisibility(View.GONE);
                }
            }

            if (coupon.useConditionType == TXErpModelConst.SingUpSelectUseCouponsType.USE_NO_CONDITION) {
                if (contentText != null) {
                    contentText.setText(contentText.getContext() != null ? contentText.getContext().getString(R.string.txe_coupons_no_condition_used) : null);
                }
            } else if (coupon.useConditionType == TXErpModelConst.SingUpSelectUseCouponsType.USE_FULL_CLASS) {
                if (contentText != null) {
                    // useConditionLimit goes into the string as is here, while the money condition
                    // below scales it like the price first.
                    contentText.setText(contentText.getContext() != null ? contentText.getContext().getString(R.string.txe_coupons_together_apply_reduce, coupon.useConditionLimit, usePriceText) : null);
                }
            } else if (coupon.useConditionType == TXErpModelConst.SingUpSelectUseCouponsType.USE_FULL_MONEY) {
                // The limit is formatted the same way as the price: if it scales to 300.0 it gets
                // no decimal places, and if it scales to 299.5 it gets 2.
                double limitPrice = MoneyFormatter.scale(coupon.useConditionLimit, 100.0, 2);
                String limitPriceText = limitPrice > (long) limitPrice ? MoneyFormatter.format(limitPrice, 2) : MoneyFormatter.format(limitPrice, 0);
                if (contentText != null) {
                    contentText.setText(contentText.getContext() != null ? contentText.getContext().getString(R.string.txe_coupons_full_class_reduce, limitPriceText, usePriceText) : null);
                }
            }
        }
    }

}
