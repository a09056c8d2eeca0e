/*
 * Shows a searchable, paged list of courses for one student and lets the user pick several, then
 * returns them to the screen that opened it. launch puts the student and any courses chosen
 * earlier into the intent, and preInit reads them into studentModel and selectedCourses before
 * onCreate wires the confirm button. First loads and load-more both go through createDataLoader,
 * whose callback replaces or appends rows and advances pageIndex or altPageIndex depending on
 * whether a search is active. Courses passed in cannot be picked again but count toward the
 * confirm total, while newly picked ones live in selectedItems.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.baijiahulian.common.utils.DisplayUtils
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.view.TXETeachersView
import com.baijiahulian.tianxiao.model.TXTeacherModel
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
import unnamed.EnrollCourseCell
import unnamed.EnrollCourseSelectCell
import unnamed.MultiSelectActivity
import unnamed.SelectionCallback
import unnamed.ServiceDataRequester
import unnamed.TeacherPopupWindow
import unnamed.ToastUtil

class TXEEnrollChooseCourseActivity : MultiSelectActivity<TXEEnrollCourseModelV2>(), SelectionCallback<TXEEnrollCourseModelV2>, EnrollCourseCell.TeacherClickListener {
    /**
     * Student whose id goes into every course request; set in preInit and read with !! in
     * createDataLoader.
     */
    private var studentModel: TXEStudentInfoInCampusGroupModel? = null
    /**
     * Courses already chosen before this screen opened, filled from the intent in preInit;
     * canSelect rejects them and they add to the confirm count.
     */
    val selectedCourses: ArrayList<TXEEnrollCourseModelV2> = ArrayList()
    lateinit var dataService : EnrollApi
    /**
     * Next page to request while not searching; it stays 1 until a load succeeds, then becomes the
     * loaded page plus one, so after page 2 loads it is 3.
     */
    var pageIndex = 1
    /**
     * Separate counter for search results, so browsing and searching each keep their own paging.
     */
    var altPageIndex = 1

    override fun isParamsValid(): Boolean {
        // The layout is set here, so every findCachedView lookup depends on this call having run.
        setContentView(R.layout.txe_activity_choose_course)
        return true
    }

    override fun getItemLabel(v: TXEEnrollCourseModelV2?): String {
        return  ""
    }

    override fun getSearchHint(): String {
        return getString(R.string.txe_enroll_choose_course_search_hint)
    }

    /**
     * A new search always asks for page 1 with the current query, which makes the callback replace
     * the list rather than append.
     */
    override fun createSearchCall(s: String?): RequestHandle {
        return createDataLoader(getCurrentQuery(), 1)
    }

    fun returnResult() {
        val intent = Intent()
        // Only the newly picked selectedItems are put in the result, under the same key launch
        // uses for the incoming list.
        intent.putExtra("intent.data.list", selectedItems as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun canSelect(model: TXEEnrollCourseModelV2): Boolean {
        return !this.selectedCourses.contains(model)
    }

    override fun isSelected(v: TXEEnrollCourseModelV2?): Boolean {
        // Preselected courses show as selected even though they are not in selectedItems.
        return this.selectedItems.contains(v) || this.selectedCourses.contains(v)
    }

    fun createDataLoader(s: String?, i: Int): RequestHandle {
        // Page i is sent with the request and comes back to the callback, so one callback serves
        // both first loads and load-more.
        return dataService.requestCourseV2(this, i, s, studentModel!!.id, i, object : ServiceDataRequester.PageCallback<TXEEnrollCourseModelV2> {
            override fun onPageResult(rt: RequestResult?, pageModel: TXPageModel?, list: MutableList<TXEEnrollCourseModelV2>?, o: Any?) {
                // o is the page number passed along with the request
                val intValue = o as Int
                val a1 = rt!!.code
                if (a1 == 0L) {
                    // Page 1 replaces the rows and shows the confirm button (0 is View.VISIBLE)
                    // only if results came back, hiding it with 8 (View.GONE) when empty; later
                    // pages append.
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

                    // The counter advanced depends on isSearching when the answer arrives, e.g.
                    // page 1 of a search sets altPageIndex to 2.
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

    override fun onItemClick(v: TXEEnrollCourseModelV2?, view: View?) {
        if (v == null) {
            return
        }
        // A full course is ignored unless full enrollment is allowed, so tapping it changes
        // neither the selection nor the button.
        if (v.isFull() && !v.isFullEnrollEnable()) {
            return
        }
        super.onItemClick(v, view)
        // Runs after the base class has changed selectedItems, so the count shown is current.
        updateConfirmButton()
    }

    override fun createLoadMoreCall(v: TXEEnrollCourseModelV2?): RequestHandle {
        // Load-more uses the submitted query, not the text being typed, with the counter that
        // matches the current mode.
        return if (isSearching())
            createDataLoader(getSubmittedQuery(), altPageIndex)
        else
            createDataLoader(getSubmittedQuery(), pageIndex)
    }

    fun updateConfirmButton() {
        // Counts both lists: e.g. 2 picked plus 1 preselected gives 3, formatted into
        // tx_confirm_count with the tx_confirm label; 0 shows the plain label.
        val i = this.selectedItems.size + this.selectedCourses.size
        val view = findCachedView(R.id.tv_complete) as TextView
        view.text = if (i > 0) getString(R.string.tx_confirm_count, getString(R.string.tx_confirm), i) else getString(R.string.tx_confirm)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = findCachedView(R.id.tv_complete) as TextView
        view.setOnClickListener {
            onConfirm()
        }
        findCachedView(R.id.view_search).setBackgroundResource(R.color.TX_CO_BLUE_1A91F2)
        listView.setPullToRefreshEnabled(true)
        // Preselected courses are handed to the base list as disabled items.
        setDisabledItems(selectedCourses)
        updateConfirmButton()
    }

    override fun onCreateCell(viewType: Int): CellHolder<TXEEnrollCourseModelV2> {
        return EnrollCourseSelectCell(this, this, this)
    }

    override fun getListViewId(): Int {
        return R.id.lv_courses
    }

    override fun preInit() {
        super.preInit()
        val sy1 = CampusComponents.getInstance(this)
        dataService = sy1.getStudentService()
        setTitleText(getString(R.string.txe_select_course_simple))
        setDefaultBackButton()
        if (intent != null) {
            studentModel = intent.getSerializableExtra("intent.in.student.model") as TXEStudentInfoInCampusGroupModel
            val serializableExtra: List<TXEEnrollCourseModelV2>? = intent.getSerializableExtra("intent.data.list") as List<TXEEnrollCourseModelV2>?
            if (serializableExtra != null) {
                this.selectedCourses.addAll(serializableExtra)
            }
        }

        // Falls back to an empty model when there is no intent, so studentModel!! in
        // createDataLoader has a value.
        if (studentModel == null) {
            studentModel = TXEStudentInfoInCampusGroupModel()
        }
    }

    /**
     * Shows a course's teachers and tutors in a popup anchored to the tapped view, with a 32dp
     * offset, 40dp horizontal margins and 0.4 alpha.
     */
    override fun onTeachersClick(teachers: List<TXTeacherModel>, tutors: List<TXTeacherModel>, view: View) {
        val teachersView = TXETeachersView(this)
        teachersView.showTeachers(teachers, tutors)
        val popup = TeacherPopupWindow()
        popup.setContentView(teachersView)
        popup.setOffsetX(0)
        popup.setAnchor(view, DisplayUtils.dip2px(this, 32f))
        popup.setActivity(this)
        popup.setAlpha(0.4f)
        popup.setHorizontalMargin(DisplayUtils.dip2px(this, 40f))
        popup.show()
    }

    override fun onConfirm() {
        // Confirming needs at least one course in either list; otherwise a toast explains and the
        // screen stays open.
        if (this.selectedItems.isEmpty() && this.selectedCourses.isEmpty()) {
            ToastUtil.showShortText(this, this.getString(R.string.txe_enroll_choose_course_no_course))
        } else {
            returnResult()
        }
    }

    override fun getTitleBarType(): Int {
        return 1
    }

    companion object {
        /**
         * Starts the screen for a result with request code i, packing the student, the list chosen
         * so far (may be null) and the campus into the intent.
         */
        fun launch(activity: Activity, txContext: CampusContext, studentModel: TXEStudentInfoInCampusGroupModel, list: ArrayList<TXEEnrollCourseModelV2>?, i: Int) {
            val intent = Intent(activity, TXEEnrollChooseCourseActivity::class.java)
            intent.putExtra("intent.in.student.model", studentModel)
            intent.putExtra("intent.data.list", list)
            CampusUtils.putCampusToIntent(intent, txContext)
            activity.startActivityForResult(intent, i)
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Looks up each view by id once and keeps it in a lazily made map; an id with no view fails on
     * the !! when stored.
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
