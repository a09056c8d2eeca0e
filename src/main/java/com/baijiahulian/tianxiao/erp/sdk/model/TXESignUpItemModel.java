/*
 * Holds one row of the sign-up form, either a course, an extra fee, or a placeholder such as the
 * empty-list, custom-field, remark or tip rows. Course and fee rows keep unit prices, count,
 * percentage discount, amount off and three subtotals consistent. Each validating setter stores
 * its value and calls calculateSubtotalAndDiscount, which first rebuilds the two pre-discount
 * subtotals for the charge mode. It then balances subtotal against either discount or
 * preferential, depending on discountType. setSubtotal takes the reverse path and derives discount
 * and preferential from a given subtotal.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXDataModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.CellHolder;
import unnamed.MoneyFormatter;

/**
 * 新建报名使用，对应一条报名中的课程或费用
 */
public class TXESignUpItemModel extends TXDataModel implements Cloneable {

    /**
     * Source-retained marker with no members; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * A discount of 100 means no reduction: subtotal equals payPriceSubtotal.
     */
    public static final int MAX_DISCOUNT = 100;
    /**
     * Evaluates to 100,000,000 and is the upper bound accepted by setPayPrice.
     */
    public static final long MAX_PRICE = 100 * 10000 * 100L;

    public static final int STATE_FIRST_LOADING = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_LOADED = 3;

    public static final int MIN_COUNT = 1;    //1次
    public static final int MIN_HOUR = 0;     //0小时
    /**
     * Evaluates to 3650 and is the upper bound for setCount and setHourCount.
     */
    public static final int MAX_COUNT = 365 * 10;   //10年

    //游标项类型
    public static final int TAG_TYPE_NONE = 0;   //不显示游标 默认项
    public static final int TAG_TYPE_UP = 1;        //向上显示游标
    /**
     * The numeric values are not in display order (DOWN is 3, BOTH is 2), so compare against the
     * constants rather than by magnitude.
     */
    public static final int TAG_TYPE_DOWN = 3;      //向下显示游标
    public static final int TAG_TYPE_BOTH = 2;      //向上向下都显示游标

    public int type;

    /**
     * @see com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2
     * 或
     * @see com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2
     */
    public Object item;                 //收费项

    public CellHolder cell;

    public long originPrice = 0;        //原价 单价
    /**
     * For term-charged courses the course constructor replaces this with the course's freq.
     */
    public int count = MIN_COUNT;       //单位数
    public int minuteCount = MIN_HOUR;  //按小时收费情况下的分钟数
    public long payPrice = 0;           //实收 单价

    /**
     * Percentage from 0 to MAX_DISCOUNT, applied to payPriceSubtotal in discount mode.
     */
    public int discount = MAX_DISCOUNT; //折扣*10
    public long preferential = 0;       //可优惠的最大的值，会根据后面的总价变化而变化

    public boolean discountType = true; //true（默认）为折扣类型，false为优惠类型
    public long originPriceSubtotal = 0;//原价小计
    public long payPriceSubtotal = 0;   //赠送金额前的实收小计
    /**
     * Equals payPriceSubtotal minus preferential after every recalculation.
     */
    public long subtotal = 0;           //赠送金额后的实收小计，以此值为计算依次，自动调节折扣和优惠金额

    public List<TXEEnrollExtraFeeModelV2> extraFees = new ArrayList<>();
    public boolean isUserSelectedActivity = false;
    public TXAttrModel activity;
    public int activityTag = TAG_TYPE_NONE;

    public int state = STATE_LOADED;

    /**
     * ACTIVITY_ID_AUTO is what TXESignUpCourseModel sends when the user has not chosen an
     * activity.
     */
    public static final long ACTIVITY_ID_NO_USE = -1L;
    public static final long ACTIVITY_ID_AUTO = 0L;
    public static final long ACTIVITY_ID_EMPTY = -2L;


    /**
     * Used for placeholder rows; item stays null, so calculateSubtotalAndDiscount returns without
     * touching the prices.
     */
    public TXESignUpItemModel(int type) {
        this.type = type;
    }

    /**
     * Both unit prices start at the course price. For term charging, count starts at freq, so the
     * first subtotal is price*freq/freq, which is the full price.
     */
    public TXESignUpItemModel(@NonNull TXEEnrollCourseModelV2 item) {
        this.type = COURSE;
        this.item = item;
        this.originPrice = item.price;
        this.payPrice = item.price;
        if (TXModelConst.ChargeType.TERM == item.chargeType) {
            this.count = item.freq;
        }
        if (item.feeItems != null) {
            this.extraFees.addAll(item.feeItems);
        }
        // Must run last, after prices, count and type are set, or the subtotals would stay 0.
        calculateSubtotalAndDiscount();
    }

    /**
     * Count stays MIN_COUNT, so the first subtotal equals the fee price.
     */
    public TXESignUpItemModel(@NonNull TXEEnrollExtraFeeModelV2 item) {
        this.type = EXTRA_FEE;
        this.item = item;
        this.originPrice = item.price;
        this.payPrice = item.price;
        calculateSubtotalAndDiscount();
    }

    /**
     * 获取数量
     *
     * @return
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取折扣
     *
     * @return MAX_DISCOUNT - 0
     */
    public int getDiscount() {
        return discount;
    }

    /**
     * 获取原价小计
     *
     * @return 0 - MAX_PRICE
     */
    public long getOriginPriceSubtotal() {
        return originPriceSubtotal;
    }

    /**
     * 获取实收
     *
     * @return 0 - MAX_PRICE
     */
    public long getPayPrice() {
        return payPrice;
    }

    /**
     * 获取优惠金额
     *
     * @return 0 - MAX_PRICE
     */
    public long getPreferential() {
        return preferential;
    }

    /**
     * 获取实收小计
     *
     * @return 0 - MAX_PRICE
     */
    public long getSubtotal() {
        return subtotal;
    }

    /**
     * 是否是折扣类型
     *
     * @return
     */
    public boolean isDiscountType() {
        return discountType;
    }

    /**
     * 设置数量（次数 或 小时）
     *
     * @param count MIN_COUNT - MAX_COUNT
     * @return 是否设置成功
     */
    public boolean setCount(int count) {
        // Out-of-range values are rejected without changing count or the subtotals.
        if (count < MIN_COUNT || count > MAX_COUNT) {
            return false;
        }
        this.count = count;
        calculateSubtotalAndDiscount();
        return true;
    }

    /**
     * 设置折扣
     *
     * @param discount MAX_DISCOUNT - 0
     * @return 是否设置成功
     */
    public boolean setDiscount(int discount) {
        if (discount < 0 || discount > MAX_DISCOUNT) {
            return false;
        }
        this.discount = discount;
        calculateSubtotalAndDiscount();
        return true;
    }

    /**
     * 设置折扣类型
     *
     * @param discountType true（默认）为折扣类型，false为优惠类型
     */
    public void setDiscountType(boolean discountType) {
        // Does not recalculate; the new mode only takes effect on the next setter call.
        this.discountType = discountType;
    }

    /**
     * 设置数量（小时）
     *
     * @param hourCount MIN_HOUR - MAX_COUNT
     * @return 是否设置成功
     */
    public boolean setHourCount(int hourCount) {
        // Unlike setCount this accepts 0, so an hourly course can be billed for minutes alone.
        if (hourCount < 0 || hourCount > MAX_COUNT) {
            return false;
        }
        this.count = hourCount;
        calculateSubtotalAndDiscount();
        return true;
    }

    /**
     * 设置数量（分钟）
     *
     * @param minuteCount 分钟数
     * @return 是否设置成功
     */
    public boolean setMinuteCount(int minuteCount) {
        // No range check here; any value, including a negative one, feeds straight into the hourly
        // subtotal.
        this.minuteCount = minuteCount;
        calculateSubtotalAndDiscount();
        return true;
    }

    /**
     * 设置实收
     *
     * @param price 0 - MAX_PRICE
     * @return 是否设置成功
     */
    public boolean setPayPrice(long price) {
        if (price < 0 || price > MAX_PRICE) {
            return false;
        }
        this.payPrice = price;
        calculateSubtotalAndDiscount();
        return true;
    }

    /**
     * 设置优惠金额
     *
     * @param preferential 0 - payPriceSubtotal
     * @return 是否设置成功
     */
    public boolean setPreferential(long preferential) {
        // The upper bound is the current payPriceSubtotal, so set count and price before the
        // amount off.
        if (preferential < 0 || preferential > payPriceSubtotal) {
            return false;
        }
        this.preferential = preferential;
        calculateSubtotalAndDiscount();
        return true;
    }

    /**
     * 设置实收小计，并据此重新计算折扣
     *
     * @param subtotal 0 - payPriceSubtotal
     * @return 是否设置成功
     */
    public boolean setSubtotal(long subtotal) {
        if (subtotal < 0 || subtotal > payPriceSubtotal) {
            return false;
        }
        this.subtotal = subtotal;
        // Only discount and preferential are rederived; the pre-discount subtotals and
        // discountType are left as they are.
        calculateDiscountBySubtotal();
        return true;
    }

    /**
     * Copies the editable values and stored subtotals without recalculating. type, item,
     * originPrice, extraFees and the activity fields are not copied, so the result is consistent
     * only when both rows share the same payload.
     */
    public void updateEditableField(TXESignUpItemModel another) {
        this.payPrice = another.payPrice;
        this.count = another.count;
        this.discountType = another.discountType;
        this.discount = another.discount;
        this.preferential = another.preferential;
        this.originPriceSubtotal = another.originPriceSubtotal;
        this.payPriceSubtotal = another.payPriceSubtotal;
        this.subtotal = another.subtotal;
        this.minuteCount = another.minuteCount;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Throwable e) {
            // Rethrows the checked clone failure unwrapped; the throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 根据实收小计计算折扣
     */
    private void calculateDiscountBySubtotal() {
        if (this.subtotal > this.payPriceSubtotal) {
            // Clamp, so preferential below can never go negative.
            this.subtotal = this.payPriceSubtotal;
        }

        this.preferential = this.payPriceSubtotal - this.subtotal;
        // Both branches set 100, which also avoids dividing by a zero payPriceSubtotal.
        if (this.subtotal == this.payPriceSubtotal || this.payPriceSubtotal == 0) {
            this.discount = MAX_DISCOUNT;
        } else {
            // Percentage rounded to zero decimals; for example, subtotal 8000 over
            // payPriceSubtotal 10000 gives 800000/10000 = 80.
            this.discount = (int) MoneyFormatter.divide(this.subtotal * 100, this.payPriceSubtotal, 0);
        }
    }

    /**
     * Returns early, leaving every price field unchanged, for placeholder types or when item's
     * class does not match type.
     */
    private void calculateSubtotalAndDiscount() {
        if (type == COURSE) {
            if (item instanceof TXEEnrollCourseModelV2) {
                TXEEnrollCourseModelV2 model = (TXEEnrollCourseModelV2) item;
                if (TXModelConst.ChargeType.TERM == model.chargeType) {
                    // The term price covers freq units and is prorated by count. For example,
                    // price 1200, freq 12 and count 6 give 1200*6/12 = 600.
                    this.originPriceSubtotal = (long) MoneyFormatter.divide(this.originPrice * this.count, model.freq, 0);
                    this.payPriceSubtotal = (long) MoneyFormatter.divide(this.payPrice * this.count, model.freq, 0);
                } else if (TXModelConst.ChargeUnit.HOUR == model.chargeUnit) {
                    // The price is per hour, with the minutes charged pro rata. For example, price
                    // 6000, count 2 and minuteCount 30 give 12000 + 6000*30/60 = 15000.
                    this.originPriceSubtotal = this.originPrice * this.count
                            + (long) MoneyFormatter.divide(this.originPrice * this.minuteCount, 60d, 0);
                    this.payPriceSubtotal = this.payPrice * this.count
                            + (long) MoneyFormatter.divide(this.payPrice * this.minuteCount, 60d, 0);
                } else {
                    // Every other course charge unit is simply price times count.
                    this.originPriceSubtotal = this.originPrice * this.count;
                    this.payPriceSubtotal = this.payPrice * this.count;
                }
            } else { //do nothing
                return;
            }
        } else if (type == EXTRA_FEE) {
            if (item instanceof TXEEnrollExtraFeeModelV2) {
                this.originPriceSubtotal = this.originPrice * this.count;
                this.payPriceSubtotal = this.payPrice * this.count;
            } else { //do nothing
                return;
            }
        } else { //do nothing
            return;
        }

        if (this.discountType) {     //折扣方式，折扣改真金额，真金额变折扣
            // For example, payPriceSubtotal 15000 at discount 80 gives subtotal 12000 and
            // preferential 3000.
            this.subtotal = (long) MoneyFormatter.divide(this.payPriceSubtotal * this.discount, 100d, 0);
            this.preferential = this.payPriceSubtotal - this.subtotal; //最大优惠额 也会跟着总价变化，所以要重新计算
        } else {    //优惠方式，真金额改折扣
            // The amount off is capped at the new payPriceSubtotal, for instance after count was
            // lowered, so subtotal stays at or above 0.
            if (this.preferential > this.payPriceSubtotal) {
                this.preferential = this.payPriceSubtotal;
            }

            this.subtotal = this.payPriceSubtotal - this.preferential;
            // Same rule as in calculateDiscountBySubtotal, so both paths produce matching discount
            // values.
            if (this.subtotal == this.payPriceSubtotal || this.payPriceSubtotal == 0) {
                this.discount = MAX_DISCOUNT;
            } else {
                this.discount = (int) MoneyFormatter.divide(this.subtotal * 100, this.payPriceSubtotal, 0);
            }
        }
    }

    /**
     * Course and fee rows are equal when their payloads are equal. Any two placeholder rows of the
     * same type are always equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || TXESignUpItemModel.class != obj.getClass()) {
            return false;
        }

        TXESignUpItemModel that = (TXESignUpItemModel) obj;

        if (type != that.type) {
            return false;
        }

        switch (type) {
            case COURSE: return item == that.item || (item != null && item.equals(that.item));
            case EXTRA_FEE: return item == that.item || (item != null && item.equals(that.item));
            case COURSE_EMPTY:
            case EXTRA_FEE_EMPTY:
            case CUSTOM_FIELDS:
            case REMARK:
            case QUICK_CHARGE_TIP:
            default:
                return true;
        }
    }

    @Override
    public int hashCode() {
        // int 移位 32 等于不移位，因此初值恒为 0
        int result = type ^ (type >>> 32);
        switch (type) {
            case COURSE:
            case EXTRA_FEE: 
                // Only payload-carrying rows mix in the item hash, matching what equals compares.
                result = 31 * result + (item != null ? item.hashCode() : 0); 
            break;
            default:
        }
        return result;
    }

    /**
     * Row type codes used in the constructors, the price calculation, equals and hashCode.
     */
    public static final int COURSE = 0;                 //课程项
    public static final int EXTRA_FEE = 1;              //费用项
    public static final int COURSE_EMPTY = 2;           //课程列表为空
    public static final int EXTRA_FEE_EMPTY = 3;        //费用列表为空
    public static final int CUSTOM_FIELDS = 4;          //自定义字段
    public static final int REMARK = 5;                 //备注
    public static final int QUICK_CHARGE_TIP = 6;       //快捷收费提示
}
