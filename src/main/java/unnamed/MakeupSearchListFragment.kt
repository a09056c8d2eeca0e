/*
 * Search results list of makeup lessons, filtered by a status from the arguments. Each new search
 * resets pageNum to 1, and requestPage fetches 20 rows per page. Its callback either replaces or
 * appends rows based on the returned page and moves pageNum forward. The fragment registers for
 * events in initData and unregisters in onDestroy. A MakeupStatusChangedEvent either removes the
 * matching row or marks the list for a refresh on the next onResume.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.baijiahulian.common.event.EventUtils
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupLessonModel
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.detail.TXEMakeupDetailActivity
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.search.TXEMakeupSearchActivity
import com.baijiahulian.tianxiao.service.TXPageModel

class MakeupSearchListFragment : BaseSearchListFragment<TXEMakeupLessonModel>(), MakeupLessonCell.MakeupHighlightListener, SearchPage {
    companion object {
        fun newInstance(txContext: CampusContext, status: Int): MakeupSearchListFragment {
            return MakeupSearchListFragment().apply {
                val bundle = Bundle()
                CampusUtils.putCampusToBundle(bundle, txContext)
                bundle.putInt("intent.status", status)
                this.arguments = bundle
            }
        }
    }

    var status: Int = 0
    var pageNum: Int = 1
    /**
     * Cells receive the current search key through this callback.
     */
    override fun getHighlightColor(): String = getSearchKey()
    /**
     * The mode is the id of the item selected in the host search activity, or 1 under any other
     * host. The same value is sent with every lesson request.
     */
    override fun getHighlightMode(): Int =
        if (activity is TXEMakeupSearchActivity) (activity as TXEMakeupSearchActivity).getSelectedItem().id.toInt() else 1
    lateinit var dataService: MakeupService
    var needRefresh = false

    override fun applyKeyword(keyword: String?) {
        doSearch(keyword)
    }

    override fun resetSearch() {
        // Clears the key and the rows without sending a request.
        searchKey = ""
        mListView.clearData()
    }

    override fun onSearch(key: String): RequestHandle? {
        pageNum = 1
        return requestPage(key)
    }

    override fun getLayoutId(): Int {
        return R.layout.txe_fragment_makeup_search_list
    }

    override fun getListViewId(): Int {
        return R.id.listView
    }

    override fun initData() {
        super.initData()
        arguments?.run {
            status = getInt("intent.status", 0)
        }

        // dataService is lateinit, so initData must run before any requestPage call.
        dataService = CampusComponents.getInstance(getTxContext()).walletService
        EventUtils.registerEvent(this)
    }

    override fun onCreateCell(viewType: Int): CellHolder<TXEMakeupLessonModel> {
        return MakeupLessonCell(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtils.unRegisterEvent(this)
    }

    fun onEventMainThread(event: MakeupStatusChangedEvent) {
        var temp: TXEMakeupLessonModel? = null
        // Only the first row with the same lesson and student and a different status is passed to
        // removeItem.
        for (item in mListView.allData) {
            if (item.lesson.id == event.lessonId && item.student.userId == event.studentId && item.status != event.status) {
                temp = item
                break
            }
        }
        // When no row matched, the list may be stale, so the reload waits until the fragment
        // resumes.
        if (temp != null) {
            mListView.removeItem(temp)
        } else {
            needRefresh = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            // The flag is cleared before refreshing, so several events while paused cause only one
            // reload.
            needRefresh = false
            onRefresh()
        }
    }

    private fun requestPage(key: String?): RequestHandle {
        // Requests pageNum with a page size of 20, using the status filter and highlight mode.
        return dataService.requestLessons(this, status, key, getHighlightMode(), pageNum, 20,
                object : ServiceDataRequester.PageCallback<TXEMakeupLessonModel> {
                    override fun onPageResult(response: RequestResult, page: TXPageModel, list: List<TXEMakeupLessonModel>, msg: Any?) {
                        // Results that arrive after the fragment becomes inactive are dropped.
                        if (!isActive) {
                            return
                        }
                        val code = response.code
                        if (code == 0L) {
                            // Page 1 replaces the list and later pages append to it. After page 2
                            // loads, pageNum becomes 3 for the next loadMore.
                            if (page.current == 1) {
                                setListData(list)
                            } else {
                                appendListData(list)
                            }
                            pageNum = page.current + 1
                        } else {
                            // A failed first page shows a full load error. A failed later page
                            // shows a load-more error, and pageNum stays unchanged so a retry asks
                            // for the same page.
                            if (page.current == 1) {
                                showLoadError(code, response.message)
                            } else {
                                showLoadMoreError(code, response.message)
                            }
                        }
                    }
                }, pageNum)
    }

    override fun onItemClick(data: TXEMakeupLessonModel?, view: View) {
        super.onItemClick(data, view)
        if (data != null) {
            if (data.lesson.isLessonLocked()) {
                // lock date plus one day in milliseconds
                ToastUtil.showShortText(getString(R.string.txe_makeup_lock_date_pick_tips, DateFormatter(data.lesson.financeLockDate + 86400000).format()))
            } else {
                TXEMakeupDetailActivity.start(txContext, data.student.userId, data.lesson.id)
            }
        }
    }

    override fun loadMore(last: TXEMakeupLessonModel): RequestHandle? {
        // The last row is not used. The next page comes from pageNum, which the previous success
        // advanced, with the current search key.
        return requestPage(getSearchKey())
    }
}
