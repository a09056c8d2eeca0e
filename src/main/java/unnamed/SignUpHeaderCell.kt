/*
 * Header cell of the sign-up list: it binds the header layout and writes the student's formatted
 * pay price into the tips text.
 */
package unnamed

import android.databinding.DataBindingUtil
import android.view.View
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel

class SignUpHeaderCell(listener: SignUpCell.Callback2) : CellHolder<TXESignUpItemModel> {

    private lateinit var mBinding: TitleBinding

    override fun getLayoutRes(): Int {
        return R.layout.txe_cell_sign_up_header
    }

    override fun initView(view: View) {
        // bindData reads mBinding, so initView must run first, or the lateinit access throws.
        mBinding = DataBindingUtil.bind<TitleBinding>(view)!!
    }

    override fun bindData(signUpModel: TXESignUpItemModel?, isDisable: Boolean) {
        if (signUpModel == null) return
        val studentInfoModel = signUpModel.item
        // Any item other than a type 6 campus-group student model leaves the tips text unchanged.
        if (signUpModel.type != 6 || studentInfoModel !is TXEStudentInfoInCampusGroupModel) return
        val str = MoneyFormatter.format(studentInfoModel.payPrice)
        mBinding.tvTips.text = mBinding.tvTips.context.getString(R.string.txe_enroll_sign_up_header_tips, str)
    }

}
