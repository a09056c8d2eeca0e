/*
 * Edits one enrolled course's discount: the user sets a lesson count and the amount actually paid,
 * and the view derives the total and the discount. State lives in the bound courseModel, whose
 * tempCount, tempPayPrice and tempPreferential are written here. Editing the count rewrites the
 * paid field to price × count − current discount, which fires priceWatcher. That watcher parses
 * the amount, stores it as tempPayPrice and calls recalculate, which sets the discount to total −
 * paid, updates the labels and notifies the listener. setCourseModel must be called first, since
 * both watchers return while courseModel is null.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModel;

import unnamed.ToastUtil;

/**
 * 报名时输入优惠金额
 */
public class TXECoursePreferentialView extends FrameLayout implements View.OnClickListener {

    public Context context;
    public TextView courseTitleView;
    public TextView priceView;
    public EditText countEdit;
    public TextView countUnitView;
    public TextView countSumView;
    public TextView discountView;
    public TextView afterDiscountTipView;
    public EditText afterDiscountEdit;
    public TextView feeView;
    public TextView deleteView;

    public TXEEnrollCourseModel courseModel;
    public OnPreferentialChangeListener listener;

    public TXECoursePreferentialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.txe_layout_course_preferential, this);

        courseTitleView = (TextView) root.findViewById(R.id.txe_course_title_tv);
        priceView = (TextView) root.findViewById(R.id.txe_course_price_tv);
        countEdit = (EditText) root.findViewById(R.id.txe_course_count_et);
        countUnitView = (TextView) root.findViewById(R.id.txe_course_count_unit);
        countSumView = (TextView) root.findViewById(R.id.txe_course_count_sum);
        discountView = (TextView) root.findViewById(R.id.txe_course_discount_amount);
        afterDiscountTipView = (TextView) root.findViewById(R.id.txe_course_afler_discount_amount_tip);
        afterDiscountEdit = (EditText) root.findViewById(R.id.txe_course_afler_discount_amount);
        deleteView = (TextView) root.findViewById(R.id.txe_course_del_tv);
        feeView = (TextView) root.findViewById(R.id.txe_course_fee_tv);

        // The tip stays hidden until focus leaves the paid field with an amount of zero or less.
        afterDiscountTipView.setVisibility(GONE);
        countEdit.addTextChangedListener(countWatcher);
        afterDiscountEdit.addTextChangedListener(priceWatcher);
        deleteView.setOnClickListener(this);

        // Gaining focus clears the field so the user types a fresh amount; the empty text makes
        // priceWatcher return early, leaving tempPayPrice unchanged. Losing focus writes
        // tempPayPrice back in formatted form.
        afterDiscountEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//获取焦点
                    afterDiscountEdit.setText("");
                } else {
                    afterDiscountEdit.setText(String.format(context.getString(R.string.txe_order_list_money), courseModel.tempPayPrice));
                    if (courseModel.tempPayPrice <= 0) {
                        afterDiscountTipView.setVisibility(VISIBLE);
                    } else {
                        afterDiscountTipView.setVisibility(GONE);
                    }
                }
            }
        });

    }

    public TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (courseModel == null) return;

            // An empty count is taken as 1, so clearing the field prices a single unit without
            // writing "1" back into it.
            if (TextUtils.isEmpty(countEdit.getText().toString())) {
                courseModel.tempCount = 1;
            } else {
                int currCount = Integer.parseInt(countEdit.getText().toString());
                // For example, typing 0 after "100" gives "1000", which is over the 999 limit, so
                // a toast is shown and the last character is removed, restoring "100". The watcher
                // is detached during the delete so the edit does not re-enter this method.
                if (currCount > 999) {
                    ToastUtil.showShortResId(context, R.string.txe_course_count_max);
                    countEdit.removeTextChangedListener(countWatcher);
                    int len = s.length();
                    s.delete(len - 1, len);
                    countEdit.addTextChangedListener(countWatcher);
                    return;
                }

                courseModel.tempCount = currCount;
            }

            // Rewriting the paid field keeps the current discount. For example, with price 100,
            // count 2 and discount 30 it writes 170, and priceWatcher then stores 170 as
            // tempPayPrice and recalculates.
            afterDiscountEdit.setText(String.format(context.getString(R.string.txe_order_list_money),
                    courseModel.price * courseModel.tempCount - courseModel.tempPreferential));

        }
    };

    public TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (courseModel == null) return;

            String priceText = afterDiscountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(priceText)) {
                return;
            }
            // A ￥ sign, as a formatted amount could carry, is removed so the rest can be parsed as
            // a double.
            priceText = priceText.replace("￥", "");
            // Allows at most two decimals. For example, "12.345" has three digits after the point,
            // so its last character is deleted, giving "12.34"; the watcher is detached so the
            // delete does not recurse.
            if (priceText.indexOf(".") != -1 && priceText.substring(priceText.indexOf(".") + 1).length() >= 3) {
                int len = s.length();
                afterDiscountEdit.removeTextChangedListener(priceWatcher);
                s.delete(len - 1, len);
                afterDiscountEdit.addTextChangedListener(priceWatcher);
                return;
            }
            // A lone "." is read as 0 instead of failing to parse.
            if (".".equals(priceText)) {
                priceText = "0";
            }
            try {
                double after = Double.parseDouble(priceText);
                if (after < 0) {
                    courseModel.tempPayPrice = courseModel.price;
                    recalculate();
                } else if (courseModel.price * courseModel.tempCount - after >= 0) {
                    courseModel.tempPayPrice = after;
                    recalculate();
                } else {
                    int len = s.length();
                    afterDiscountEdit.removeTextChangedListener(priceWatcher);
                    s.delete(len - 1, len);
                    afterDiscountEdit.addTextChangedListener(priceWatcher);
                    ToastUtil.showShortText(context, context.getResources().getString(R.string.txe_course_discout_money_tip));
                }
            } catch (NumberFormatException e) {
                // input that is not a number is ignored
            }
        }
    };

    /**
     * onRecalculated signals that the course's totals changed; onCourseDeleted reports the course
     * whose delete label was tapped.
     */
    public interface OnPreferentialChangeListener {
        void onRecalculated();

        void onCourseDeleted(TXEEnrollCourseModel courseModel);
    }

    public OnPreferentialChangeListener getListener() {
        return listener;
    }

    public void setListener(OnPreferentialChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 重新计算数据
     */
    public final void recalculate() {
        if (courseModel == null)
            return;

        // Discount is total minus paid. For example, price 100, count 2 and paid 150 give sum 200
        // and tempPreferential 50, shown in the discount label with 150 as the fee.
        double sum = courseModel.price * courseModel.tempCount;
        countSumView.setText(String.format(context.getString(R.string.txe_order_list_money), sum));
        courseModel.tempPreferential = sum - courseModel.tempPayPrice;
        discountView.setText(String.format(context.getString(R.string.txe_course_discout_money), courseModel.tempPreferential));
        feeView.setText(String.format(context.getString(R.string.txe_order_list_money), courseModel.tempPayPrice));
        // The listener is told only after the model and labels are updated, so it can read the new
        // temp values.
        if (listener != null)
            listener.onRecalculated();
    }

    @Override
    public void onClick(View view) {
        // A delete tap reports the course and then asks for a recalculation; without a listener
        // the tap does nothing.
        if (view.getId() == R.id.txe_course_del_tv && listener != null) {
            listener.onCourseDeleted(courseModel);
            listener.onRecalculated();
        }
    }

    public void setCourseModel(TXEEnrollCourseModel courseModel) {
        // A null model is ignored and the previously bound model stays.
        if (courseModel == null)
            return;

        if (this.listener != null)
            this.listener.onRecalculated();
        this.courseModel = courseModel;

        courseTitleView.setText(courseModel.courseName);
        // A regular course shows the plain amount format and hides the count unit; a one-to-one
        // course uses the per-unit price format; other types leave the price label as it was.
        if (courseModel.courseType == TXErpModelConst.OrgCourseType.COURSE) {
            priceView.setText(String.format(context.getString(R.string.txe_order_list_money), courseModel.price));
            countUnitView.setVisibility(GONE);
        } else if (courseModel.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            priceView.setText(String.format(context.getString(R.string.txe_course_price), courseModel.price));
        }

        // Setting the count text triggers countWatcher, which rewrites the paid field and so runs
        // priceWatcher. As long as the formatted text parses, tempPayPrice is therefore derived
        // from price × tempCount − tempPreferential rather than read from the model.
        countEdit.setText(String.valueOf(courseModel.tempCount));
        countSumView.setText(String.format(context.getString(R.string.txe_order_list_money), courseModel.price * courseModel.tempCount));
        discountView.setText(String.format(context.getString(R.string.txe_course_discout_money), courseModel.tempPreferential));
        afterDiscountEdit.setText(String.format(context.getString(R.string.txe_order_list_money), courseModel.price * courseModel.tempCount - courseModel.tempPreferential));
    }
}
