/*
 * Reuses the sign-up cell layout for an extra-fee item. It runs the base binding first, then hides
 * the price edit, subtotal, extra-fee and discount views, and shows the item name with its
 * original price.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel

class ExtraFeeCell(listener: SignUpCell.Callback2) : SignUpCell(listener) {

    override fun bindData(signUpModel: TXESignUpItemModel?, isDisable: Boolean) {
        super.bindData(signUpModel, isDisable)
        if (signUpModel == null) return
        val extraFeeModel = signUpModel.item
        // Only type 1 items that carry an extra-fee model are restyled; any other item keeps the
        // base binding.
        if (signUpModel.type != 1 || extraFeeModel !is TXEEnrollExtraFeeModelV2) return
        mBinding.tvCourseHint.setText(R.string.txe_enroll_choose_extra_fees)
        mBinding.tvEditPrice.visibility = View.GONE
        mBinding.tvOriginSubtotal.visibility = View.GONE
        mBinding.groupExtraFee.visibility = View.GONE
        mBinding.groupUnitePreferential.visibility = View.GONE

        mBinding.tvItemName.text = extraFeeModel.name
        showPrice(signUpModel.originPrice, formatUnit(extraFeeModel))

    }

    private fun formatUnit(item: TXEEnrollExtraFeeModelV2): String {
        // A null or empty unit adds no suffix, and a unit of "term" becomes "/term".
        return if (TextUtils.isEmpty(item.unitStr)) "" else "/" + item.unitStr
    }

}
