/*
 * Fills a drop-down filter menu with course categories loaded from the account service page by
 * page, 20 at a time, with search, refresh and load-more all wired to this object. onRefresh,
 * onSearch and loadMore all call loadCategories, sharing the page counter and the last keyword;
 * initData resets both before the menu is set up. Each response is mapped to filter items carrying
 * the category id and name. The first page replaces the menu and later pages are appended. A
 * default item with id -1 goes first only on a non-empty first page loaded without a query.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.common.viewmodel

import android.text.TextUtils
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCategoryModel
import com.baijiahulian.tianxiao.service.TXPageModel
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel
import unnamed.AccountService
import unnamed.RequestResult
import unnamed.AppContextHolder
import unnamed.CampusComponents
import unnamed.CampusContext
import unnamed.OnLoadMoreListener
import unnamed.FilterMenuBase
import unnamed.OnRefreshListener
import unnamed.OnSearchListener
import unnamed.RequestHandle
import unnamed.ServiceDataRequester

class TXECourseCategoryFilterViewModel(txContext: CampusContext, dropDownMenu: TXDropDownMenu) : FilterMenuBase(txContext.androidContext, dropDownMenu),
        OnRefreshListener, OnSearchListener, OnLoadMoreListener {

    private var keyword: String? = null
    private var page = 1
    private val dataService: AccountService
    /**
     * Handle of the latest request, which onSearch and loadMore hand back to the menu base.
     */
    private var request: RequestHandle? = null

    init {
        setLoadMoreEnabled(true)
        setSearchEnabled(true)
        setUpdateTitleEnabled(true)
        setOnSearchListener(this)
        setOnLoadMoreListener(this)
        setOnRefreshListener(this)
        val campusComponents = CampusComponents.getInstance(txContext)
        dataService = campusComponents.accountService
    }

    override fun onRefresh() {
        // Refresh reuses the last keyword and reloads from page 1.
        page = 1
        loadCategories(keyword)
    }

    override fun onSearch(key: String): RequestHandle? {
        page = 1
        // The keyword is kept so that later refreshes and load-more calls repeat the same query.
        keyword = key
        return loadCategories(key)
    }

    private fun loadCategories(query: String?): RequestHandle? {
        // The current page is passed as the extra argument and returns as o, so each response
        // knows which page it answered even if page has changed since.
        request = dataService.getCategoryList(this, page, 20, query, object : ServiceDataRequester.PageCallback<TXECourseCategoryModel> {
            override fun onPageResult(rt: RequestResult, model: TXPageModel?, list: List<TXECourseCategoryModel>?, o: Any?) {
                if (rt.code == 0L) {
                    val data = list?.let { list ->
                        val filterData = ArrayList<TXFilterDataModel>(list.size)
                        list.forEach { model ->
                            filterData.add(object : TXFilterDataModel() {
                                override fun getId(): Long = model.id

                                override fun getTabTitle(): String = model.name

                                override fun getTitle(): String = model.name

                                override fun getType(): Int = 0
                            })
                        }
                        return@let filterData
                    }

                    // Example: a request sent with page 1 returns currentPage 1, replaces all
                    // data, and sets page to 2 for the next loadMore.
                    val currentPage = o as Int
                    if (currentPage == 1) {
                        val menuData = ArrayList<TXFilterDataModel>()
                        data?.let {
                            // With a null list, menuData stays empty and the menu is cleared.
                            if (TextUtils.isEmpty(query) && it.isNotEmpty()) {
                                // add "无限制" item when user has not done search action
                                menuData.add(createDefaultItem())
                                menuData.addAll(it)
                            } else {
                                // just show result if search by user input
                                menuData.addAll(it)
                            }
                        }
                        this@TXECourseCategoryFilterViewModel.setAllData(menuData)
                    } else {
                        appendData(data)
                    }
                    // page moves forward only on success; on error it stays, so a retry asks for
                    // the same page.
                    page = currentPage + 1
                } else {
                    showRefreshError(rt.code, rt.message)
                }
            }
        }, page)

        return request
    }

    override fun initData(index: Int, previousSelectedItem: Any) {
        page = 1
        // The keyword is cleared and paging restarted before the base class initializes, so a
        // reopened menu does not keep the previous search.
        keyword = ""
        super.initData(index, previousSelectedItem)
    }

    override fun loadMore(lastData: TXFilterDataModel): RequestHandle? = loadCategories(keyword)

    companion object {
        fun createDefaultItem(): TXFilterDataModel =
                object : TXFilterDataModel() {
                    override fun getId(): Long = -1L

                    override fun getType(): Int = 0

                    // Both titles are read from string resources each time they are asked for; the
                    // tab title uses the course-category label.
                    override fun getTitle(): String = AppContextHolder.getInstance().getString(R.string.tx_filter_no_limit)

                    override fun getTabTitle(): String = AppContextHolder.getInstance().getString(R.string.txe_course_category)
                }
    }
}
