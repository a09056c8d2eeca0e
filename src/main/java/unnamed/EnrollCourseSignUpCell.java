/*
 * Binds one course row of an enrollment form to a TXEEnrollCourseModel. The row shows the course
 * kind and name and a unit label. It has four linked boxes for unit price, count, reduction (a
 * whole-number percent or a money deduction) and payable amount, plus extra fee rows with a
 * running total. initView must run before bindData, since every view access goes through the
 * binding it creates. Four TextWatchers recompute tempPayPrice, tempPreferential and tempDiscount
 * on the model and rewrite the other boxes, detaching those boxes' watchers while writing so that
 * their own writes start no new round. Each accepted change is reported through
 * listener.onCourseDelete(model).
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollCourseAdditionInfoActivity;
import com.baijiahulian.tianxiao.views.TXEditText;

import java.math.BigDecimal;

/**
 * Keeps the row's binding and the watchers of the latest bind as fields, so that each watcher can
 * reattach the others by reference.
 */
public class EnrollCourseSignUpCell implements CellHolder<TXEEnrollCourseModel> {

    /**
     * Used for strings, colours and inflating fee rows, and cast to Activity when the
     * addition-info screen is opened.
     */
    public Context context;
    /**
     * Gets onCourseDelete after each recalculation, onCourseClick from the course delete button
     * and onExtraFeeChanged from an extra fee delete button. Every call is skipped when this is
     * null.
     */
    public EnrollCourseListener listener;
    /**
     * When true, the course delete button and the delete buttons of optional extra fee rows are
     * shown; otherwise they stay hidden.
     */
    public boolean editable = false;
    /**
     * Set by initView and null until then, so bindData and the fee helpers need initView to have
     * run first.
     */
    public TxeCellEnrollSignUpBinding binding;

    /**
     * Replaced on every bindData call. The watchers reach one another through these fields to
     * reattach after writing, so they always point at the set built for the latest model.
     */
    public TextWatcher countWatcher;
    public TextWatcher discountWatcher;
    public TextWatcher amountWatcher;
    public TextWatcher priceWatcher;

    /**
     * Only passed on to the addition-info screen opened from the course name.
     */
    public CampusContext host;

    public EnrollCourseSignUpCell(Context context, EnrollCourseListener listener, boolean editable, CampusContext host) {
        this.context = context;
        this.listener = listener;
        this.editable = editable;
        this.host = host;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_sign_up;
    }

    @Override
    public void initView(View view) {
        // The cast expects the layout from getLayoutRes, whose generated binding class this is.
        binding = (TxeCellEnrollSignUpBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(final TXEEnrollCourseModel model, boolean selected) {
        // A null model leaves the views as they were, including the watchers and click listeners
        // from any earlier bind.
        if (model == null) {
            return;
        }

        // Unit price box: accepts a value from 0 to 1,000,000 with at most two decimals, then
        // recomputes the line total and the payable amount while tempDiscount stays fixed.
        priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double price;
                String sale = s.toString().trim();
                // A lone "." cannot be parsed, so the box is cleared. Clearing fires this watcher
                // again with empty text, which then counts as 0.
                if (isDotOnly(sale)) {
                    binding.etChargeType.setText("");
                    return;
                }
                // Empty text counts as 0.00, which passes the checks below and stores a price of
                // 0.
                sale = TextUtils.isEmpty(sale) ? "0.00" : sale;
                try {
                    price = Double.parseDouble(sale);
                } catch (NumberFormatException e) {
                    LogUtils.logInfo(e.getMessage());
                    binding.etChargeType.setText("");
                    return;
                }
                // Out-of-range and over-precise entries are only rewritten here. The rewrite fires
                // this watcher again, and that pass reaches the else branch and stores the value.
                // Example: 12.345 becomes 12.34 and is stored on the second pass.
                if (price > 1000000) {
                    binding.etChargeType.setText(String.valueOf(1000000));
                    binding.etChargeType.setSelection(binding.etChargeType.length());
                } else if (!sale.equals(truncateToTwoDecimals(sale))) {
                    binding.etChargeType.setText(truncateToTwoDecimals(sale));
                    binding.etChargeType.setSelection(binding.etChargeType.length());
                } else {
                    model.price = price;
                    // The reduction and payable boxes are about to be rewritten, so their watchers
                    // come off first and go back on at the end. Otherwise those writes would
                    // recompute tempDiscount from the rounded text.
                    binding.etPreferential.clearTextChangedListeners();
                    binding.etPreferentialFee.clearTextChangedListeners();
                    // A TERM price covers freq units, so the total is divided by freq. Example:
                    // price 900 with freq 3 and count 6 gives 1800. Any other charge type gives
                    // price times count.
                    if (TXModelConst.ChargeType.TERM == model.chargeType) {
                        model.tempPayPrice = model.price * model.tempCount / model.freq;
                    } else {
                        model.tempPayPrice = model.price * model.tempCount;
                    }
                    // tempDiscount is the percent of the total that is paid, so the reduction is
                    // total times (100 - tempDiscount) / 100. Example: total 600 and tempDiscount
                    // 80 give (60000 - 48000) / 100 = 120, and the payable box shows 480.
                    model.tempPreferential = (model.tempPayPrice * 100 - model.tempPayPrice * model.tempDiscount) / 100;
                    binding.tvTotalFee.setText(DurationFormatter.format(model.tempPayPrice));
                    binding.etPreferentialFee.setText(DurationFormatter.format(model.tempPayPrice - model.tempPreferential));
                    binding.etPreferentialFee.setSelection(binding.etPreferentialFee.length());
                    // Deduction mode shows the money reduction. Discount mode shows tempDiscount
                    // rounded half up to a whole number, so 83.33 shows as 83 and 82.5 as 83.
                    if (!model.tempDiscountType) {
                        binding.etPreferential.setText(DurationFormatter.format(model.tempPreferential));
                    } else {
                        BigDecimal value = new BigDecimal(String.valueOf(model.tempDiscount));
                        binding.etPreferential.setText(value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
                    }
                    binding.etPreferential.setSelection(binding.etPreferential.length());
                    binding.etPreferential.addTextChangedListener(discountWatcher);
                    binding.etPreferentialFee.addTextChangedListener(amountWatcher);
                    if (listener != null) listener.onCourseDelete(model);
                }
            }
        };
        // Count box: keeps tempCount between 0 and 3650. Empty text counts as 0, and unparsable
        // text clears the box.
        countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int count;
                String third = s.toString().trim();
                third = TextUtils.isEmpty(third) ? "0" : third;
                try {
                    count = Integer.parseInt(third);
                } catch (NumberFormatException e) {
                    LogUtils.logInfo(e.getMessage());
                    binding.etSignUpCount.setText("");
                    return;
                }
                // Both watchers also stay off in the clamping branches. The clamped write fires
                // this watcher again with an in-range value, and that pass reattaches them.
                binding.etPreferentialFee.clearTextChangedListeners();
                binding.etPreferential.clearTextChangedListeners();
                if (count > 3650) {
                    model.tempCount = 3650;
                    binding.etSignUpCount.setText(String.valueOf(model.tempCount));
                    binding.etSignUpCount.setSelection(binding.etSignUpCount.length());
                } else if (count < 0) {
                    model.tempCount = 0;
                    binding.etSignUpCount.setText(String.valueOf(model.tempCount));
                    binding.etSignUpCount.setSelection(binding.etSignUpCount.length());
                } else {
                    model.tempCount = count;
                    if (TXModelConst.ChargeType.TERM == model.chargeType) {
                        model.tempPayPrice = model.price * model.tempCount / model.freq;
                    } else {
                        model.tempPayPrice = model.price * model.tempCount;
                    }
                    model.tempPreferential = (model.tempPayPrice * 100 - model.tempPayPrice * model.tempDiscount) / 100;
                    binding.tvTotalFee.setText(DurationFormatter.format(model.tempPayPrice));
                    binding.etPreferentialFee.setText(DurationFormatter.format(model.tempPayPrice - model.tempPreferential));
                    binding.etPreferentialFee.setSelection(binding.etPreferentialFee.length());
                    if (!model.tempDiscountType) {
                        binding.etPreferential.setText(DurationFormatter.format(model.tempPreferential));
                    } else {
                        BigDecimal value = new BigDecimal(String.valueOf(model.tempDiscount));
                        binding.etPreferential.setText(value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
                    }
                    binding.etPreferential.setSelection(binding.etPreferential.length());
                    binding.etPreferential.addTextChangedListener(discountWatcher);
                    binding.etPreferentialFee.addTextChangedListener(amountWatcher);
                    if (listener != null) listener.onCourseDelete(model);
                }
            }
        };

        // Reduction box: takes a whole percent up to 100 in discount mode or a money amount up to
        // the line total in deduction mode. It derives the other of tempDiscount and
        // tempPreferential from the value, then rewrites the payable box.
        discountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double second;
                String sec = s.toString().trim();
                if (isDotOnly(sec)) {
                    binding.etPreferential.setText("");
                    return;
                }
                // In discount mode, empty text is rewritten as "0", which fires this watcher again
                // with that value. In deduction mode it simply counts as 0.00 and the box is left
                // empty.
                if (TextUtils.isEmpty(sec)) {
                    sec = model.tempDiscountType ? "0" : "0.00";
                    if (model.tempDiscountType) {
                        binding.etPreferential.setText(sec);
                        binding.etPreferential.setSelection(binding.etPreferential.length());
                        return;
                    }
                } else if (model.tempDiscountType) {
                    // parseWholeNumber drops leading zeros from a positive whole number, so "080"
                    // becomes "80". A changed value is written back and handled on the next pass.
                    // More than three digits keep only the first three, so "1234" becomes "123"
                    // and is then clamped to 100 below.
                    if (!sec.equals(parseWholeNumber(sec))) {
                        binding.etPreferential.setText(parseWholeNumber(sec));
                        binding.etPreferential.setSelection(binding.etPreferential.length());
                        return;
                    } else if (!sec.contains(".")) {
                        if (sec.length() > 3) {
                            sec = sec.substring(0, 3);
                            binding.etPreferential.setText(sec);
                            binding.etPreferential.setSelection(binding.etPreferential.length());
                            return;
                        }
                    }
                }
                // Applies in both modes. A deduction with more than two decimals is cut, not
                // rounded, and comes back in through the rewrite.
                if (!sec.equals(truncateToTwoDecimals(sec))) {
                    binding.etPreferential.setText(truncateToTwoDecimals(sec));
                    binding.etPreferential.setSelection(binding.etPreferential.length());
                    return;
                }
                try {
                    second = Double.parseDouble(sec);
                } catch (NumberFormatException e) {
                    LogUtils.logInfo(e.getMessage());
                    binding.etPreferential.setText("");
                    return;
                }
                // The payable box is rewritten at the end in every branch below, so its watcher
                // stays off until then.
                binding.etPreferentialFee.clearTextChangedListeners();
                if (model.tempDiscountType) {
                    // Above 100 percent the discount becomes 100 and the reduction 0. The box is
                    // rewritten with its own watcher off, so the clamp does not loop back here.
                    if (second > 100) {
                        model.tempDiscount = 100;
                        model.tempPreferential = 0;
                        binding.etPreferential.clearTextChangedListeners();
                        BigDecimal discount = new BigDecimal(String.valueOf(model.tempDiscount));
                        binding.etPreferential.setText(discount.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
                        binding.etPreferential.setSelection(binding.etPreferential.length());
                        binding.etPreferential.addTextChangedListener(discountWatcher);
                    } else {
                        // 去掉小数点之后，是否为整，不一样即为改变
                        if ((int) second != ((int) (model.tempDiscount + 0.5))) {
                            // Only a typed whole number that differs from tempDiscount rounded
                            // half up replaces it. Rewriting the box with the rounded value, as
                            // the mode switch does, keeps a fractional discount such as 83.33 that
                            // came from the payable box. Example: tempDiscount 83.33 and the text
                            // "83" leave 83.33 in place.
                            model.tempDiscount = second;
                        }
                        model.tempPreferential = (model.tempPayPrice * 100 - model.tempPayPrice * model.tempDiscount) / 100;
                    }
                } else {
                    // The cap is the total rounded to two decimals, the precision the boxes show.
                    // Typing the shown total, such as 33.33 for 33.333..., is therefore not taken
                    // as too large.
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(model.tempPayPrice));
                    double price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // A deduction above the total is clamped to the whole total, which makes
                    // tempDiscount 0 and the payable amount 0.
                    if (second > price) {
                        model.tempPreferential = model.tempPayPrice;
                        model.tempDiscount = 0;
                        binding.etPreferential.clearTextChangedListeners();
                        binding.etPreferential.setText(DurationFormatter.format(model.tempPreferential));
                        binding.etPreferential.setSelection(binding.etPreferential.length());
                        binding.etPreferential.addTextChangedListener(discountWatcher);
                    } else {
                        model.tempPreferential = second;
                        // A zero total would divide by zero, so tempDiscount is set to 100,
                        // meaning nothing is taken off. Otherwise, for example, total 600 and
                        // deduction 120 give 100 - 12000 / 600 = 80.
                        if (model.tempPayPrice == 0) {
                            model.tempDiscount = 100;
                        } else {
                            model.tempDiscount = 100 - (second * 100) / model.tempPayPrice;
                        }
                    }
                }
                binding.etPreferentialFee.setText(DurationFormatter.format(model.tempPayPrice - model.tempPreferential));
                binding.etPreferentialFee.setSelection(binding.etPreferentialFee.length());
                binding.etPreferentialFee.addTextChangedListener(amountWatcher);
                if (listener != null) listener.onCourseDelete(model);
            }
        };

        // Payable box: the user types what is paid, and the reduction and discount are derived
        // from it.
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double third;
                String thi = s.toString().trim();
                if (isDotOnly(thi)) {
                    binding.etPreferentialFee.setText("");
                    return;
                }
                // Empty text counts as 0.00, so clearing the box makes the whole total the
                // reduction and tempDiscount 0.
                thi = TextUtils.isEmpty(thi) ? "0.00" : thi;
                try {
                    third = Double.parseDouble(thi);
                } catch (NumberFormatException e) {
                    LogUtils.logInfo(e.getMessage());
                    binding.etPreferentialFee.setText("");
                    return;
                }
                BigDecimal bigDecimal = new BigDecimal(Double.toString(model.tempPayPrice));
                double price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // A payable amount above the two-decimal total is replaced by the total. That
                // write fires this watcher again, which derives the reduction from the new text.
                if (third > price) {
                    binding.etPreferentialFee.setText(DurationFormatter.format(model.tempPayPrice));
                    binding.etPreferentialFee.setSelection(binding.etPreferentialFee.length());
                    return;
                } else if (!thi.equals(truncateToTwoDecimals(thi))) {
                    binding.etPreferentialFee.setText(truncateToTwoDecimals(thi));
                    binding.etPreferentialFee.setSelection(binding.etPreferentialFee.length());
                    return;
                }
                // Only the reduction box is rewritten here, so only its watcher comes off. This
                // watcher stays on its own box.
                binding.etPreferential.clearTextChangedListeners();
                model.tempPreferential = model.tempPayPrice - third;
                if (model.tempPayPrice == 0) {
                    model.tempDiscount = 100;
                } else {
                    // tempDiscount becomes the paid share as a percent. Example: total 600 and
                    // payable 500 give 500 * 100 / 600 = 83.33..., shown as 83 in discount mode,
                    // with a reduction of 100.
                    model.tempDiscount = third * 100 / model.tempPayPrice;
                }
                if (!model.tempDiscountType) {
                    binding.etPreferential.setText(DurationFormatter.format(model.tempPreferential));
                } else {
                    BigDecimal value = new BigDecimal(String.valueOf(model.tempDiscount));
                    binding.etPreferential.setText(value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
                }
                binding.etPreferential.setSelection(binding.etPreferential.length());
                binding.etPreferential.addTextChangedListener(discountWatcher);
                if (listener != null) listener.onCourseDelete(model);
            }
        };

        // Removes the watchers, including any left from an earlier bindData on these views, so
        // that filling the boxes below runs none of them.
        binding.etSignUpCount.clearTextChangedListeners();
        binding.etPreferential.clearTextChangedListeners();
        binding.etChargeType.clearTextChangedListeners();
        binding.etPreferentialFee.clearTextChangedListeners();

        // 设置课程（班级和课程）
        if (TXErpModelConst.OrgCourseType.COURSE == model.courseType) {
            // COURSE and every other course type get different category strings and badge
            // backgrounds: green for COURSE, blue otherwise.
            binding.tvCourseType.setText(context.getString(R.string.txe_course_schedule_course_category_class));
            binding.tvCourseType.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
        } else {
            binding.tvCourseType.setText(context.getString(R.string.txe_course_schedule_course_category_1v1));
            binding.tvCourseType.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }
        binding.tvCourseName.setText(model.courseName);
        // The colour and click listener are reset first because only the no-charge-type branch
        // below changes them. A view bound earlier in that branch therefore does not keep them.
        binding.tvCourseName.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BTHREE));
        binding.tvCourseName.setOnClickListener(null);
        binding.tvSignUpCount.setText(context.getString(R.string.txe_activity_enroll_sign_up_course_count_order));
        // 设置单位
        if (TXModelConst.ChargeType.TERM == model.chargeType) {
            // The TERM unit label is formatted with freq. For CLASS_HOUR, only DURATION mode picks
            // the per-hour unit label and a different count label; other modes keep the per-count
            // label.
            binding.tvChargeTag.setText(context.getString(R.string.txe_activity_enroll_sign_up_fee_term, model.freq));
        } else if (TXModelConst.ChargeType.CLASS_HOUR == model.chargeType) {
            if (TXModelConst.ChargeMode.COUNT == model.chargeMode) {
                binding.tvChargeTag.setText(context.getString(R.string.txe_activity_enroll_sign_up_fee_order));
            } else if (TXModelConst.ChargeMode.DURATION == model.chargeMode) {
                binding.tvChargeTag.setText(context.getString(R.string.txe_activity_enroll_sign_up_fee_hour));
                binding.tvSignUpCount.setText(context.getString(R.string.txe_activity_enroll_sign_up_course_count_hour));
            } else {
                binding.tvChargeTag.setText(context.getString(R.string.txe_activity_enroll_sign_up_fee_order));
            }
        } else {
            // With no known charge type, the course name gets another colour and opens the
            // addition-info screen with request code 10002. context must be an Activity there,
            // since it is cast.
            binding.tvChargeTag.setText(context.getString(R.string.txe_activity_enroll_sign_up_no_charge_type));
            binding.tvCourseName.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUEMAJ));
            binding.tvCourseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TXEEnrollCourseAdditionInfoActivity.start((Activity) context, model, 10002, host);
                }
            });
        }
        // Recomputes the totals from the model's stored price, count and tempDiscount, using the
        // same formulas as the watchers, before showing them.
        if (TXModelConst.ChargeType.TERM == model.chargeType) {
            model.tempPayPrice = model.price * model.tempCount / model.freq;
        } else {
            model.tempPayPrice = model.price * model.tempCount;
        }
        model.tempPreferential = (model.tempPayPrice * 100 - model.tempPayPrice * model.tempDiscount) / 100;
        binding.etChargeType.setText(DurationFormatter.format(model.price));
        binding.etChargeType.setSelection(binding.etChargeType.length());
        binding.etSignUpCount.setText(String.valueOf(model.tempCount));
        binding.etSignUpCount.setSelection(binding.etSignUpCount.length());
        binding.etPreferentialFee.setText(DurationFormatter.format(model.tempPayPrice - model.tempPreferential));
        binding.etPreferentialFee.setSelection(binding.etPreferentialFee.length());
        binding.tvTotalFee.setText(DurationFormatter.format(model.tempPayPrice));
        // The tag shown and the reduction text both follow tempDiscountType. Discount mode shows
        // the percent rounded half up.
        if (model.tempDiscountType) {
            binding.tvMinusTag.setVisibility(View.GONE);
            binding.tvDiscountTag.setVisibility(View.VISIBLE);
            BigDecimal value = new BigDecimal(String.valueOf(model.tempDiscount));
            binding.etPreferential.setText(value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
        } else {
            binding.tvMinusTag.setVisibility(View.VISIBLE);
            binding.tvDiscountTag.setVisibility(View.GONE);
            // Unlike the other paths, this one writes the raw double without DurationFormatter,
            // so the box can show more than two decimals until it is next edited.
            binding.etPreferential.setText(String.valueOf(model.tempPreferential));
        }
        binding.etPreferential.setSelection(binding.etPreferential.length());

        // 数字减操作
        binding.tvMinusCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus button: stops at 0 like the count box. The count box is written with its
                // watcher off, so the recalculation below is not done twice.
                if (model.tempCount > 0) {
                    model.tempCount = model.tempCount - 1;
                    binding.etSignUpCount.clearTextChangedListeners();
                    binding.etSignUpCount.setText(String.valueOf(model.tempCount));
                    binding.etSignUpCount.addTextChangedListener(countWatcher);
                    binding.etSignUpCount.setSelection(binding.etSignUpCount.length());
                    if (TXModelConst.ChargeType.TERM == model.chargeType) {
                        model.tempPayPrice = model.price * model.tempCount / model.freq;
                    } else {
                        model.tempPayPrice = model.price * model.tempCount;
                    }
                    model.tempPreferential = (model.tempPayPrice * 100 - model.tempPayPrice * model.tempDiscount) / 100;
                    binding.tvTotalFee.setText(DurationFormatter.format(model.tempPayPrice));
                    binding.etPreferentialFee.clearTextChangedListeners();
                    binding.etPreferentialFee.setText(DurationFormatter.format(model.tempPayPrice - model.tempPreferential));
                    binding.etPreferentialFee.setSelection(binding.etPreferentialFee.length());
                    binding.etPreferentialFee.addTextChangedListener(amountWatcher);
                    // In discount mode the percent does not depend on the count, so the reduction
                    // box is left as it is. In deduction mode it shows the new money reduction.
                    if (!model.tempDiscountType) {
                        binding.etPreferential.clearTextChangedListeners();
                        binding.etPreferential.setText(DurationFormatter.format(model.tempPreferential));
                        binding.etPreferential.setSelection(binding.etPreferential.length());
                        binding.etPreferential.addTextChangedListener(discountWatcher);
                    }
                    if (listener != null) listener.onCourseDelete(model);
                }
            }
        });

        // 数字加操作
        binding.tvAddCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus button: works like the minus button but stops at 3650, the count box's
                // upper limit.
                if (model.tempCount < 3650) {
                    model.tempCount = model.tempCount + 1;
                    binding.etSignUpCount.clearTextChangedListeners();
                    binding.etSignUpCount.setText(String.valueOf(model.tempCount));
                    binding.etSignUpCount.setSelection(binding.etSignUpCount.length());
                    binding.etSignUpCount.addTextChangedListener(countWatcher);
                    if (TXModelConst.ChargeType.TERM == model.chargeType) {
                        model.tempPayPrice = model.price * model.tempCount / model.freq;
                    } else {
                        model.tempPayPrice = model.price * model.tempCount;
                    }
                    model.tempPreferential = (model.tempPayPrice * 100 - model.tempPayPrice * model.tempDiscount) / 100;
                    binding.tvTotalFee.setText(DurationFormatter.format(model.tempPayPrice));
                    binding.etPreferentialFee.clearTextChangedListeners();
                    binding.etPreferentialFee.setText(DurationFormatter.format(model.tempPayPrice - model.tempPreferential));
                    binding.etPreferentialFee.setSelection(binding.etPreferentialFee.length());
                    binding.etPreferentialFee.addTextChangedListener(amountWatcher);
                    if (!model.tempDiscountType) {
                        binding.etPreferential.clearTextChangedListeners();
                        binding.etPreferential.setText(DurationFormatter.format(model.tempPreferential));
                        binding.etPreferential.setSelection(binding.etPreferential.length());
                        binding.etPreferential.addTextChangedListener(discountWatcher);
                    }
                    if (listener != null) listener.onCourseDelete(model);
                }
            }
        });

        // Watchers go on only after every box holds the model's values, so none of the writes
        // above triggered them.
        binding.etSignUpCount.addTextChangedListener(countWatcher);
        binding.etPreferential.addTextChangedListener(discountWatcher);
        binding.etChargeType.addTextChangedListener(priceWatcher);
        binding.etPreferentialFee.addTextChangedListener(amountWatcher);

        // Switching mode changes the input type and rewrites the reduction box with its watcher
        // still attached. discountWatcher then runs on the new text and recomputes the payable
        // amount for the new mode.
        binding.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_discount) {
                    // 折扣
                    binding.tvMinusTag.setVisibility(View.GONE);
                    binding.tvDiscountTag.setVisibility(View.VISIBLE);
                    model.tempDiscountType = true;
                    binding.etPreferential.setInputType(InputType.TYPE_CLASS_NUMBER);
                    BigDecimal value = new BigDecimal(String.valueOf(model.tempDiscount));
                    binding.etPreferential.setText(value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
                    binding.etPreferential.setSelection(binding.etPreferential.length());
                } else if (checkedId == R.id.btn_minus) {
                    binding.tvMinusTag.setVisibility(View.VISIBLE);
                    binding.tvDiscountTag.setVisibility(View.GONE);
                    model.tempDiscountType = false;
                    binding.etPreferential.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    binding.etPreferential.setText(DurationFormatter.format(model.tempPreferential));
                    binding.etPreferential.setSelection(binding.etPreferential.length());
                }
            }
        });
        // The course delete button reports through onCourseClick(model).
        if (editable) {
            binding.tvDelete.setVisibility(View.VISIBLE);
            binding.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCourseClick(model);
                    }
                }
            });
        } else {
            binding.tvDelete.setVisibility(View.GONE);
        }
        // Extra fee rows are rebuilt on every bind.
        refreshFeeItems(model);
    }

    /**
     * Returns the canonical form of a positive whole number written without a dot, so "007" gives
     * "7". Null, empty text, text with a dot, zero, negatives and numbers too large for a long
     * come back unchanged, so "00" stays "00".
     */
    public final String parseWholeNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (!str.contains(".")) {
            try {
                long number = Long.parseLong(str);
                if (number > 0) return String.valueOf(number);
            } catch (NumberFormatException e) {
                LogUtils.logInfo("parseLong error", e);
            }
        }
        return str;
    }

    /**
     * True only for a single "."; callers treat it as unparsable and clear their box.
     */
    public final boolean isDotOnly(String str) {
        return !TextUtils.isEmpty(str) && ".".equals(str);
    }

    /**
     * Cuts, without rounding, to at most two digits after the first dot: "3.14159" gives "3.14",
     * while "5." and "12" come back as they are. Callers compare the result with the input to
     * detect over-precise text. str must not be null.
     */
    public final String truncateToTwoDecimals(String str) {
        if (!str.contains(".")) {
            return str;
        }
        int idx = str.indexOf(".");
        if (str.length() - 1 - idx > 2) {
            str = str.substring(0, idx + 3);
        }
        return str;
    }

    /**
     * feeItems must not be null. Old rows are removed before new ones are added, so calling this
     * again does not duplicate rows.
     */
    public final void refreshFeeItems(final TXEEnrollCourseModel model) {
        if (model.feeItems.isEmpty()) {
            binding.llTotalExtraFee.setVisibility(View.GONE);
            binding.llExtraContainer.setVisibility(View.GONE);
            return;
        }
        binding.llTotalExtraFee.setVisibility(View.VISIBLE);
        binding.llExtraContainer.setVisibility(View.VISIBLE);
        binding.llExtraContainer.removeAllViews();
        addFeeItems(model);
    }

    public final void addFeeItems(final TXEEnrollCourseModel model) {
        // The total is computed from the models, not from the rows. Example: items at 10 x 2 and
        // 15 x 3 give 65. It is written once all rows exist; each row's count watcher later
        // adjusts this label rather than summing again.
        double priceTotal = 0d;
        for (int i = 0, s = model.feeItems.size(); i < s; i++) {
            final TXEEnrollExtraFeeModel feeModel = model.feeItems.get(i);
            priceTotal += feeModel.priceYuan * feeModel.tempCount;
            addExtraFeeView(feeModel, model);
        }
        binding.tvExtraFee.setText(DurationFormatter.format(priceTotal));
    }

    /**
     * Inflates one extra fee row and appends it to the container. Its count box accepts 0 to
     * 1,000,000. The minus button stops at 1, and a box left empty or below 1 when it loses focus
     * is reset to 1.
     */
    public final void addExtraFeeView(final TXEEnrollExtraFeeModel model, final TXEEnrollCourseModel courseModel) {
        View itemView = View.inflate(context, R.layout.txe_layout_sign_up_extra, null);
        final TextView extraName = (TextView) itemView.findViewById(R.id.tv_extra_name);
        final TextView extraDelete = (TextView) itemView.findViewById(R.id.tv_extra_delete);
        final TextView extraTag = (TextView) itemView.findViewById(R.id.tv_extra_tag);
        final TextView extraType = (TextView) itemView.findViewById(R.id.tv_extra_type);
        final TextView extraMinusCount = (TextView) itemView.findViewById(R.id.tv_extra_minus_count);
        final TextView extraAddCount = (TextView) itemView.findViewById(R.id.tv_extra_add_count);
        final TXEditText extraEditText = (TXEditText) itemView.findViewById(R.id.et_extra_count);
        final TextView necessary = (TextView) itemView.findViewById(R.id.tv_necessary);
        // Handles counts typed in the row. The watcher removes itself while it writes, stores
        // tempCount, adjusts the extra total by the change, reattaches itself and notifies the
        // listener.
        StringTextWatcher extraCountWatcher = new StringTextWatcher() {
            @Override
            public void onTrimmedText(String text) {
                extraEditText.clearTextChangedListeners();
                String count = TextUtils.isEmpty(text) ? "0" : text;
                // The count before this edit; recalculateTotal subtracts its share from the total.
                int last = model.tempCount;
                int value;
                try {
                    value = Integer.parseInt(count);
                } catch (NumberFormatException e) {
                    LogUtils.logInfo(e.getMessage());
                    extraEditText.setText(String.valueOf(1));
                    extraEditText.setSelection(extraEditText.length());
                    model.tempCount = 1;
                    recalculateTotal(last);
                    extraEditText.addTextChangedListener(this);
                    if (listener != null) listener.onCourseDelete(courseModel);
                    return;
                }
                // Counts of 1,000,000 and above are clamped and disable plus. A count of 1
                // disables minus. A count of 0 disables minus but leaves the box as typed, so an
                // empty box stays empty. Any other value enables both buttons.
                if (value >= 1000000) {
                    model.tempCount = 1000000;
                    extraAddCount.setEnabled(false);
                    extraEditText.setText(String.valueOf(model.tempCount));
                    extraEditText.setSelection(extraEditText.length());
                } else if (value == 1) {
                    extraMinusCount.setEnabled(false);
                    model.tempCount = 1;
                    extraEditText.setText(String.valueOf(1));
                    extraEditText.setSelection(extraEditText.length());
                } else if (value == 0) {
                    extraMinusCount.setEnabled(false);
                    model.tempCount = 0;
                } else {
                    extraAddCount.setEnabled(true);
                    extraMinusCount.setEnabled(true);
                    model.tempCount = value;
                }
                recalculateTotal(last);
                extraEditText.addTextChangedListener(this);
                if (listener != null) listener.onCourseDelete(courseModel);
            }

            public final double recalculateTotal(int tempCount) {
                // Reads the current total back from the label. This assumes DurationFormatter
                // writes text that Double can parse. Example: total 60, one row going from 2 to 3
                // at 15 gives 60 - 30 + 45 = 75.
                double origin = Double.valueOf(binding.tvExtraFee.getText().toString());
                double result = origin - tempCount * model.priceYuan + model.priceYuan * model.tempCount;
                binding.tvExtraFee.setText(DurationFormatter.format(result));
                return result;
            }
        };

        itemView.setBackgroundResource(R.color.TX_CO_BF8);
        binding.llExtraContainer.addView(itemView, binding.llExtraContainer.getChildCount());
        extraName.setText(model.name);
        necessary.setVisibility(View.GONE);
        extraDelete.setVisibility(View.GONE);
        // A row with needBuy 1 shows the required marker and never a delete button. Otherwise the
        // delete button appears only when the cell is editable, and it reports through
        // onExtraFeeChanged.
        if (model.needBuy == 1) {
            necessary.setVisibility(View.VISIBLE);
        } else if (editable) {
            extraDelete.setVisibility(View.VISIBLE);
            extraDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onExtraFeeChanged(courseModel, model);
                }
            });
        }
        extraTag.setText(context.getString(R.string.txe_enroll_course_extra_price_with_unit, model.unitStr));
        extraType.setText(context.getString(R.string.tx_money_text, DurationFormatter.format(model.priceYuan)));
        // The initial count is written before the watcher is attached at the end, so it does not
        // adjust the total computed in addFeeItems.
        extraEditText.setText(String.valueOf(model.tempCount));
        if (model.tempCount == 1) {
            extraMinusCount.setEnabled(false);
        }
        if (model.tempCount == 1000000) {
            extraAddCount.setEnabled(false);
        }
        // Both buttons only write the new count into the box; the watcher then stores it and
        // updates the total.
        extraMinusCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.tempCount > 1) {
                    extraEditText.setText(String.valueOf(model.tempCount - 1));
                    extraEditText.setSelection(extraEditText.length());
                }
            }
        });
        extraAddCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.tempCount < 1000000) {
                    extraEditText.setText(String.valueOf(model.tempCount + 1));
                    extraEditText.setSelection(extraEditText.length());
                }
            }
        });

        extraEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the box loses focus, an empty or below-1 count is set to 1. The write
                // passes through the watcher, so the model and the total follow.
                if (!hasFocus && v instanceof TXEditText) {
                    TXEditText et = (TXEditText) v;
                    String content = et.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        et.setText(String.valueOf(1));
                        et.setSelection(et.length());
                    } else if (Integer.valueOf(content) < 1) {
                        et.setText(String.valueOf(1));
                        et.setSelection(et.length());
                    }
                }
            }
        });
        extraEditText.addTextChangedListener(extraCountWatcher);
    }

    /**
     * Forwards only afterTextChanged, with surrounding whitespace trimmed, to onTrimmedText; the
     * other two callbacks do nothing.
     */
    public abstract static class StringTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onTrimmedText(s.toString().trim());
        }

        public abstract void onTrimmedText(String text);
    }
}
