/*
 * Shows a searchable, paged list of extra fees and lets the user pick several, returning them to
 * the screen that opened it. launch passes any fees chosen earlier, preInit loads them into
 * selectedFees and gets the service, and onCreate sets the title, search bar colour, confirm
 * button and disabled items. createDataLoader feeds both first loads and load-more, with one
 * callback replacing or appending rows and advancing pageIndex or altPageIndex by search mode.
 * Fees passed in cannot be picked again but count toward the confirm total.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2
import com.baijiahulian.tianxiao.service.TXPageModel

import java.io.Serializable
import java.util.HashMap

import unnamed.RequestResult
import unnamed.RequestHandle
import unnamed.CampusComponents
import unnamed.CampusContext
import unnamed.CampusUtils
import unnamed.CellHolder
import unnamed.EnrollApi
import unnamed.EnrollExtraFeeSelectCell
import unnamed.MultiSelectActivity
import unnamed.SelectionCallback
import unnamed.ServiceDataRequester
import unnamed.ToastUtil

class TXEEnrollChooseExtraActivity : MultiSelectActivity<TXEEnrollExtraFeeModelV2>(), SelectionCallback<TXEEnrollExtraFeeModelV2>{
    /**
     * Fees chosen before the screen opened; canSelect blocks them, isSelected marks them and the
     * confirm count includes them.
     */
    val selectedFees: ArrayList<TXEEnrollExtraFeeModelV2> = ArrayList<TXEEnrollExtraFeeModelV2>()
    lateinit var dataService : EnrollApi
    /**
     * Next browse page; after page 1 loads it becomes 2.
     */
    var pageIndex = 1
    /**
     * Next search page, tracked apart from browsing so each mode resumes its own paging.
     */
    var altPageIndex = 1

    override fun isParamsValid(): Boolean {
        setContentView(R.layout.txe_activity_choose_extra_fee)
        return true
    }

    override fun getItemLabel(v: TXEEnrollExtraFeeModelV2?): String {
        return ""
    }

    override fun getSearchHint(): String {
        return getString(R.string.txe_enroll_choose_extra_search_hint)
    }

    override fun createSearchCall(s: String?): RequestHandle {
        // Searches restart at page 1 with the current query, so the callback replaces the list.
        return createDataLoader(getCurrentQuery(), 1)
    }

    override fun canSelect(model: TXEEnrollExtraFeeModelV2): Boolean {
        return !this.selectedFees.contains(model)
    }

    override fun isSelected(v: TXEEnrollExtraFeeModelV2?): Boolean {
        return this.selectedItems.contains(v) || this.selectedFees.contains(v)
    }

    fun createDataLoader(s: String?, i: Int): RequestHandle {
        // No student id is sent here; page i goes out with the request and returns to the
        // callback.
        return dataService.requestExtraFeeV2(this, i, s, i, object : ServiceDataRequester.PageCallback<TXEEnrollExtraFeeModelV2> {
            override fun onPageResult(rt: RequestResult?, pageModel: TXPageModel?, list: MutableList<TXEEnrollExtraFeeModelV2>?, o: Any?) {
                // o is the page number passed along with the request
                val intValue = o as Int
                val a1 = rt!!.code
                if (a1 == 0L) {
                    // A first page shows the confirm button (0 is View.VISIBLE) only if rows came
                    // back and hides it with 8 (View.GONE) otherwise.
                    if (intValue == 1) {
                        if (list != null && !list.isEmpty()) {
                            val view = findCachedView(R.id.tv_complete) as TextView
                            view.visibility = 0
                        } else {
                            val view = findCachedView(R.id.tv_complete) as TextView
                            view.visibility = 8
                        }
                        setData(list)
                    } else {
                        appendItems(list)
                    }
                    // The mode at answer time picks the counter: page 3 loaded while browsing sets
                    // pageIndex to 4.
                    if (isSearching()) {
                        altPageIndex = intValue + 1
                    } else {
                        pageIndex = intValue + 1
                    }
                } else if (intValue == 1) {
                    notifyUpdate(a1, rt?.message)
                } else {
                    notifyListChanged(a1, rt?.message)
                }
            }
        })
    }

    override fun onItemClick(v: TXEEnrollExtraFeeModelV2?, view: View?) {
        if (v == null) {
            return
        }
        super.onItemClick(v, view)
        // Runs after the base class updates selectedItems, so the count shown is current.
        updateConfirmButton()
    }

    override fun createLoadMoreCall(v: TXEEnrollExtraFeeModelV2?): RequestHandle {
        // Load-more uses the submitted query and the counter of the current mode.
        return if (isSearching())
            createDataLoader(getSubmittedQuery(), altPageIndex)
        else createDataLoader(getSubmittedQuery(), pageIndex)
    }

    fun updateConfirmButton() {
        // E.g. 1 new fee plus 2 preselected shows the count 3 with the tx_confirm label; none
        // shows the label alone.
        val i = this.selectedItems.size + this.selectedFees.size
        val view = findCachedView(R.id.tv_complete) as TextView
        view.text = if (i > 0) getString(R.string.tx_confirm_count, getString(R.string.tx_confirm), i) else getString(R.string.tx_confirm)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setBackTitle(getString(R.string.txe_title_select_extra_fee))
        findCachedView(R.id.view_search).setBackgroundResource(R.color.TX_CO_BLUE_1A91F2)
        listView.setPullToRefreshEnabled(true)
        val view = findCachedView(R.id.tv_complete) as TextView
        view.setOnClickListener {
            onConfirm()
        }
        // Preselected fees are given to the base list as disabled items.
        setDisabledItems(selectedFees)
        updateConfirmButton()
    }

    override fun onCreateCell(viewType: Int): CellHolder<TXEEnrollExtraFeeModelV2> {
        return EnrollExtraFeeSelectCell(this, this)
    }

    override fun getListViewId(): Int {
        return R.id.lv_extra_fee
    }

    override fun preInit() {
        super.preInit()

        if (intent != null) {
            // Fees from the caller, possibly absent; a null extra leaves selectedFees empty.
            val serializableExtra: ArrayList<TXEEnrollExtraFeeModelV2>? = intent.getSerializableExtra("intent.data.list") as ArrayList<TXEEnrollExtraFeeModelV2>?
            if (serializableExtra != null) {
                this.selectedFees.addAll(serializableExtra)
            }
        }

        val sy1 = CampusComponents.getInstance(this)
        // dataService is lateinit, so it must be set before createDataLoader runs.
        dataService = sy1.getStudentService()
    }

    override fun onConfirm() {
        // Needs at least one fee in either list; otherwise a toast shows and the screen stays
        // open.
        if (this.selectedItems.isEmpty() && this.selectedFees.isEmpty()) {
            ToastUtil.showShortText(this, this.getString(R.string.txe_enroll_choose_extra_empty_tip))
        } else {
            val intent = Intent()
            // Only newly picked fees go in the result, under the key launch used for the input
            // list.
            intent.putExtra("intent.data.list", this.selectedItems as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun getTitleBarType(): Int {
        return 1
    }

    companion object {
        /**
         * Opens the screen for a result with request code i, carrying the campus and an optional
         * list of fees already chosen.
         */
        fun launch(activity: Activity, txContext: CampusContext, list: ArrayList<TXEEnrollExtraFeeModelV2>?, i: Int) {
            val intent = Intent(activity, TXEEnrollChooseExtraActivity::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.data.list", list)
            activity.startActivityForResult(intent, i)
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Caches views by id in a lazily made map; an id with no view fails on the !! when stored.
     */
    private fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view!!
        }
        return view
    }
}
