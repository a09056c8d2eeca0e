/*
 * Shows an editing dialog for one course sign-up item, where the user changes unit price, count
 * (or hours plus minutes), discount or reduction, and subtotal. Each editable field has its own
 * TextWatcher that parses the text, hands the value to a TXESignUpItemModel setter, and then
 * rewrites the fields that depend on it. If a setter returns false, the watcher rewrites its own
 * field from the model instead. All fields read and write one shared model, mData. The model is
 * passed to CompleteListener unchanged in identity when the submit button is pressed.
 */
package unnamed

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import com.baijiahulian.tianxiao.constants.TXModelConst
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel

class SignUpEditPriceDialog : DialogFragmentBase() {
    /**
     * Assigned in createContentView, so every method that touches a view must run after the
     * content view has been created.
     */
    private lateinit var mBinding: TxeDialogSignUpEditPriceBinding
    /**
     * The item being edited, taken from the arguments in onActivityCreated; every watcher and
     * button reads and mutates this same instance.
     */
    private lateinit var mData: TXESignUpItemModel
    /**
     * Optional; while it is null, pressing submit does nothing.
     */
    private var completeListener: CompleteListener? = null

    /**
     * Cuts text to at most two digits after the first dot without rounding, e.g. "12.345": indexOf
     * is 2, 6-1-2 = 3 > 2, so it keeps substring(0,5) = "12.34"; "12.3" and "12" come back
     * unchanged.
     */
    private fun truncateToTwoDecimals(s: String): String {
        return if (s.contains(".") && s.length - 1 - s.indexOf(".") > 2) {
            s.substring(0, s.indexOf(".") + 3)
        } else {
            s
        }
    }

    /**
     * TERM gives the term label; CLASS_HOUR gives the frequency or hour label depending on
     * chargeUnit; any other charge type gives an empty string.
     */
    private fun priceUnitLabel(v: TXEEnrollCourseModelV2): String {
        if (TXModelConst.ChargeType.TERM == v.chargeType) {
            return getString(R.string.txe_enroll_unit_term)
        } else if (TXModelConst.ChargeType.CLASS_HOUR == v.chargeType) {
            return if (TXModelConst.ChargeUnit.FREQUENCY == v.chargeUnit) {
                getString(R.string.txe_enroll_unit_frequency)
            } else {
                getString(R.string.txe_enroll_unit_hour)
            }
        }
        return ""
    }

    /**
     * Unlike priceUnitLabel, every charge type other than CLASS_HOUR falls back to the frequency
     * label rather than an empty string.
     */
    private fun countUnitLabel(v: TXEEnrollCourseModelV2): String {
        return if (TXModelConst.ChargeType.CLASS_HOUR == v.chargeType) {
            if (TXModelConst.ChargeUnit.FREQUENCY == v.chargeUnit) {
                getString(R.string.txe_enroll_unit_frequency)
            } else {
                getString(R.string.txe_enroll_unit_hour)
            }
        } else {
            getString(R.string.txe_enroll_unit_frequency)
        }
    }

    /**
     * Posted with a two-second delay by the count and hour watchers when their field is emptied,
     * and removed at the start of each later edit, so only the last empty state leads to a
     * rewrite.
     */
    private lateinit var deferredUpdate: Runnable

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun setCompleteListener(completeListener: CompleteListener): SignUpEditPriceDialog {
        this.completeListener = completeListener
        return this
    }

    override fun createContentView(): View? {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.txe_dialog_sign_up_edit_price,
            null,
            false
        )
        return mBinding.root
    }

    /**
     * Clears the field's watchers, writes the model value, moves the cursor to the end, and only
     * then re-attaches countWatcher, so the rewrite happens before the watcher is listening again.
     * The same four-step order is used by every update*View method below.
     */
    private fun updateCountView(data: TXESignUpItemModel) {
        mBinding.etCount.clearTextChangedListeners()
        mBinding.etCount.setText(data.count.toString())
        mBinding.etCount.setSelection(mBinding.etCount.length())
        mBinding.etCount.addTextChangedListener(countWatcher)
    }

    /**
     * Like the other watchers, this is lateinit and is assigned in onActivityCreated, so
     * update*View must not run before those assignments or the property access throws.
     */
    private lateinit var countWatcher: TextWatcher

    private fun updateDiscountView(data: TXESignUpItemModel) {
        mBinding.etDiscount.clearTextChangedListeners()
        mBinding.etDiscount.setText(data.discount.toString())
        mBinding.etDiscount.setSelection(mBinding.etDiscount.length())
        mBinding.etDiscount.addTextChangedListener(discountWatcher)
    }

    private lateinit var discountWatcher: TextWatcher

    private fun updatePreferentialView(data: TXESignUpItemModel) {
        mBinding.etPreferential.clearTextChangedListeners()
        // Amounts are kept in the model as the typed value times 100 (see the watchers), and
        // formatCents turns them back into field text.
        mBinding.etPreferential.setText(MoneyFormatter.formatCents(data.preferential))
        mBinding.etPreferential.setSelection(mBinding.etPreferential.length())
        mBinding.etPreferential.addTextChangedListener(preferentialWatcher)
    }

    private lateinit var preferentialWatcher: TextWatcher

    private fun updatePayPriceView(data: TXESignUpItemModel) {
        mBinding.etPrice.clearTextChangedListeners()
        mBinding.etPrice.setText(MoneyFormatter.formatCents(data.payPrice))
        mBinding.etPrice.setSelection(mBinding.etPrice.length())
        mBinding.etPrice.addTextChangedListener(payPriceWatcher)
    }

    private lateinit var payPriceWatcher: TextWatcher

    private fun updateSubtotalView(data: TXESignUpItemModel) {
        mBinding.etSubtotal.clearTextChangedListeners()
        mBinding.etSubtotal.setText(MoneyFormatter.formatCents(data.subtotal))
        mBinding.etSubtotal.setSelection(mBinding.etSubtotal.length())
        mBinding.etSubtotal.addTextChangedListener(subtotalWatcher)
    }

    private lateinit var subtotalWatcher: TextWatcher

    /**
     * The struck-through original price is shown only when the pay price differs from it. The
     * first character gets an 11dp size span and the strike-through starts at index 1, so the
     * first character is never struck.
     */
    private fun updateOriginPrice(data: TXESignUpItemModel) {
        if (data.payPrice != data.originPrice) {
            mBinding.tvOriginPrice.visibility = View.VISIBLE
            val spannable = SpannableStringBuilder()
            spannable.append(mBinding.root.context.getString(R.string.tx_money_text, MoneyFormatter.formatCents(data.originPrice)))
            spannable.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(11f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StrikethroughSpan(), 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.tvOriginPrice.text = spannable
        } else {
            mBinding.tvOriginPrice.visibility = View.GONE
        }
    }

    private lateinit var minuteWatcher: TextWatcher

    /**
     * In hour mode etHour shows data.count, and tvMinute shows minuteCount, with zero written as
     * "00".
     */
    private fun updateMinuteView(data: TXESignUpItemModel) {
        mBinding.etHour.clearTextChangedListeners()
        mBinding.etHour.setText(data.count.toString())
        mBinding.etHour.setSelection(mBinding.etHour.length())
        mBinding.etHour.addTextChangedListener(minuteWatcher)
        mBinding.tvMinute.text = if (data.minuteCount == 0) "00" else data.minuteCount.toString()
    }

    /**
     * The subtotal label always shows, with its first character sized 12dp. The struck-through
     * original subtotal is added only when subtotal differs from originPriceSubtotal.
     */
    private fun updateSubtotalDisplay(data: TXESignUpItemModel) {
        val spannable = SpannableStringBuilder()
        spannable.append(mBinding.root.context.getString(R.string.tx_money_text, MoneyFormatter.formatCents(data.subtotal)))
        spannable.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(12f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvSubtotal.text = spannable

        if (data.subtotal == data.originPriceSubtotal) {
            mBinding.tvOriginSubtotal.visibility = View.GONE
        } else {
            mBinding.tvOriginSubtotal.visibility = View.VISIBLE
            val origin = SpannableStringBuilder()
            origin.append(mBinding.root.context.getString(R.string.tx_money_text, MoneyFormatter.formatCents(data.originPriceSubtotal)))
            origin.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(11f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            origin.setSpan(StrikethroughSpan(), 1, origin.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.tvOriginSubtotal.text = origin
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the model stored by newInstance under the same key; the cast is not a safe cast,
        // so a dialog created without those arguments fails here.
        val data = arguments?.getSerializable("intent.data") as TXESignUpItemModel
        // Only course items with type 0 can be edited; anything else dismisses at once, before any
        // watcher or mData is assigned.
        if (data.item !is TXEEnrollCourseModelV2 || data.type != 0) {
            return dismiss()
        }

        val course = data.item as TXEEnrollCourseModelV2
        this.mData = data
        payPriceWatcher = object : TextWatcher {
            override fun afterTextChanged(sequence: Editable?) {
                // An emptied field is treated as "0" rather than rejected.
                val s0 = sequence.toString().trim()
                val s1 = if (TextUtils.isEmpty(s0)) {
                    "0"
                } else {
                    s0
                }
                // Text with more than two decimals is replaced by its truncated form and this pass
                // stops. The watcher is still attached, so that setText re-enters
                // afterTextChanged, which then parses the truncated text.
                if (s1 != truncateToTwoDecimals(s1)) {
                    mBinding.etPrice.setText(truncateToTwoDecimals(s1))
                    mBinding.etPrice.setSelection(mBinding.etPrice.length())
                    return
                }

                val payPriceF: Double = try {
                    s1.toDouble()
                } catch (e: NumberFormatException) {
                    LogUtils.logInfo(e.message)
                    // Unparseable text clears the field; because the watcher stays attached, the
                    // empty text comes back through this method as "0".
                    mBinding.etPrice.setText("")
                    return
                }

                // Converts to hundredths, e.g. "12.34" becomes 1234; toLong drops any fraction
                // left over from the multiplication.
                val payPrice = MoneyFormatter.multiply(payPriceF, 100).toLong()
                // On acceptance everything derived from the price is redrawn. On rejection only
                // the price field is rewritten from mData, which undoes the typed text.
                if (mData.setPayPrice(payPrice)) {
                    updateOriginPrice(mData)
                    updateDiscountView(mData)
                    updatePreferentialView(mData)
                    updateSubtotalView(mData)
                    updateSubtotalDisplay(mData)
                } else {
                    updatePayPriceView(mData)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // Restores the count or hour field after it has been left empty for a while
        deferredUpdate = Runnable {
            // Hour mode is exactly CLASS_HOUR charged by HOUR; every other combination uses the
            // plain count field. The same test picks the visible group further down.
            if (course.chargeType != TXModelConst.ChargeType.CLASS_HOUR ||
                course.chargeUnit != TXModelConst.ChargeUnit.HOUR
            ) {
                updateCountView(mData)
            } else {
                updateMinuteView(mData)
            }
        }
        countWatcher = object : TextWatcher {
            override fun afterTextChanged(sequence: Editable?) {
                // Cancels any restore still pending from an earlier empty state before this edit
                // is handled.
                mBinding.etCount.removeCallbacks(deferredUpdate)
                val s = sequence.toString().trim()
                // An empty field counts as 1 for the model, but the field stays empty until
                // deferredUpdate rewrites it two seconds later, so the user can keep typing in
                // that window.
                val count: Int = if (TextUtils.isEmpty(s)) {
                    mBinding.etCount.postDelayed(deferredUpdate, 2000L)
                    1
                } else {
                    try {
                        s.toInt()
                    } catch (e: NumberFormatException) {
                        LogUtils.logInfo(e.message)
                        mBinding.etCount.setText("")
                        return
                    }
                }
                // Skips the setter and the redraws when the parsed number equals the current
                // count, which includes the text this dialog writes itself.
                if (count == mData.count) {
                    return
                }

                if (mData.setCount(count)) {
                    updateDiscountView(mData)
                    updatePreferentialView(mData)
                    updateSubtotalView(mData)
                    updateSubtotalDisplay(mData)
                } else {
                    // A rejected count puts the model's current count back into the field.
                    updateCountView(mData)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        minuteWatcher = object : TextWatcher {
            override fun afterTextChanged(sequence: Editable?) {
                mBinding.etHour.removeCallbacks(deferredUpdate)
                val s = sequence.toString().trim()
                // When the hours field is emptied, it becomes 0 hours if some minutes are already
                // set and 1 hour otherwise, so hours and minutes are not both zero from this path.
                val minute: Int = if (TextUtils.isEmpty(s)) {
                    mBinding.etHour.postDelayed(deferredUpdate, 2000L)
                    if (mData.minuteCount > 0) {
                        0
                    } else {
                        1
                    }
                } else {
                    try {
                        s.toInt()
                    } catch (e: NumberFormatException) {
                        LogUtils.logInfo(e.message)
                        mBinding.etHour.setText("")
                        return
                    }
                }

                // The hours value is compared with mData.count because in hour mode the count
                // holds the whole hours.
                if (minute == mData.count) {
                    return
                }
                // Zero hours with zero minutes is refused here and the field is rewritten, without
                // calling setHourCount.
                if (minute == 0 && mData.minuteCount == 0) {
                    updateMinuteView(mData)
                    return
                }
                if (mData.setHourCount(minute)) {
                    updateDiscountView(mData)
                    updatePreferentialView(mData)
                    updateSubtotalView(mData)
                    updateSubtotalDisplay(mData)
                } else {
                    updateMinuteView(mData)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // The discount is parsed as a whole number only; text such as "8.5" fails toInt, clears
        // the field, and comes back as "0".
        discountWatcher = object : TextWatcher {
            override fun afterTextChanged(sequence: Editable?) {
                val s0 = sequence.toString().trim()
                val s1 = if (TextUtils.isEmpty(s0)) {
                    "0"
                } else {
                    s0
                }
                val discount: Int = try {
                    s1.toInt()
                } catch (e: NumberFormatException) {
                    LogUtils.logInfo(e.message)
                    mBinding.etDiscount.setText("")
                    return
                }
                // A change in discount redraws reduction and subtotal but not the discount field
                // itself, so the typed text stays as entered.
                if (mData.setDiscount(discount)) {
                    updatePreferentialView(mData)
                    updateSubtotalView(mData)
                    updateSubtotalDisplay(mData)
                } else {
                    updateDiscountView(mData)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // Follows the same empty, truncate, parse and times-100 steps as payPriceWatcher, but on
        // acceptance it redraws discount and subtotal.
        preferentialWatcher = object : TextWatcher {
            override fun afterTextChanged(sequence: Editable?) {
                val s0 = sequence.toString().trim()
                val s1 = if (TextUtils.isEmpty(s0)) {
                    "0"
                } else {
                    s0
                }
                if (s1 != truncateToTwoDecimals(s1)) {
                    mBinding.etPreferential.setText(truncateToTwoDecimals(s1))
                    mBinding.etPreferential.setSelection(mBinding.etPreferential.length())
                    return
                }

                val preferentialF: Double = try {
                    s1.toDouble()
                } catch (e: NumberFormatException) {
                    LogUtils.logInfo(e.message)
                    mBinding.etPreferential.setText("")
                    return
                }

                val preferential = MoneyFormatter.multiply(preferentialF, 100).toLong()
                if (mData.setPreferential(preferential)) {
                    updateDiscountView(mData)
                    updateSubtotalView(mData)
                    updateSubtotalDisplay(mData)
                } else {
                    updatePreferentialView(mData)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // On acceptance it redraws discount, reduction and the subtotal label, and leaves the
        // typed subtotal text untouched.
        subtotalWatcher = object : TextWatcher {
            override fun afterTextChanged(sequence: Editable?) {
                val s0 = sequence.toString().trim()
                val s1 = if (TextUtils.isEmpty(s0)) {
                    "0"
                } else {
                    s0
                }
                if (s1 != truncateToTwoDecimals(s1)) {
                    mBinding.etSubtotal.setText(truncateToTwoDecimals(s1))
                    mBinding.etSubtotal.setSelection(mBinding.etSubtotal.length())
                    return
                }

                val subtotalF: Double = try {
                    s1.toDouble()
                } catch (e: NumberFormatException) {
                    LogUtils.logInfo(e.message)
                    mBinding.etSubtotal.setText("")
                    return
                }

                val subtotal = MoneyFormatter.multiply(subtotalF, 100).toLong()
                if (mData.setSubtotal(subtotal)) {
                    updateDiscountView(mData)
                    updatePreferentialView(mData)
                    updateSubtotalDisplay(mData)
                } else {
                    updateSubtotalView(mData)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        // Shows only one of the two step groups and fills it from the model; both watchers must
        // already be assigned because the update methods attach them.
        if (course.chargeType != TXModelConst.ChargeType.CLASS_HOUR ||
            course.chargeUnit != TXModelConst.ChargeUnit.HOUR
        ) {
            mBinding.groupStepHour.visibility = View.GONE
            mBinding.groupStepCount.visibility = View.VISIBLE
            updateCountView(mData)
        } else {
            mBinding.groupStepHour.visibility = View.VISIBLE
            mBinding.groupStepCount.visibility = View.GONE
            updateMinuteView(mData)
        }
        mBinding.llMinute.setOnClickListener {
            val dialog = MinutePickerDialog.newInstance(getString(R.string.txe_enroll_course_minute_dialog_title),
                    mData.minuteCount, 0, 50, 10)
            dialog.show(childFragmentManager, "SIGN_UP_EDIT_PRICE", null, MinutePickerDialog.ValueSelectListener{
                // Choosing 0 minutes while the hour count is 0 first sets the count to 1, matching
                // the rule in minuteWatcher that both are not zero.
                if (mData.count == 0 && it == 0) {
                    mData.setCount(1)
                }
                // minuteCount is assigned directly, with no setter returning acceptance, and every
                // dependent view is then redrawn.
                mData.minuteCount = it
                updateMinuteView(mData)
                updateDiscountView(mData)
                updatePreferentialView(mData)
                updateSubtotalView(mData)
                updateSubtotalDisplay(mData)
            })
        }
        mBinding.closeButton.setOnClickListener {
            dismiss()
        }

        // The term-number label appears only for TERM courses and is filled from course.freq.
        mBinding.tvPriceUnit.text = priceUnitLabel(course)
        if (TXModelConst.ChargeType.TERM == course.chargeType) {
            mBinding.tvTermNumber.visibility = View.VISIBLE
            mBinding.tvTermNumber.text = mBinding.root.context.getString(R.string.txe_enroll_term_number, course.freq)
        } else {
            mBinding.tvTermNumber.visibility = View.GONE
        }
        // The original price is drawn before the pay-price field is written, and both come
        // straight from the model as it arrived.
        updateOriginPrice(mData)
        updatePayPriceView(mData)
        mBinding.tvCountUnit.text = countUnitLabel(course)
        mBinding.tvMinusCount.setOnClickListener {
            // Minus and plus go through setCount like typing does; if it is refused, nothing is
            // redrawn and the field keeps its current text.
            if (mData.setCount(mData.count - 1)) {
                updateCountView(mData)
                updateDiscountView(mData)
                updatePreferentialView(mData)
                updateSubtotalView(mData)
                updateSubtotalDisplay(mData)
            }
        }
        mBinding.tvPlusCount.setOnClickListener {
            if (mData.setCount(mData.count + 1)) {
                updateCountView(mData)
                updateDiscountView(mData)
                updatePreferentialView(mData)
                updateSubtotalView(mData)
                updateSubtotalDisplay(mData)
            }
        }

        updateDiscountView(mData)
        updatePreferentialView(mData)
        // The listener is registered before the initial button is checked below, so setting
        // isChecked can run this same code to set the discount type and show only the matching
        // input.
        mBinding.segmentedGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.btn_discount -> {
                    mData.setDiscountType(true)
                    mBinding.tvDiscountSymbol.visibility = View.VISIBLE
                    mBinding.etDiscount.visibility = View.VISIBLE
                    mBinding.tvPreferentialSymbol.visibility = View.GONE
                    mBinding.etPreferential.visibility = View.GONE
                }
                R.id.btn_preferential -> {
                    mData.setDiscountType(false)
                    mBinding.tvDiscountSymbol.visibility = View.GONE
                    mBinding.etDiscount.visibility = View.GONE
                    mBinding.tvPreferentialSymbol.visibility = View.VISIBLE
                    mBinding.etPreferential.visibility = View.VISIBLE
                }
            }
        }
        if (mData.isDiscountType) {
            mBinding.btnDiscount.isChecked = true
        } else {
            mBinding.btnPreferential.isChecked = true
        }
        // The subtotal is drawn last, after the discount mode has been applied to the model.
        updateSubtotalView(mData)
        updateSubtotalDisplay(mData)

        mBinding.submitButton.setOnClickListener {
            // Hands back the same model instance that was edited; the dialog is not dismissed
            // here.
            completeListener?.onComplete(this@SignUpEditPriceDialog, mData)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface CompleteListener {
        fun onComplete(dialog: SignUpEditPriceDialog, data: TXESignUpItemModel)
    }

    companion object {
        /**
         * Stores the model under "intent.data", the key onActivityCreated reads, so the dialog
         * should be created through this method.
         */
        fun newInstance(data: TXESignUpItemModel): SignUpEditPriceDialog {
            val dialog = SignUpEditPriceDialog()
            val bundle = Bundle()
            bundle.putSerializable("intent.data", data)
            dialog.arguments = bundle
            return dialog
        }
    }
}
