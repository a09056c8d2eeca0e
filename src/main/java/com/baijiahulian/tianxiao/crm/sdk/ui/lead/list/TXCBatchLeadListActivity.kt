/*
 * Shows a paged list of leads fetched by a batch key from the launch intent, 20 per page, through
 * a cache repository. preInit reads the key and an optional title from the intent and creates the
 * repository. onRefresh and onLoadMore both go through loadData, which moves the shared page
 * counter forward after each successful response. Rows are drawn by a cell renderer that reports
 * pull taps back here; a pull request updates the row in place and opens the lead detail on
 * success. Launcher builds the intent with the same extra names that preInit reads.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.lead.list

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.baijiahulian.tianxiao.constants.TXModelConst.BoolType
import com.baijiahulian.tianxiao.crm.sdk.R
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.TXCLeadDetailActivity
import com.baijiahulian.tianxiao.service.TXPageModel
import unnamed.RequestResult
import unnamed.BaseListActivity
import unnamed.CampusContext
import unnamed.CampusUtils
import unnamed.CellHolder
import unnamed.LeadCacheRepository
import unnamed.LeadCellRenderer
import unnamed.LoadingDialogs
import unnamed.ServiceDataRequester
import unnamed.TxcActivityBatchToLeadPublicBinding
import android.databinding.DataBindingUtil

class TXCBatchLeadListActivity : BaseListActivity<TXCLeadModel>(), LeadCellRenderer.PullListener {

    @JvmField
    var binding: TxcActivityBatchToLeadPublicBinding? = null
    
    @JvmField
    var presenter: LeadCacheRepository? = null
    
    private var content = ""
    private var title = ""

    override fun isParamsValid(): Boolean {
        // The content view is inflated here and the binding stored, so later code reaches the
        // submit button, the empty view and the list through binding; the check itself always
        // returns true.
        binding = DataBindingUtil.setContentView(this, R.layout.txc_activity_batch_to_lead_public) as TxcActivityBatchToLeadPublicBinding
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // title holds whatever was read from the intent at this point; when it is empty, loadData
        // later replaces it with a string built from the total count.
        setTitleText(title)
    }

    override fun onCreateCell(viewType: Int): CellHolder<TXCLeadModel> {
        return LeadCellRenderer(this)
    }

    /**
     * Next page to request; reset to 1 on refresh, otherwise set from the server's current page
     * plus one.
     */
    private var page = 1

    override fun onRefresh() {
        page = 1
        loadData()
    }

    override fun preInit() {
        super.preInit()
        setDefaultBackButton()
        presenter = LeadCacheRepository(this)

        val intent = getIntent()
        if (intent != null) {
            title = intent.getStringExtra("intent.title") ?: ""
            content = intent.getStringExtra("intent.content") ?: ""
        }
        // binding is read with safe calls, so the listener is attached only if the content view
        // was already set.
        binding?.submitButton?.setOnClickListener {
            TXCLeadListActivity.launchWithSelection(this, 3, 0L, 0L)
        }
    }

    fun loadData() {
        presenter?.pageByBatchKey(this, content, page, 20,
                object : ServiceDataRequester.PageCallback<TXCLeadModel> {
                    override fun onPageResult(rt: RequestResult, model: TXPageModel?, list: List<TXCLeadModel>?, o: Any?) {
                        if (rt.code == 0L) {
                            // Example: a response with current = 1 sets page to 2, so the next
                            // onLoadMore asks for page 2.
                            page = (model as TXPageModel).current + 1
                            if (TextUtils.isEmpty(title)) {
                                setTitleText(getString(R.string.txc_batch_lead_public_title, model.total))
                            }
                            // Only the first page chooses between the empty view and the list and
                            // replaces all rows; later pages are appended without changing
                            // visibility.
                            if (model.current == 1) {
                                if (list!!.size == 0) {
                                    binding?.llEmpty?.visibility = View.VISIBLE
                                    binding?.listView?.visibility = View.GONE
                                } else {
                                    binding?.llEmpty?.visibility = View.GONE
                                    binding?.listView?.visibility = View.VISIBLE
                                    listView.setAllData(list)
                                }
                            } else {
                                listView.appendData(list)
                            }
                        } else {
                            rt.showError()
                        }
                    }
                }, null)
    }

    override fun onItemClick(model: TXCLeadModel?, view: View) {
        if (model == null) {
            return
        }
        TXCLeadDetailActivity.startWithStatus(this@TXCBatchLeadListActivity, model.id, 3, model.isInvalid == BoolType.TRUE)
    }

    override fun onLoadMore(lastData: TXCLeadModel) {
        loadData()
    }

    override fun onPullClick(model: TXCLeadModel) {
        LoadingDialogs.show(this)
        presenter?.pullClue(this, model.id,
                object : ServiceDataRequester.DataCallback {
                    override fun onDataBack(rt: RequestResult, data: Any?) {
                        // Returns before dismissing the dialog when the activity is no longer
                        // active, so no view is touched after it is gone.
                        if (!isActive){
                            return
                        }
                        LoadingDialogs.dismiss()
                        if (rt.code == 0L) {
                            // The row gets the new allocate status and is redrawn before the
                            // detail screen opens.
                            model.allocateStatus = 2
                            listView.updateData(model)
                            TXCLeadDetailActivity.start(this@TXCBatchLeadListActivity, model.id)
                        } else {
                            // the lead has already been pulled
                            if (rt.code == 2013031023L) {
                                // On that code the row is flagged and redrawn, and the error is
                                // still shown.
                                model.tempHasPulled = 1
                                listView.updateData(model)
                            }
                            rt.showError()
                        }
                    }
                }, null)
    }

    companion object Launcher {

        /**
         * key becomes the batch key that loadData sends; a null title leaves the title to be
         * filled from the total count. The campus is also stored in the intent.
         */
        fun launch(txContext: CampusContext, key: String, title: String?) {
            val intent = Intent(txContext.androidContext, TXCBatchLeadListActivity::class.java)
            intent.putExtra("intent.content", key)
            intent.putExtra("intent.title", title)
            CampusUtils.putCampusToIntent(intent, txContext)
            txContext.androidContext.startActivity(intent)
        }
    }
}
