/*
 * Shows a type 4 sign-up item as a custom-fields block whose visibility follows item.state. State
 * 0 hides it, 1 shows loading, 2 shows the error row, and 3 shows the field list, or hides the
 * block when the list is empty. bindData also stores this cell in item.cell. Code that holds the
 * item can then read the entered values through fieldsWithoutCheck or fieldsWithCheck, both of
 * which read layoutCustomFields.
 */
package unnamed

import android.databinding.DataBindingUtil

import android.view.View
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel
import java.util.ArrayList

class SignUpCustomFieldsCell(private val activity: BaseTitleActivity) : CellHolder<TXESignUpItemModel> {

    private lateinit var mBinding: SignUpCustomFieldsBinding

    /**
     * Recreated on every bind; the previous one is removed first so a recycled root does not
     * collect listeners.
     */
    private var attachListener: View.OnAttachStateChangeListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.txe_cell_sign_up_custom_fields
    }

    override fun initView(view: View) {
        // Must run before bindData or either getter, since reading the lateinit mBinding earlier
        // throws.
        mBinding = DataBindingUtil.bind<SignUpCustomFieldsBinding>(view)!!
    }

    override fun bindData(item: TXESignUpItemModel?, payload: Boolean) {
        if (item == null || item.type != 4) {
            return
        }
        if (attachListener != null) {
            mBinding.root.removeOnAttachStateChangeListener(attachListener) // 解除注册监听，前提是之前曾设置成功
        }
        attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

            }

            override fun onViewDetachedFromWindow(v: View) {
                fieldsWithoutCheck
            }
        }
        mBinding.root.addOnAttachStateChangeListener(attachListener)
        mBinding.layoutCustomFields.setContext(activity)
        mBinding.layoutCustomFields.setShowDefault(true)
        // All three parts start hidden so each state branch turns on only the part it needs; a
        // state outside 0 to 3 leaves the root's visibility as it was.
        mBinding.llError.visibility = View.GONE
        mBinding.llLoading.visibility = View.GONE
        mBinding.layoutCustomFields.visibility = View.GONE
        when (item.state) {
            0 -> mBinding.root.visibility = View.GONE
            1 -> {
                mBinding.root.visibility = View.VISIBLE
                mBinding.llLoading.visibility = View.VISIBLE
            }
            2 -> {
                mBinding.root.visibility = View.VISIBLE
                mBinding.llError.visibility = View.VISIBLE
            }
            3 -> {
                // Elements are cast one by one, and a null list counts as empty and hides the
                // block.
                val rawFields = item.item as List<*>?
                val fields = ArrayList<TXCustomFieldsModel.Field>()
                if (rawFields != null) {
                    for (field in rawFields) {
                        fields.add(field as TXCustomFieldsModel.Field)
                    }
                }
                if (fields.isEmpty()) {
                    mBinding.root.visibility = View.GONE
                } else {
                    mBinding.root.visibility = View.VISIBLE
                    mBinding.layoutCustomFields.visibility = View.VISIBLE
                    mBinding.layoutCustomFields.setData(null, fields, null)
                }
            }
        }
        item.cell = this
    }

    /**
     * The two getters differ only in which layoutCustomFields accessor they read.
     */
    val fieldsWithoutCheck: List<TXCustomFieldsModel.Field>?
        get() = mBinding.layoutCustomFields.dataWithoutCheck

    val fieldsWithCheck: List<TXCustomFieldsModel.Field>?
        get() = mBinding.layoutCustomFields.dataAndChecked
}
