/*
 * Binds one sign-up item model into a card-style list cell: a category header, dividers and
 * background chosen by the callback's category type, tag icons from activityTag, an editable count
 * with minus and plus buttons, and a subtotal line. Every count change goes through data.setCount.
 * When it accepts the new count, the subtotal is redrawn and listener.onCountChanged is told. When
 * it refuses, the text field is rewritten from the model. bindData must build updateRunnable and
 * textWatcher before its first updateCount call, because updateCount reattaches whichever watcher
 * is stored at that moment.
 */
package unnamed

import android.databinding.DataBindingUtil

import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel

/**
 * Cell for a sign-up item: category header, activity tags, count editor and subtotal.
 */
abstract class SignUpCell(listener: Callback2) : CellHolder<TXESignUpItemModel> {

    override fun getLayoutRes(): Int = R.layout.txe_cell_sign_up

    /**
     * Assigned in initView; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: TxeCellSignUpBinding
    /**
     * Replaced on every bindData so it captures the currently bound model; the watcher posts it
     * and cancels it.
     */
    private var updateRunnable: Runnable? = null
    /**
     * Rebuilt on every bindData; updateCount detaches all watchers and adds this one back.
     */
    private var textWatcher: TextWatcher? = null
    val listener: Callback2

    override fun initView(view: View) {
        // The !! turns a null result from bind into a NullPointerException right here.
        mBinding = DataBindingUtil.bind<TxeCellSignUpBinding>(view)!!
    }

    fun getColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(mBinding.root.context, colorRes)
    }

    fun getString(@StringRes stringRes: Int): String {
        return mBinding.root.context.getString(stringRes)
    }

    /**
     * A null model or a model whose item is null returns before any view is touched.
     */
    override fun bindData(data: TXESignUpItemModel?, position: Boolean) {
        if (data == null || data.item == null) {
            return
        }

        // Category type 0 shows the header on a full card, 1 the header on a top card, 2 a middle
        // card with both dividers, and 3 a bottom card with only the top divider; other values
        // change none of these views.
        when (this.listener.getCategoryType(data)) {
            0 -> {
                mBinding.groupCategory.visibility = View.VISIBLE
                mBinding.dividerTop.visibility = View.INVISIBLE
                mBinding.dividerBottom.visibility = View.INVISIBLE
                mBinding.clContent.setBackgroundResource(R.drawable.tx_bg_card)
                mBinding.tvCategoryTitle.setText(this.listener.getCategoryTitle(data))
            }
            1 -> {
                mBinding.groupCategory.visibility = View.VISIBLE
                mBinding.dividerTop.visibility = View.INVISIBLE
                mBinding.dividerBottom.visibility = View.VISIBLE
                mBinding.clContent.setBackgroundResource(R.drawable.tx_bg_card_top)
                mBinding.tvCategoryTitle.setText(this.listener.getCategoryTitle(data))
            }
            3 -> {
                mBinding.groupCategory.visibility = View.GONE
                mBinding.dividerTop.visibility = View.VISIBLE
                mBinding.dividerBottom.visibility = View.INVISIBLE
                mBinding.clContent.setBackgroundResource(R.drawable.tx_bg_card_bottom)
            }
            2 -> {
                mBinding.groupCategory.visibility = View.GONE
                mBinding.dividerTop.visibility = View.VISIBLE
                mBinding.dividerBottom.visibility = View.VISIBLE
                mBinding.clContent.setBackgroundResource(R.drawable.tx_bg_card_middle)
            }
        }

        // Tag values 0 to 3 select which of the up and down icons show; any other value leaves
        // both as they were.
        when (data.activityTag) {
            0 -> {
                mBinding.ivUniteTagUp.visibility = View.GONE
                mBinding.ivUniteTagDown.visibility = View.GONE
            }
            1 -> {
                mBinding.ivUniteTagUp.visibility = View.VISIBLE
                mBinding.ivUniteTagDown.visibility = View.GONE
            }
            2 -> {
                mBinding.ivUniteTagUp.visibility = View.VISIBLE
                mBinding.ivUniteTagDown.visibility = View.VISIBLE
            }
            3 -> {
                mBinding.ivUniteTagUp.visibility = View.GONE
                mBinding.ivUniteTagDown.visibility = View.VISIBLE
            }
        }

        mBinding.tvCategoryAction.setOnClickListener {
            this.listener.onItemClick4(data)
        }

        this.updateRunnable = Runnable {
            this.updateCount(data)
        }
        this.textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Cancels any pending restore, so only the latest empty edit can trigger one.
                mBinding.etCount.removeCallbacks(updateRunnable)
                var temp = -1
                val tempStr = editable.toString().trim()
                // Example: with the model count at 4, clearing the field sets temp to 1 and tries
                // setCount(1); two seconds later the runnable writes the model's count back unless
                // another edit cancelled it first.
                if (TextUtils.isEmpty(tempStr)) {
                    // empty input counts as 1; the field is restored after a delay
                    temp = 1
                    mBinding.etCount.postDelayed(updateRunnable, 2000)
                } else {
                    try {
                        // Text such as "abc" or "99999999999" (beyond Int range) fails here;
                        // clearing the field re-enters this watcher with empty text, which takes
                        // the empty branch above.
                        temp = Integer.parseInt(tempStr)
                    } catch (e: NumberFormatException) {
                        LogUtils.logInfo(e.message)
                        mBinding.etCount.setText("")
                        return
                    }

                }

                // Equal values return early, so nothing is recomputed and the listener hears
                // nothing.
                if (temp == data.count) {
                    return
                }

                // setCount reports whether the model took the new count.
                if (data.setCount(temp)) {
                    updateSubtotal(data)
                    listener.onCountChanged(data)
                } else {
                    // On refusal, the field is overwritten with the count the model kept.
                    updateCount(data)
                }

            }
        }

        // First fill of the field; this is also where the new watcher is attached.
        updateCount(data)

        mBinding.tvMinusCount.setOnClickListener {
            // Example: a count of 3 tries 2; if setCount refuses, the field, the subtotal and the
            // listener are all left as they were.
            if (data.setCount(data.count - 1)) {
                updateCount(data)
                updateSubtotal(data)
                listener.onCountChanged(data)
            }
        }
        mBinding.tvPlusCount.setOnClickListener {
            if (data.setCount(data.count + 1)) {
                updateCount(data)
                updateSubtotal(data)
                listener.onCountChanged(data)
            }
        }

        updateSubtotal(data)
    }

    /**
     * The first character of the formatted money text gets 11dp. A non-empty unit gets 13dp and
     * grey; with a 6-character money text and a 3-character unit, those spans cover indices 6 to
     * 9.
     */
    fun showPrice(price: Long, unit: String) {
        val builder = SpannableStringBuilder()

        builder.append(mBinding.root.context.getString(R.string.tx_money_text, MoneyFormatter.formatCents(price)))
        builder.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(11F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (!TextUtils.isEmpty(unit)) {
            builder.append(unit)
            builder.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(13F)), builder.length - unit.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(getColor(R.color.TX_CO_GRAY_999999)), builder.length - unit.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mBinding.tvPrice.setText(builder)
    }

    private fun updateCount(data: TXESignUpItemModel) {
        // detach listeners before setting the text so the watcher is not triggered
        mBinding.etCount.clearTextChangedListeners()
        mBinding.etCount.setText(data.count.toString())
        // Puts the cursor after the last digit so typing continues at the end.
        mBinding.etCount.setSelection(mBinding.etCount.length())
        mBinding.etCount.addTextChangedListener(textWatcher)
    }

    /**
     * The subtotal's first character is drawn at 12dp. The original subtotal appears only when it
     * differs from the subtotal, and its strikethrough starts at index 1, so its first character
     * is not struck.
     */
    fun updateSubtotal(model: TXESignUpItemModel) {
        val builder = SpannableStringBuilder()

        builder.append(mBinding.root.context.getString(R.string.tx_money_text, MoneyFormatter.formatCents(model.subtotal)))
        builder.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(12F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        mBinding.tvSubtotal.text = builder

        if (model.subtotal == model.originPriceSubtotal) {
            mBinding.tvOriginSubtotal.visibility = View.GONE
        } else {
            mBinding.tvOriginSubtotal.visibility = View.VISIBLE
            val builder2 = SpannableStringBuilder()

            builder2.append(mBinding.root.context.getString(R.string.tx_money_text, MoneyFormatter.formatCents(model.originPriceSubtotal)))
            builder2.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(11F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder2.setSpan(StrikethroughSpan(), 1, builder2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            mBinding.tvOriginSubtotal.text = builder2
        }

    }

    /**
     * The cell asks this callback for the category type and title, and reports header-action
     * clicks and count changes to it.
     */
    interface Callback2 {

        fun getCategoryType(data: TXESignUpItemModel): Int

        fun getCategoryTitle(data: TXESignUpItemModel): String

        fun onItemCheck(data: TXESignUpItemModel)

        fun onItemRemove(data: TXESignUpItemModel)
        fun onItemDelete(data: TXESignUpItemModel)

        fun onCountChanged(data: TXESignUpItemModel)
        fun onItemExpand(data: TXESignUpItemModel)
        fun onItemClick4(data: TXESignUpItemModel)
        fun onItemBind(data: TXESignUpItemModel)
    }

    init {
        this.listener = listener
    }
}
