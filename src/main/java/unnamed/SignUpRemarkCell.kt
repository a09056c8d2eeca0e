/*
 * List cell for a sign-up item of type 5 that shows the remark section. bindData first hides the
 * error, loading and remark panels, then shows one of them according to item.state. In state 3 it
 * reads the remark text and converts the pictures with toRichText. If both are empty, it shows a
 * placeholder and makes the whole row trigger onItemRemove; otherwise it binds the content and
 * clears the row's click.
 */
package unnamed

import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.view.View
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel

class SignUpRemarkCell(val listener: SignUpCell.Callback2) : CellHolder<TXESignUpItemModel> {
    private lateinit var mBinding: TxeCellSignUpRemarkBinding

    fun toRichText(model: TXEEnrollBakupPicModel): TXRichTextLocalModel {
        val m = TXRichTextLocalModel()
        // image entry
        m.type = 2
        m.value = model.url
        m.storageId = model.storageId
        return m
    }

    override fun getLayoutRes(): Int = R.layout.txe_cell_sign_up_remark

    override fun initView(view: View) {
        mBinding = DataBindingUtil.bind<TxeCellSignUpRemarkBinding>(view)!!
    }

    override fun bindData(item: TXESignUpItemModel?, selected: Boolean) {
        // Null items and other types leave the view exactly as the previous bind left it.
        if (item == null || item.type != 5) return
        mBinding.tvEdit.setOnClickListener {
            listener.onItemRemove(item)
        }
        // Resetting all three panels first means rebinding this holder with a new state shows only
        // that state's panel.
        mBinding.llError.visibility = View.GONE
        mBinding.llLoading.visibility = View.GONE
        mBinding.clRemark.visibility = View.GONE

        // A state outside 0 to 3 keeps the panels hidden but leaves root visibility unchanged.
        when (item.state) {
            0 -> {
                mBinding.root.visibility = View.GONE
            }
            1 -> {
                mBinding.root.visibility = View.VISIBLE
                mBinding.llLoading.visibility = View.VISIBLE
            }
            2 -> {
                mBinding.root.visibility = View.VISIBLE
                mBinding.llError.visibility = View.VISIBLE
            }
            3 -> {
                mBinding.root.visibility = View.VISIBLE
                mBinding.clRemark.visibility = View.VISIBLE

                val backup = item.item as? TXEEnrollBakUpModel
                val comment = backup?.run { remark }
                val images = backup?.run { list }?.map { toRichText(it) }
                // The placeholder is used when the text is empty and the picture list is null or
                // empty.
                if (TextUtils.isEmpty(comment) && (images == null || images.isEmpty())) {
                    mBinding.cvContent.visibility = View.GONE
                    mBinding.tvEdit.visibility = View.GONE
                    mBinding.tvRemarkEmpty.visibility = View.VISIBLE

                    mBinding.root.setOnClickListener {
                        listener.onItemRemove(item)
                    }
                } else {
                    mBinding.cvContent.visibility = View.VISIBLE
                    mBinding.tvEdit.visibility = View.VISIBLE
                    mBinding.tvRemarkEmpty.visibility = View.GONE

                    // Clearing the row listener stops a click set by an earlier empty bind from
                    // still calling onItemRemove.
                    mBinding.root.setOnClickListener(null)
                    mBinding.cvContent.bindContent(false, comment, null, images, null, null)
                }
            }
        }
    }
}
