/*
 * Binds one course row of a sign-up list: a type icon before the name, price and unit, a term
 * number or a count stepper, extra fees and an activity line, with each button reporting to the
 * Callback2 listener passed in. The count field runs as a loop. bindCount writes the model's count
 * into etHourCount with listeners detached, then attaches textWatcher2. The watcher parses edits
 * and pushes accepted counts into the model through setHourCount, and otherwise calls bindCount to
 * restore the model's value. bindData must build refreshRunnable and textWatcher2 before its first
 * bindCount call, because bindCount attaches whatever textWatcher2 holds.
 */
package unnamed

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiahulian.tianxiao.constants.TXModelConst.ChargeType
import com.baijiahulian.tianxiao.constants.TXModelConst.ChargeUnit
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.OrgCourseType
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel

class SignUpCourseCell(listener: SignUpCell.Callback2) : SignUpCell(listener) {

    /**
     * Reassigned on every bind and attached only by bindCount, which calls
     * clearTextChangedListeners on etHourCount before adding it.
     */
    private var textWatcher2: TextWatcher? = null

    /**
     * Delayed restore of the count after the field is left empty; it is posted and removed on
     * etHourCount so removeCallbacks can find it.
     */
    private var refreshRunnable: Runnable? = null

    override fun bindData(model: TXESignUpItemModel?, isChecked: Boolean) {
        super.bindData(model, isChecked)
        // Only type 0 items carrying a TXEEnrollCourseModelV2 get the course-specific binding; any
        // other item returns after the base class bind.
        if (model == null || model.item == null || model.type != 0 || model.item !is TXEEnrollCourseModelV2) {
            return
        }

        val course = model.item as TXEEnrollCourseModelV2
        mBinding.tvCourseHint.setText(R.string.txe_enroll_choose_courses)

        val name = SpannableStringBuilder()
        // The span set below covers index 0 to 1, so the leading character is drawn as the
        // course-type icon and the two spaces separate it from the name.
        name.append("T  ").append(course.name)
        val typeId: Int
        if (course.courseType == OrgCourseType.COURSE) {
            typeId = R.drawable.txe_enroll_type_course
        } else if (course.courseType == OrgCourseType.OneVOne) {
            typeId = R.drawable.txe_enroll_type_1v1
        } else {
            typeId = R.drawable.txe_enroll_type_course
        }
        name.setSpan(CenteredImageSpan(mBinding.root.context, typeId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvItemName.text = name

        showPrice(model.payPrice, getUnitText(course))
        if (ChargeType.TERM == course.chargeType) {
            mBinding.tvTermNumber.visibility = View.VISIBLE
            mBinding.tvTermNumber.text = mBinding.root.context.getString(R.string.txe_enroll_term_number, course.freq)
        } else {
            mBinding.tvTermNumber.visibility = View.GONE
        }
        // Only CLASS_HOUR courses charged by HOUR show groupStepHour; every other combination
        // shows groupStepCount.
        val setCount = ChargeType.CLASS_HOUR == course.chargeType
        if (setCount) {
            if (ChargeUnit.HOUR == course.chargeUnit) {
                mBinding.groupStepCount.visibility = View.GONE
                mBinding.groupStepHour.visibility = View.VISIBLE
            } else {
                mBinding.groupStepCount.visibility = View.VISIBLE
                mBinding.groupStepHour.visibility = View.GONE
            }
        } else {
            mBinding.groupStepCount.visibility = View.VISIBLE
            mBinding.groupStepHour.visibility = View.GONE
        }
        // A refresh still waiting from the previous bind is dropped, as its runnable holds the
        // model bound then.
        mBinding.etHourCount.removeCallbacks(refreshRunnable)
        // Built before the watcher and before bindCount, since both use it; it rewrites the view
        // from the model without changing the model.
        refreshRunnable = Runnable { bindCount(model) }

        textWatcher2 = object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // An empty field schedules a restore after 2000 ms and counts as 0 when minutes are
            // set, else 1; non-numeric text clears the field, which re-enters this method as the
            // empty case. Example: with minuteCount 30 and count 2, clearing the field gives 0,
            // passes both checks below and goes to setHourCount.
            override fun afterTextChanged(editable: Editable?) {
                // Each edit cancels a pending restore, so the restore fires only 2000 ms after the
                // last edit that left the field empty.
                mBinding.etHourCount.removeCallbacks(refreshRunnable)
                var count: Int
                val countText = editable.toString().trim()
                if (TextUtils.isEmpty(countText)) {
                    mBinding.etHourCount.postDelayed(refreshRunnable, 2000)
                    count = if (model.minuteCount > 0) 0 else 1
                } else {
                    count = try {
                        countText.toInt()
                    } catch (e: NumberFormatException) {
                        LogUtils.logInfo(e.message)
                        mBinding.etHourCount.setText("")
                        return
                    }

                }
                if (count == model.count) return
                // Zero hours is rejected when no minutes are set, and bindCount puts the model's
                // count back into the field.
                if (count == 0 && model.minuteCount == 0) {
                    bindCount(model)
                    return
                }
                // setHourCount reports whether the model took the count: true updates the subtotal
                // and notifies the listener, false resets the field.
                if (model.setHourCount(count)) {
                    updateSubtotal(model)
                    listener.onCountChanged(model)
                } else {
                    bindCount(model)
                }
            }
        }
        bindCount(model)

        mBinding.btnExpand.setOnClickListener { listener.onItemExpand(model) }

        // The price-edit link is shown only when the account holds permission 293.
        if (TXAccountManager.getInstance().hasPermission(293)) {
            mBinding.tvEditPrice.visibility = View.VISIBLE
        } else {
            mBinding.tvEditPrice.visibility = View.GONE
        }
        mBinding.tvEditPrice.setOnClickListener { listener.onItemBind(model) }

        if (course.feeItems.isEmpty()) {
            mBinding.groupExtraFee.visibility = View.GONE
        } else {
            mBinding.groupExtraFee.visibility = View.VISIBLE
        }
        mBinding.llExtraFeeName.setOnClickListener { listener.onItemDelete(model) }
        mBinding.llExtraFeeAmount.setOnClickListener { listener.onItemDelete(model) }

        mBinding.btnDelete.setOnClickListener { listener.onItemDelete(model) }

        val extraFees = model.extraFees
        renderExtraFees(extraFees)

        mBinding.btnCheck.setOnClickListener { listener.onItemCheck(model) }

        val activity = model.activity
        if (activity == null) {
            mBinding.groupUnitePreferential.visibility = View.GONE
        } else {
            mBinding.groupUnitePreferential.visibility = View.VISIBLE
            val activityId = activity.id
            // Positive ids show the activity name, -1 shows the no-use text, and any other id
            // hides the row.
            if (activityId > 0) {
                mBinding.tvUnitePreferential.text = activity.name
            } else if (activityId == -1L) {
                mBinding.tvUnitePreferential.text = getString(R.string.txe_enroll_unite_activity_no_use)
            } else {
                mBinding.groupUnitePreferential.visibility = View.GONE
            }
        }
    }

    private fun getUnitText(course: TXEEnrollCourseModelV2): String {
        var unit = ""
        if (ChargeType.TERM == course.chargeType) {
            unit = getString(R.string.txe_enroll_unit_term)
        } else if (ChargeType.CLASS_HOUR == course.chargeType) {
            // Any CLASS_HOUR unit other than FREQUENCY is labelled as hours; other charge types
            // get an empty unit.
            unit = if (ChargeUnit.FREQUENCY == course.chargeUnit) {
                getString(R.string.txe_enroll_unit_frequency)
            } else {
                getString(R.string.txe_enroll_unit_hour)
            }
        }
        return unit
    }

    private fun renderExtraFees(fees: List<TXEEnrollExtraFeeModelV2>) {
        // Both columns are rebuilt from scratch, so rebinding a recycled cell does not stack old
        // rows.
        mBinding.llExtraFeeName.removeAllViews()
        mBinding.llExtraFeeAmount.removeAllViews()
        var lastFee: TXEEnrollExtraFeeModelV2? = null
        // Name and amount are inflated from one layout into two parallel columns, so row i of each
        // column belongs to fee i.
        if (!fees.isEmpty()) {
            lastFee = fees.last()
            for (fee in fees) {
                val nameContainer = LayoutInflater.from(mBinding.root.context)
                        .inflate(R.layout.txe_item_sign_up_extra_fee, mBinding.llExtraFeeName, false)
                val tvName = nameContainer.findViewById<TextView>(R.id.tv_extra_fee)!!
                tvName.text = fee.name
                val amountContainer = LayoutInflater.from(mBinding.root.context)
                        .inflate(R.layout.txe_item_sign_up_extra_fee, mBinding.llExtraFeeAmount, false)
                val tvAmount = amountContainer.findViewById<TextView>(R.id.tv_extra_fee)!!
                tvAmount.text = mBinding.root.context.getString(R.string.tx_money_text, MoneyFormatter.formatCents(fee.price))
                mBinding.llExtraFeeName.addView(nameContainer)
                mBinding.llExtraFeeAmount.addView(amountContainer)
                // The last row drops its top margin, leaving the margin only between rows.
                if (fee == lastFee) {
                    val nameParams = tvName.layoutParams as LinearLayout.LayoutParams
                    nameParams.topMargin = 0
                    tvName.layoutParams = nameParams

                    val amountParams = tvAmount.layoutParams as LinearLayout.LayoutParams
                    amountParams.topMargin = 0
                    tvAmount.layoutParams = amountParams
                }
            }
        }

        // 名称最大宽度 = 总宽度 - 金额宽度
        mBinding.llExtraFee.post {
            // Runs after layout so widths are measured; for example a 300 px row with a 120 px
            // amount column caps each name at 180 px. A width of zero or less leaves the names
            // uncapped.
            val maxWidth = mBinding.llExtraFee.width - mBinding.llExtraFeeAmount.width
            if (maxWidth <= 0) return@post
            for (i in 0..mBinding.llExtraFeeName.childCount - 1) {
                val view = mBinding.llExtraFeeName.getChildAt(i)
                if (view is TextView) {
                    view.maxWidth = maxWidth
                }
            }
        }
    }

    /**
     * Listeners are cleared before setText so writing the model's count does not run the watcher
     * and push the value back.
     */
    private fun bindCount(item: TXESignUpItemModel) {
        mBinding.etHourCount.clearTextChangedListeners()
        mBinding.etHourCount.setText(item.count.toString())
        mBinding.etHourCount.setSelection(mBinding.etHourCount.length())
        mBinding.etHourCount.addTextChangedListener(textWatcher2)
        // Zero minutes show as 00; other values are unpadded, so 5 shows as 5.
        mBinding.tvMinute.text = if (item.minuteCount == 0) "00" else item.minuteCount.toString()
    }
}
