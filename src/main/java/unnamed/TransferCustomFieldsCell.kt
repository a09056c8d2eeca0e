/*
 * Shows or hides a custom-fields section for an enrollment model of type 1. The section follows
 * the item's load state. bindData first hides the loading, error and field panels, then shows the
 * one that matches the state. It hides the whole cell when there is nothing to display.
 * getCheckedFields reads the user's selections back from the field layout, so it needs initView to
 * have run.
 */
package unnamed

import android.databinding.DataBindingUtil
import android.view.View
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCustomFieldsModel
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel

class TransferCustomFieldsCell(private val activity: BaseTitleActivity) : CellHolder<TXEEnrollCourseModelV2> {

    private lateinit var binding: TransferCustomFieldsBinding

    override fun getLayoutRes(): Int {
        return R.layout.txe_cell_transfer_custom_fields
    }

    override fun initView(view: View) {
        // bind returns null for a view that is not a data-binding layout, and then the !! throws.
        binding = DataBindingUtil.bind(view)!!
    }

    override fun bindData(model: TXEEnrollCourseModelV2?, selected: Boolean) {
        model ?: return
        if (model.type != 1) return
        // The field layout receives the activity as its context and is set to show default values
        // before any data is applied.
        binding.layoutCustomFields.setContext(activity)
        binding.layoutCustomFields.setShowDefault(true)
        binding.llError.visibility = View.GONE
        binding.llLoading.visibility = View.GONE
        binding.layoutCustomFields.visibility = View.GONE
        val item = model.item
        // state: 0 no data, 1 loading, 2 error, 3 loaded
        when {
            // An item of another type, or state 0, hides the whole cell.
            item !is TXEEnrollCustomFieldsModel -> binding.root.visibility = View.GONE
            item.state == 0 -> binding.root.visibility = View.GONE
            item.state == 1 -> {
                binding.root.visibility = View.VISIBLE
                binding.llLoading.visibility = View.VISIBLE
            }
            item.state == 2 -> {
                binding.root.visibility = View.VISIBLE
                binding.llError.visibility = View.VISIBLE
            }
            item.state == 3 -> {
                // A loaded state with a null or empty field list also hides the cell. Only a
                // nonempty list reaches setData.
                if (item.fields == null || item.fields.isEmpty()) {
                    binding.root.visibility = View.GONE
                } else {
                    binding.root.visibility = View.VISIBLE
                    binding.layoutCustomFields.visibility = View.VISIBLE
                    binding.layoutCustomFields.setData(null, item.fields, null)
                }
            }
        }
    }

    /**
     * Returns the layout's dataAndChecked list, which holds the fields as currently selected in
     * the UI.
     */
    fun getCheckedFields(): List<TXCustomFieldsModel.Field> {
        return binding.layoutCustomFields.dataAndChecked
    }
}
