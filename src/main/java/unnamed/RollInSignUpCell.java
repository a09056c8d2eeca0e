/*
 * Binds one course into a list cell for the roll-in side of a transfer. It shows the rolled-out
 * amount and count beside an editable unit price, a count (a +/- editor or an hour picker) and a
 * difference field. Editing price or count runs forward through recalcPayPrice to
 * model.tempPayPrice and then refreshPayment. refreshPayment compares that price with
 * originalAmount to decide between charge and refund and fills the difference field. Editing the
 * difference field runs backward through updatePriceFromInput, which derives a new unit price.
 * initView must run before bindData, since every view field comes from it. Each programmatic
 * setText on an edit is wrapped in removing and re-adding its watcher so the watchers do not
 * trigger one another.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.views.TXEditText;

public class RollInSignUpCell implements ItemCell<TXEEnrollCourseModelV2> {
    /**
     * Held in cents: it is shown through formatCents and compared directly with tempPayPrice.
     */
    private int originalAmount;//原有课程总金额
    private View countFrequencyLayout;
    private TextView countLabelText;       //数量 或者 时长
    private TextView minusView;            //减一
    private TextView addView;              //加一
    /**
     * Package-private, like hourCountText, so the hour picker listeners can read it and write the
     * hour text.
     */
    Context context;
    private TXEditText countEdit;
    private TXEditText preferentialFeeEdit;
    private TXEditText priceEdit;
    private TextView nameText;
    private TextView rollInAmountText;
    private TextView rollOutAmountText;
    private TextView chargeTypeText;
    private TextWatcher countWatcher;
    private TextWatcher preferentialWatcher;
    private TextWatcher priceWatcher;
    private TextView rollOutCountText;
    TextView hourCountText;
    private TextView chargeTypeTagText;

    /**
     * Set only by refreshPayment. It decides the cap in maxAmount, which toast is shown, and
     * whether updatePriceFromInput subtracts or adds the typed difference.
     */
    private boolean isRefund;
    /**
     * Used only for the rolled-out count label; it never enters the pay calculations.
     */
    private int count;
    /**
     * Picks the rolled-out label: COUNT shows a number, DURATION shows formatted hours, and any
     * other mode leaves the label empty.
     */
    private TXModelConst.ChargeMode chargeMode;
    private ChargeChangeListener listener;

    public RollInSignUpCell(Context context
            , int originalAmount
            , int count
            , TXModelConst.ChargeMode chargeMode
            , ChargeChangeListener listener
            , CampusContext campusContext) {
        this.context = context;
        this.originalAmount = originalAmount;
        this.listener = listener;
        this.chargeMode = chargeMode;
        this.count = count;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_transfer_roll_in_signup;
    }

    @Override
    public void initView(final View contentView) {
        nameText = (TextView) contentView.findViewById
                (R.id.txe_cell_enroll_sign_up_course_name_tv);
        chargeTypeTagText = (TextView) contentView.findViewById
                (R.id.txe_cell_enroll_sign_up_charge_type_tag_tv);
        priceEdit = (TXEditText) contentView.findViewById
                (R.id.txe_cell_enroll_sign_up_charge_type_tv);
        minusView = (TextView) contentView.findViewById
                (R.id.txe_cell_enroll_sign_up_minus_tv);
        addView = (TextView) contentView.findViewById
                (R.id.txe_cell_enroll_sign_up_add_tv);
        countEdit = (TXEditText) contentView.findViewById
                (R.id.txe_cell_enroll_sign_up_count_et);
        preferentialFeeEdit = (TXEditText) contentView.findViewById
                (R.id.txe_cell_enroll_sign_up_preferential_fee_et);
        countLabelText = (TextView) contentView.findViewById
                (R.id.txe_cell_enroll_sign_up_count_tv);
        countFrequencyLayout = contentView.findViewById(R.id.ll_count_frequency);
        hourCountText = (TextView) contentView.findViewById(R.id.tv_count_hour);
        chargeTypeText = (TextView) contentView.findViewById(R.id.tv_charge_type);
        rollInAmountText = (TextView) contentView.findViewById(R.id.tv_roll_in_amount);
        rollOutAmountText = (TextView) contentView.findViewById(R.id.tv_roll_out_amount);
        rollOutCountText = (TextView) contentView.findViewById(R.id.tv_roll_out_count);
    }

    @Override
    public void bindData(final TXEEnrollCourseModelV2 model, boolean isShowDivider) {
        // A null model returns before any view or listener is touched.
        if (model == null) {
            return;
        }

        // Parses the unit price in currency units. The watcher stays attached while it rewrites
        // the field, so each rewrite below re-fires it on the new text, and the return lets that
        // second pass do the work. Example: typing 12.345 is rewritten to 12.34, and the next pass
        // stores it.
        priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String inputText = s.toString().trim();
                if (isDot(inputText)) {
                    priceEdit.setText("");
                    return;
                }
                // Empty text counts as zero, but the field is left empty.
                String inputTextTemp = TextUtils.isEmpty(inputText) ? "0.00" : inputText;
                double amount;
                try {
                    amount = Double.parseDouble(inputTextTemp);
                } catch (NumberFormatException e) {
                    LogUtils.i(e.getMessage());
                    priceEdit.setText("");
                    return;
                }

                // Anything above 1E06 is replaced with 1000000, and the cursor moves to the end.
                if (amount > 1E06) {
                    priceEdit.setText(String.valueOf(1000000));
                    priceEdit.setSelection(priceEdit.length());
                    return;
                }

                if (!inputText.equals(truncateDecimals(inputText))) {
                    priceEdit.setText(truncateDecimals(inputText));
                    priceEdit.setSelection(priceEdit.length());
                    return;
                }
                // The amount is stored in model.price through MoneyFormatter.toCents with factor
                // 100, then the pay price is recomputed.
                model.price = (long) MoneyFormatter.toCents(amount, 100);

                recalcPayPrice(model);
            }
        };


        // Keeps the typed count in the range 1 to 3650. In the clamped branches tempCount is set
        // before the rewrite, so the re-fired pass parses the clamped text and recalculates.
        // Example: typing 5000 gives tempCount 3650, the text becomes 3650, and the next pass
        // calls recalcPayPrice. Empty text is taken as 1 without rewriting the field.
        countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String inputText = s.toString().trim();
                String inputTextTemp = TextUtils.isEmpty(inputText) ? "1" : inputText;
                int countNumber;
                try {
                    countNumber = Integer.parseInt(inputTextTemp);
                } catch (NumberFormatException e) {
                    LogUtils.i(e.getMessage());
                    countEdit.setText("");
                    return;
                }
                if (countNumber > 3650) {
                    model.tempCount = 3650;
                    countEdit.setText(String.valueOf(model.tempCount));
                    countEdit.setSelection(countEdit.length());
                    return;
                } else if (countNumber <= 0) {
                    model.tempCount = 1;
                    countEdit.setText(String.valueOf(model.tempCount));
                    countEdit.setSelection(countEdit.length());
                    return;
                }
                model.tempCount = countNumber;

                recalcPayPrice(model);
            }
        };

        // Handles the difference field, which holds the absolute gap between the new pay price and
        // originalAmount. The cap from maxAmount depends on the current isRefund. Over the cap,
        // the text is replaced by the formatted cap and a refund or charge toast is shown. Valid
        // input is scaled by 100 and passed to updatePriceFromInput.
        preferentialWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String inputText = s.toString().trim();
                if (isDot(inputText)) {
                    preferentialFeeEdit.setText("");
                    return;
                }
                String inputTextTemp = TextUtils.isEmpty(inputText) ? "0.00" : inputText;
                double amount;
                try {
                    amount = Double.parseDouble(inputTextTemp);
                } catch (NumberFormatException e) {
                    LogUtils.i(e.getMessage());
                    preferentialFeeEdit.setText("");
                    return;
                }

                if (amount > maxAmount()) {
                    preferentialFeeEdit.setText(MoneyFormatter.formatAmount(maxAmount()));
                    preferentialFeeEdit.setSelection(preferentialFeeEdit.length());
                    if (isRefund) {
                        ToastUtil.showShortText(context.getString(R.string.txe_transfer_max_refund_amount_tips, MoneyFormatter.formatAmount(maxAmount())));
                    } else {
                        ToastUtil.showShortResId(R.string.txe_transfer_max_charge_amount_tips);
                    }
                    return;
                }

                if (!inputText.equals(truncateDecimals(inputText))) {
                    preferentialFeeEdit.setText(truncateDecimals(inputText));
                    preferentialFeeEdit.setSelection(preferentialFeeEdit.length());
                    return;
                }

                long amountCal = (long) MoneyFormatter.toCents(amount, 100);
                updatePriceFromInput(model, amountCal);
            }
        };

        // Cells can be rebound to another model, so watchers from the previous binding are removed
        // before the text setup below. They are re-added only at the end of bindData, after every
        // setText.
        countEdit.clearTextChangedListeners();
        priceEdit.clearTextChangedListeners();
        preferentialFeeEdit.clearTextChangedListeners();

        // The rolled-out total is shown as an absolute value, with its first character shrunk to
        // 13dp.
        SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.txe_enroll_course_price, MoneyFormatter.formatCents(Math.abs(originalAmount))));
        ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 13)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rollOutAmountText.setText(ssb);

        String rollOutCountStr = "";
        if (chargeMode == TXModelConst.ChargeMode.COUNT) {
            rollOutCountStr = rollOutCountText.getContext().getString(R.string.txe_transfer_number, count);
        } else if (chargeMode == TXModelConst.ChargeMode.DURATION) {
            rollOutCountStr = rollOutCountText.getContext().getString(R.string.txe_transfer_hours, DurationFormatter.formatHours(count));
        }
        rollOutCountText.setText(rollOutCountStr);

        // The three leading spaces leave room for the course-type icon. The image span replaces
        // only the first character.
        String nameContent = "   " + model.name;
        SpannableStringBuilder style = new SpannableStringBuilder(nameContent);

        if (model.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            CenteredImageSpan enrollType = new CenteredImageSpan(nameText.getContext(), R.drawable.txe_enroll_type_1v1);
            style.setSpan(enrollType, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            CenteredImageSpan enrollType = new CenteredImageSpan(nameText.getContext(), R.drawable.txe_enroll_type_course);
            style.setSpan(enrollType, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        nameText.setText(style);
        nameText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BTHREE));
        countLabelText.setText(context.getString(R.string.txe_transfer_count_label));

        // TERM tags show model.freq. CLASS_HOUR tags depend on the charge unit, and the HOUR unit
        // also relabels the count as a duration. Any other charge type gets the no-charge-type
        // tag, a different name colour and an empty click handler on the name.
        if (TXModelConst.ChargeType.TERM == model.chargeType) {
            chargeTypeTagText.setText(context.getString(R.string.txe_activity_enroll_sign_up_fee_term, model.freq));
        } else if (TXModelConst.ChargeType.CLASS_HOUR == model.chargeType) {
            if (model.chargeUnit == TXModelConst.ChargeUnit.FREQUENCY) {
                chargeTypeTagText.setText(context.getString(R.string.txe_activity_enroll_sign_up_fee_order));
            } else if (model.chargeUnit == TXModelConst.ChargeUnit.HOUR) {
                chargeTypeTagText.setText(context.getString(R.string.txe_activity_enroll_sign_up_fee_hour));
                countLabelText.setText(context.getString(R.string.txe_transfer_duration_label));
            } else {
                chargeTypeTagText.setText(context.getString(R.string.txe_activity_enroll_sign_up_fee_order));
            }
        } else {
            chargeTypeTagText.setText(context.getString(R.string.txe_activity_enroll_sign_up_no_charge_type));
            nameText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUEMAJ));
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        priceEdit.setText(MoneyFormatter.formatCents(model.price));
        priceEdit.setSelection(priceEdit.length());
        // FREQUENCY shows the +/- count editor and HOUR shows the tappable hour text. Other units
        // leave both views' visibility as it was.
        if (model.chargeUnit == TXModelConst.ChargeUnit.FREQUENCY) {
            countFrequencyLayout.setVisibility(View.VISIBLE);
            hourCountText.setVisibility(View.GONE);
            countEdit.setText(String.valueOf(model.tempCount));
            countEdit.setSelection(countEdit.length());
        } else if (model.chargeUnit == TXModelConst.ChargeUnit.HOUR) {
            countFrequencyLayout.setVisibility(View.GONE);
            hourCountText.setVisibility(View.VISIBLE);
            hourCountText.setText(CourseHourUtils.formatHoursText(context, model.tempCount));
        }

        // Uses tempPayPrice as stored on the model. It is only recomputed once price or count
        // changes.
        refreshPayment(model);

        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound of 1 matches the countWatcher floor. The watcher is detached
                // around setText, so recalcPayPrice is called here directly, once.
                if (model.tempCount > 1) {
                    model.tempCount--;
                    countEdit.clearTextChangedListeners();
                    countEdit.setText(String.valueOf(model.tempCount));
                    countEdit.addTextChangedListener(countWatcher);
                    countEdit.setSelection(countEdit.length());
                    recalcPayPrice(model);
                }
            }
        });

        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound of 3650 matches the countWatcher cap.
                if (model.tempCount < 3650) {
                    model.tempCount++;
                    countEdit.clearTextChangedListeners();
                    countEdit.setText(String.valueOf(model.tempCount));
                    countEdit.setSelection(countEdit.length());
                    countEdit.addTextChangedListener(countWatcher);
                    recalcPayPrice(model);
                }
            }
        });

        hourCountText.setOnClickListener(new HourCountClickListener(this, model));

        countEdit.addTextChangedListener(countWatcher);
        priceEdit.addTextChangedListener(priceWatcher);
        preferentialFeeEdit.addTextChangedListener(preferentialWatcher);
    }

    /**
     * Keeps at most two digits after the first dot. Example: for 12.345, leng is 5 and index is 2,
     * so 5-2=3 > 2 and the text is cut to 12.34. 12.3 and text without a dot come back unchanged.
     */
    private String truncateDecimals(String inputText) {
        if (inputText.contains(".")) {
            final int decimalsLeng = 2;
            int leng = inputText.length() - 1;
            int index = inputText.indexOf(".");
            if (leng - index > decimalsLeng) {
                inputText = inputText.substring(0, index + decimalsLeng + 1);
            }
        }
        return inputText;
    }

    private void refreshPayment(TXEEnrollCourseModelV2 model) {
        // Negative means the new course costs less than the rolled-out amount. Example:
        // originalAmount 10000 and tempPayPrice 8000 give -2000, so isRefund becomes true and the
        // field shows 2000 cents.
        int payAmount = (int) ((model.tempPayPrice - originalAmount));

        if (payAmount >= 0) {
            isRefund = false;
            chargeTypeText.setText(context.getString(R.string.txe_transfer_charge));
            chargeTypeText.setTextColor(ContextCompat.getColor(chargeTypeText.getContext(), R.color.TX_CO_GRAY_333333));
        } else {
            isRefund = true;
            chargeTypeText.setText(context.getString(R.string.txe_transfer_refund));
            chargeTypeText.setTextColor(ContextCompat.getColor(chargeTypeText.getContext(), R.color.TX_CO_RED));
        }

        SpannableStringBuilder style = new SpannableStringBuilder(context.getString(R.string.txe_enroll_course_price, MoneyFormatter.formatCents(Math.abs(model.tempPayPrice))));
        style.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 13)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rollInAmountText.setText(style);

        // The watcher is detached so writing the computed difference does not run
        // updatePriceFromInput and overwrite model.price.
        preferentialFeeEdit.clearTextChangedListeners();
        preferentialFeeEdit.setText(String.valueOf(MoneyFormatter.formatCents(Math.abs(payAmount))));//优惠金额
        preferentialFeeEdit.setSelection(preferentialFeeEdit.length());
        preferentialFeeEdit.addTextChangedListener(preferentialWatcher);

        if (listener != null) {
            // The listener always gets a non-negative amount in cents; the direction is carried by
            // isRefund.
            listener.onChargeChanged(model, Math.abs(payAmount), isRefund);
        }
    }

    /**
     * 重新计算支付价格
     */
    void recalcPayPrice(TXEEnrollCourseModelV2 model) {
        // TERM is checked before the charge unit, so a TERM course always spreads price over
        // model.freq: price 30000, freq 10, tempCount 4 give 12000. The HOUR unit divides by 60:
        // price 12000 with tempCount 90 gives 18000. Other cases multiply price by tempCount.
        if (TXModelConst.ChargeType.TERM == model.chargeType) {
            model.tempPayPrice = (long) MoneyFormatter.divide(model.price * model.tempCount, model.freq, 0);
        } else if (TXModelConst.ChargeUnit.HOUR == model.chargeUnit) {
            model.tempPayPrice = (long) MoneyFormatter.divide(model.price * model.tempCount, 60, 0);
        } else {
            model.tempPayPrice = model.price * model.tempCount;
        }
        refreshPayment(model);
    }

    /**
     * Works like recalcPayPrice in reverse. It turns the typed difference into a pay price and
     * then a unit price. Nothing happens while tempCount is zero or less, which keeps the division
     * by tempCount defined.
     */
    private void updatePriceFromInput(TXEEnrollCourseModelV2 model, long finalAmount) {
        if (model.tempCount > 0) {
            // Uses the isRefund from the last refreshPayment, so typing cannot switch between
            // charge and refund. Example: originalAmount 10000 as a refund with 2000 typed gives
            // 8000. With FREQUENCY and tempCount 4, price becomes 2000.
            long payForAmount = isRefund ? originalAmount - finalAmount : originalAmount + finalAmount;
            // Charge types other than TERM and CLASS_HOUR leave the price at 0.
            long price = 0L;
            if (model.chargeType == TXModelConst.ChargeType.TERM) {
                price = (long) MoneyFormatter.divide(payForAmount * model.freq, model.tempCount, 0);
            } else if (model.chargeType == TXModelConst.ChargeType.CLASS_HOUR) {
                if (model.chargeUnit == TXModelConst.ChargeUnit.FREQUENCY) {
                    price = (long) MoneyFormatter.divide(payForAmount, model.tempCount, 0);//人均每次售价
                } else if (model.chargeUnit == TXModelConst.ChargeUnit.HOUR) {
                    //人均每小时售价
                    price = (long) MoneyFormatter.divide(payForAmount * 60, model.tempCount, 0);
                } else {
                    //人均每次售价
                    price = (long) MoneyFormatter.divide(payForAmount, model.tempCount, 0);
                }
            }
            model.price = price;
            model.tempPayPrice = payForAmount;

            // The price watcher is detached because letting it fire would recompute tempPayPrice
            // from the rounded price and redraw the difference field the user is typing in.
            priceEdit.clearTextChangedListeners();
            // The price is held in cents and shown divided by 100 to two decimals.
            priceEdit.setText(MoneyFormatter.formatAmount(MoneyFormatter.divide(price, 100, 2)));
            priceEdit.setSelection(priceEdit.length());
            priceEdit.addTextChangedListener(priceWatcher);

            SpannableStringBuilder style = new SpannableStringBuilder(context.getString(R.string.txe_enroll_course_price, MoneyFormatter.formatCents(Math.abs(model.tempPayPrice))));
            style.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 13)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rollInAmountText.setText(style);

            if (listener != null) {
                // Reports the typed difference rather than one recomputed from the rounded price.
                listener.onChargeChanged(model, (int) Math.abs(finalAmount), isRefund);
            }
        }
    }

    private boolean isDot(String inputText) {
        // True only for a lone dot, which the money watchers clear before parsing.
        return !TextUtils.isEmpty(inputText) && ".".equals(inputText);
    }

    private double maxAmount() {
        // In refund mode the cap is the rolled-out amount in currency units (cents divided by
        // 100); in charge mode it is 1E06.
        return isRefund ? MoneyFormatter.divide(originalAmount, 100, 2) : 1E06;
    }

    public interface ChargeChangeListener {
        /**
         * Receives the absolute difference in cents together with its direction.
         */
        void onChargeChanged(TXEEnrollCourseModelV2 course, int amountToWxPay, boolean isRefund);
    }
}
