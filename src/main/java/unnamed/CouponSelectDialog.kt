/*
 * Bottom dialog that lists coupons for one order key and lets the user pick one. newInstance packs
 * the key and the current coupon into arguments, and readArguments reads them back and builds the
 * presenter. A refresh calls fetchCoupons, and showCoupons then orders the rows: usable coupons
 * first, then a synthetic "no coupon" row, then a separator and the disabled coupons.
 * getItemViewType turns each row's allowUse into a cell type. onItemClick reports only usable
 * rows.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCouponModel

class CouponSelectDialog : BottomDialogFragment<TXESignUpCouponModel>() {
    /**
     * Holds the chosen coupon. It starts from the coupon passed to newInstance and is compared by
     * isItemSelected to mark the row.
     */
    var selected: TXESignUpCouponModel? = null
    private var contentLayout: LinearLayout? = null
    private var content: String? = null
    private var presenter: EnrollApi? = null
    private var listener: OnCouponSelectListener? = null

    interface OnCouponSelectListener {
        fun onSelected(dialog: CouponSelectDialog, view: View, couponModel: TXESignUpCouponModel)
    }

    fun setListener(listener: OnCouponSelectListener): CouponSelectDialog {
        this.listener = listener
        return this
    }

    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.txe_fragment_coupons_select_dialog, null, false)
        contentLayout = view.findViewById(R.id.ll_content)
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
        return view
    }

    override fun getListViewId(): Int {
        return R.id.coupons_list_view
    }

    override fun readArguments() {
        arguments?.run {
            content = this.getString("intent.content")
            // A missing "intent.item" argument leaves selected null, so no row starts selected.
            selected = this.getSerializable("intent.item") as TXESignUpCouponModel?
        }
        presenter = EnrollApi(this)
        // Resizes only if createContentView has already set contentLayout; otherwise the null-safe
        // calls do nothing.
        adjustHeight()
    }


    private fun showCoupons(data: ArrayList<TXESignUpCouponModel>) {
        if (data.size > 0) {
            val disableCouponList = ArrayList<TXESignUpCouponModel>()
            val coupons = ArrayList<TXESignUpCouponModel>()
            data.forEach {
                // allowUse 0 marks a disabled coupon. Any other value from the server goes with
                // the usable ones.
                if (it.allowUse == 0) {
                    disableCouponList.add(it)
                } else {
                    coupons.add(it)
                }
            }
            // The "no coupon" row follows the usable coupons. Example: data [A(allowUse 1), B(0)]
            // becomes [A, empty, separator(2), B].
            coupons.add(createEmptyCoupon())
            if (disableCouponList.size > 0) {
                val separatorModel = TXESignUpCouponModel()
                separatorModel.allowUse = 2
                coupons.add(separatorModel)
                coupons.addAll(disableCouponList)
            }
            mListView.setAllData(coupons)
        } else {
            // With no data, the list still shows the "no coupon" row, so the user can always clear
            // the choice.
            val coupons = ArrayList<TXESignUpCouponModel>()
            coupons.add(createEmptyCoupon())
            mListView.setAllData(coupons)
        }
    }

    private fun createEmptyCoupon(): TXESignUpCouponModel {
        val couponModel = TXESignUpCouponModel()
        // allowUse 1 makes this synthetic row selectable in onItemClick and draws it with
        // AvailableCouponCell.
        couponModel.allowUse = 1
        couponModel.couponStudentId = -1
        return couponModel
    }

    override fun onCreateCell(viewType: Int): CellHolder<TXESignUpCouponModel> {
        return when (viewType) {
            0 -> {
                //不可用
                DisabledCouponCell()
            }
            1 -> {
                AvailableCouponCell(this)
            }
            else -> {
                UnusableCouponCell()
            }
        }
    }

    override fun onRefresh() {
        fetchCoupons()
    }

    override fun getItemViewType(model: TXESignUpCouponModel?): Int {
        //不可用  可用
        model?.run {
            // Mapping: 0 goes to DisabledCouponCell, 1 to AvailableCouponCell, and any other value
            // (the separator uses 2) to UnusableCouponCell. A null model falls back to the base
            // type.
            return when (allowUse) {
                0 -> {
                    0
                }
                1 -> {
                    1
                }
                else -> {
                    2
                }
            }
        }
        return super.getItemViewType(model)
    }

    private fun adjustHeight() {
        val displayMetrics = context?.resources?.displayMetrics
        if (displayMetrics != null) {
            // The content area is set to 70% of screen height. For example, 1920 px becomes 1344
            // px.
            val height = displayMetrics.heightPixels * 7 / 10
            var layoutParams: ViewGroup.LayoutParams? = null
            contentLayout?.run {
                layoutParams = contentLayout?.layoutParams
            }
            layoutParams?.run {
                this.height = height
            }
            contentLayout?.layoutParams = layoutParams
        }
    }

    override fun isItemSelected(model: TXESignUpCouponModel): Boolean {
        // Equality follows the model's equals, so a coupon restored from arguments matches only if
        // that equals treats it as the same.
        return model == selected
    }

    private fun fetchCoupons() {
        presenter?.run {
            requestSignUpCoupon(this@CouponSelectDialog, content, object : ServiceDataRequester.ListCallback<TXESignUpCouponModel> {
                override fun onListResult(response: RequestResult, list: List<TXESignUpCouponModel>?, msg: Any?) {
                    // Only code 0 counts as success. Any other code shows the refresh error with
                    // the response message.
                    if (response.code == 0L) {
                        showCoupons(list as ArrayList<TXESignUpCouponModel>)
                    } else {
                        mListView.showRefreshError(context, response.code, response.message)
                    }
                }
            })
        }
    }

    override fun onItemClick(data: TXESignUpCouponModel?, view: View) {
        val couponModel = data ?: return
        // Clicks on disabled coupons and the separator are ignored.
        if (couponModel.allowUse == 1) {
            selected = couponModel
            mListView.setSelectedData(selected)
            // The dialog dismisses only when a listener is set. Without one, the selection changes
            // but the dialog stays open.
            listener?.run {
                onSelected(this@CouponSelectDialog, view, couponModel)
                dismiss()
            }
        }
    }

    /**
     * The coupon list is not paged, so loading more does nothing.
     */
    override fun onLoadMore(last: TXESignUpCouponModel) {
    }

    companion object {

        fun newInstance(txContext: CampusContext, orderKey: String, coupon: TXESignUpCouponModel?): CouponSelectDialog {
            val dialog = CouponSelectDialog()
            val bundle = Bundle()
            // These keys must match the ones readArguments reads.
            bundle.putString("intent.content", orderKey)
            bundle.putSerializable("intent.item", coupon)
            CampusUtils.putCampusToBundle(bundle, txContext)
            dialog.arguments = bundle
            return dialog
        }
    }
}
