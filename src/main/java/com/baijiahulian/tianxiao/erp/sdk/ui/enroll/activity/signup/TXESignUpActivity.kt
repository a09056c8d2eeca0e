/*
 * Builds an enrollment order for one student, letting the user pick courses and standalone extra
 * fees, adjust price, count, minutes and activity per course, pick a coupon, and submit. Every
 * change to the selection ends in calculate(), which totals prices locally and sends them to the
 * enrollment service. A response is accepted only when its requestTime matches lastRequestTime;
 * calculateCouponAmount() re-prices just the coupon on the existing orderKey. refreshItems()
 * rebuilds the list from courseItems, extraFeeItems, an optional header row, the custom-fields row
 * and the backup row, and the load states of the last two affect submission. Keyboard closing,
 * network reconnection and chooser results all feed back into the same recalculation path, and
 * submit() sends nothing until the last calculation is current.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.signup

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.AdapterView

import com.baijiahulian.common.event.EventUtils
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.EnrollRecordStatus
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.FieldSubModuleId
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.OrderType
import com.baijiahulian.tianxiao.erp.sdk.model.TXECouponCalculateModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCalculateModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCouponModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCourseModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpExtraFeeModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpOrderModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpRemarkModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollBillActivity
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChargeActivity
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChooseCourseActivity
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChooseExtraActivity
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollSuccessActivity
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager
import com.baijiahulian.tianxiao.model.TXAttrModel
import com.baijiahulian.tianxiao.model.TXCampusRuleModel
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel

import java.util.ArrayList
import java.util.LinkedHashSet

import unnamed.ActionBarConfig
import unnamed.ActivityPickerDialog
import unnamed.AlertDialogHelper
import unnamed.RequestResult
import unnamed.RequestHandle
import unnamed.RemarkUpdatedEvent
import unnamed.BaseListActivity
import unnamed.CampusUtils
import unnamed.Callbacks
import unnamed.CampusContext
import unnamed.CouponSelectDialog
import unnamed.DensityUtil
import unnamed.DismissListener
import unnamed.MinutePickerDialog
import unnamed.EnrollApi
import unnamed.EnrollSuccessEvent
import unnamed.ExtraFeeCell
import unnamed.ExtraFeeSelectFragment
import unnamed.CellHolder
import unnamed.JsonUtils
import unnamed.ListPopupHelper
import unnamed.ListScrollListener
import unnamed.LoadingDialog
import unnamed.MoneyFormatter
import unnamed.MultiPickerDialog
import unnamed.PickerDialog
import unnamed.SignUpAmountDialog
import unnamed.SignUpRemarkCell
import unnamed.SignUpCell
import unnamed.SignUpCourseCell
import unnamed.SignUpEditPriceDialog
import unnamed.SignUpEmptyCell
import unnamed.SignUpHeaderCell
import unnamed.CampusInfoRepository
import unnamed.CampusComponents
import unnamed.SignUpCustomFieldsCell
import unnamed.ServiceDataRequester
import unnamed.ToastUtil
import unnamed.TxeActivitySignUpBinding

/**
 * BaseListActivity supplies listView and calls onCreateCell, getItemViewType and the category
 * methods; SignUpCell.Callback2 is how each cell reports taps, edits and count changes back here.
 */
class TXESignUpActivity : BaseListActivity<TXESignUpItemModel>(), SignUpCell.Callback2 {
    private lateinit var dataService: EnrollApi
    private lateinit var student: TXEStudentInfoInCampusGroupModel
    /**
     * Handles of in-flight requests. Each loader cancels its previous handle before issuing a new
     * one, and onDestroy cancels all four.
     */
    var calculateRequest: RequestHandle? = null
    var fieldsRequest: RequestHandle? = null
    var backupRequest: RequestHandle? = null
    var submitRequest: RequestHandle? = null

    /**
     * Stamped on every calculate and coupon request and echoed back by the server as requestTime.
     * A response counts only if its requestTime equals this value, so answers to superseded
     * requests are dropped. It is reset to 0 when the selection becomes empty.
     */
    private var lastRequestTime: Long = 0
    /**
     * True once a full calculate() response has been accepted, or when the selection is empty, and
     * false while a full calculation is outstanding or has failed. Callers use it to choose
     * between a coupon-only re-price and a full calculate().
     */
    private var calculated = true
    /**
     * The last accepted server result. Its orderKey is sent with later requests and is nulled
     * whenever the server rejects the key, so the next request goes without one.
     */
    private var calculateModel: TXESignUpCalculateModel? = null
    private lateinit var networkListener: TXNetworkChangeManager.NetworkStatusListener
    /**
     * Header row that is set only when the student arrives with tempSignupPurchaseId > 0. It wraps
     * the student model itself and is always placed first by refreshItems.
     */
    private var tempSignupItem: TXESignUpItemModel? = null
    /**
     * Insertion order drives list order and the first/last checks in getCategoryType. addCourses
     * and addExtraFees skip models that contains() already finds.
     */
    private val courseItems = LinkedHashSet<TXESignUpItemModel>()
    private val extraFeeItems = LinkedHashSet<TXESignUpItemModel>()
    // item state: 1 loading, 2 failed, 3 loaded
    var remarkItem = TXESignUpItemModel(4)
    /**
     * Built with 5, which onCreateCell maps to SignUpRemarkCell, and it carries a
     * TXEEnrollBakUpModel whose remark text and images go into submitOrder. refreshItems always
     * appends it last.
     */
    var backupItem = TXESignUpItemModel(5)

    /**
     * Local totals that every calculate() zeroes and rebuilds. They are sent to the server as the
     * expected amounts, and originPriceTotal is also shown in the amount detail dialog.
     */
    private var originPriceTotal: Long = 0
    private var subtotal: Long = 0
    private var extraFeeTotal: Long = 0
    /**
     * Set from the campus rule. When it is false, refreshItems leaves the extra-fee section out,
     * but any extraFeeItems still count in calculate().
     */
    private var showExtraFee = false
    /**
     * Set when a count changes while the keyboard is open. The keyboard-close branch of the layout
     * listener, submit(), or any calculate() consumes it.
     */
    private var calculatePending = false

    private lateinit var binding: TxeActivitySignUpBinding

    /**
     * Maintained only by the global layout listener in onCreate.
     */
    private var keyboardVisible = false

    /**
     * Both launchers put the campus and the student under "intent.data"; startWithCourse also adds
     * a course that preInit preselects. preInit reads these extras back with getSerializableExtra.
     */
    companion object Launcher {
        fun start(txContext: CampusContext, studentModel: TXEStudentInfoInCampusGroupModel) {
            val intent = Intent(txContext.getAndroidContext(), TXESignUpActivity::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.data", studentModel)
            txContext.getAndroidContext().startActivity(intent)
        }

        fun startWithCourse(txContext: CampusContext, student: TXEStudentInfoInCampusGroupModel, course: TXEEnrollCourseModelV2) {
            val intent = Intent(txContext.getAndroidContext(), TXESignUpActivity::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.data", student)
            intent.putExtra("intent.in.course.model", course)
            txContext.getAndroidContext().startActivity(intent)
        }
    }

    /**
     * Reads the student and optional course from the intent. When a temp purchase exists, the
     * backup row starts at 0 (not yet loaded); otherwise it starts at 3, so submit() treats it as
     * loaded. A preselected course goes into courseItems directly, so the next refreshItems shows
     * it.
     */
    override fun preInit() {
        dataService = CampusComponents.getInstance(this).studentService
        remarkItem.state = 0
        if (intent != null) {
            student = intent.getSerializableExtra("intent.data") as TXEStudentInfoInCampusGroupModel
            if (student.tempSignupPurchaseId > 0) {
                backupItem.state = 0
                tempSignupItem = TXESignUpItemModel(6).apply {
                    item = student
                }
            } else {
                backupItem.state = 3
            }
            val course = intent.getSerializableExtra("intent.in.course.model") as TXEEnrollCourseModelV2?
            course?.let {
                courseItems.add(TXESignUpItemModel(it))
            }
        } else {
            finish()
        }
    }

    override fun getTitleBarType(): Int {
        return 5
    }

    override fun getListViewId(): Int {
        return R.id.list_view
    }

    /**
     * The layout is inflated here rather than in onCreate. binding is lateinit and onCreate reads
     * it throughout, so it must already be assigned by then.
     */
    override fun isParamsValid(): Boolean {
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_sign_up)
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setDefaultBackButton()
        setCenterTitle(getString(R.string.txe_enroll_title))

        binding.appBarLayout.addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {
            private var topBgHeight = 0
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                // offset runs from 0 (fully expanded) to -totalScrollRange (collapsed), so ratio
                // runs from 0 to 1. Example: range 300 and offset -150 give ratio 0.5.
                val ratio = Math.abs(offset).toFloat() / appBarLayout.totalScrollRange
                // The background's full height is captured once, from the first callback that sees
                // a positive height. Later shrinking therefore always scales from the original
                // size, not from the already reduced one.
                if (topBgHeight <= 0) {
                    topBgHeight = binding.topBg.height
                }
                updateTopBg(topBgHeight, ratio)
            }
        })
        binding.layoutCoupon.setOnClickListener {
            showCouponPicker()
        }
        binding.tvAmountDetail.setOnClickListener {
            showAmountDetail()
        }
        binding.ivAmountDetailArrow.setOnClickListener {
            showAmountDetail()
        }
        binding.tvSubmit.setOnClickListener {
            submit()
        }
        // Dragging the list hides the soft keyboard, and a keyboard close can in turn trigger a
        // deferred recalculation.
        listView.setOnScrollListener(object : ListScrollListener {
            override fun onScrollStateChanged(state: Int) {
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == state) ActionBarConfig.hideInputMethod(this@TXESignUpActivity)
            }

            override fun onScrolled(top: Int) {

            }
        })
        val window = window
        val decor = window.decorView
        // Detects the soft keyboard by comparing the visible window height with a baseline. A drop
        // of more than 200dp means the keyboard opened, and a rise of more than 200dp means it
        // closed. Smaller changes leave lastHeight untouched, so they are measured against the old
        // baseline. Example: with a threshold of 600px, 1800 to 1000px (a drop of 800) sets
        // keyboardVisible.
        decor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            var lastHeight = 0
            val threshold = DensityUtil.dpToPx(200f)
            override fun onGlobalLayout() {
                decor.getWindowVisibleDisplayFrame(rect)
                val h = rect.height()
                // The first layout pass only records the baseline.
                if (0 == lastHeight) {
                    lastHeight = h
                    return
                }
                // 无变化
                if (lastHeight == h) {
                    return
                }
                when {
                    // 打开键盘
                    lastHeight - h > threshold -> {
                        lastHeight = h
                        keyboardVisible = true
                    }
                    // 关闭键盘
                    h - lastHeight > threshold -> {
                        lastHeight = h
                        keyboardVisible = false
                        // Runs the recalculation that onCountChanged postponed while the user was
                        // typing.
                        if (calculatePending) {
                            recalculate()
                        }
                    }
                }
            }
        })
        // On any status other than DISCONNECTED, retries a stale calculation: a coupon-only
        // re-price if the last full calculate was accepted, otherwise a full one. It also reloads
        // the custom fields or backup if either is in the failed state (2).
        networkListener = object : TXNetworkChangeManager.NetworkStatusListener {
            override fun onNetworkStatusChanged(status: TXNetworkChangeManager.NetworkStatus) {
                if (status == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
                    return
                }
                if (!isCalculateCurrent()) {
                    if (calculated) {
                        calculateCouponAmount()
                    } else {
                        recalculate()
                    }
                }
                if (remarkItem.state == 2) {
                    loadCustomFields()
                }
                if (backupItem.state == 2) {
                    loadBackup()
                }
            }
        }
        // Registered here and removed in onDestroy.
        TXNetworkChangeManager.getInstance().addListener(networkListener)
        // The campus-rule callback calls refreshItems. Custom fields are always requested, but the
        // backup is requested only for a temp purchase, matching the initial states set in
        // preInit.
        loadCampusRule()
        loadCustomFields()
        if (student.tempSignupPurchaseId > 0) {
            loadBackup()
        }
    }

    /**
     * Ratio 0 or less restores the full height, 1 or more collapses it to 0, and anything between
     * scales linearly. Example: height 400 and ratio 0.25 give 300. At the two ends, layoutParams
     * are reassigned only when the height actually changes.
     */
    private fun updateTopBg(height: Int, ratio: Float) {
        if (height <= 0) return
        val params = binding.topBg.layoutParams as CoordinatorLayout.LayoutParams
        if (ratio <= 0) {
            if (params.height == height) {
                return
            }
            params.height = height
        } else if (ratio >= 1) {
            if (params.height == 0) {
                return
            }
            params.height = 0
        } else {
            params.height = (height * (1f - ratio)).toInt()
        }
        binding.topBg.layoutParams = params
    }

    /**
     * 2 and 3 are the empty placeholders for courses and extra fees that refreshItems creates, and
     * both use the empty cell. Any unknown type falls back to the course cell.
     */
    override fun onCreateCell(viewType: Int): CellHolder<TXESignUpItemModel> {
        return when (viewType) {
            0 -> SignUpCourseCell(this)
            2, 3 -> SignUpEmptyCell(this)
            1 -> ExtraFeeCell(this)
            4 -> SignUpCustomFieldsCell(this)
            5 -> SignUpRemarkCell(this)
            6 -> SignUpHeaderCell(this)
            else -> SignUpCourseCell(this)
        }

    }

    /**
     * A null item is treated as a course row.
     */
    override fun getItemViewType(item: TXESignUpItemModel?): Int {
        return item?.type ?: 0
    }

    // 0: only item of its group, 1: first, 2: middle, 3: last
    override fun getCategoryType(item: TXESignUpItemModel): Int {
        // Position is judged by equality with the set's first and last elements. Example: courses
        // A, B, C give 1, 2, 3, and a single course gives 0. Rows of other types always get 0.
        when (item.type) {
            0 -> {
                if (item == courseItems.first()) {
                    return if (courseItems.size == 1) 0 else 1
                } else if (item == courseItems.last()) {
                    return if (courseItems.size == 1) 0 else 3
                }
                return 2
            }
            1 -> {
                if (item == extraFeeItems.first()) {
                    return if (extraFeeItems.size == 1) 0 else 1
                } else if (item == extraFeeItems.last()) {
                    return if (extraFeeItems.size == 1) 0 else 3
                }
                return 2
            }
        }
        return 0
    }

    /**
     * Course and fee headers show the current group size, and the placeholders get their
     * empty-state titles.
     */
    override fun getCategoryTitle(item: TXESignUpItemModel): String {
        return when (item.type) {
            0 -> getString(R.string.txe_enroll_chose_course_count, courseItems.size)
            1 -> getString(R.string.txe_enroll_chose_extra_fee_count, extraFeeItems.size)
            2 -> getString(R.string.txe_enroll_chose_course_empty)
            3 -> getString(R.string.txe_enroll_chose_extra_fee_empty)
            else -> ""
        }
    }

    override fun onLoadMore(lastData: TXESignUpItemModel) {

    }

    /**
     * Course rows and the course placeholder open the course chooser with the current selection
     * and request 1001. Fee rows and the fee placeholder open the extra-fee chooser with request
     * 1002. Results come back in onActivityResult.
     */
    override fun onItemClick4(item: TXESignUpItemModel) {
        when (item.type) {
            2, 0 -> {
                val list = ArrayList<TXEEnrollCourseModelV2>()
                courseItems.forEach { di -> list.add(di.item as TXEEnrollCourseModelV2) }
                TXEEnrollChooseCourseActivity.launch(this, this, student, list, 1001)
            }
            3, 1 -> {
                val list = ArrayList<TXEEnrollExtraFeeModelV2>()
                for (m in extraFeeItems) {
                    list.add(m.item as TXEEnrollExtraFeeModelV2)
                }
                TXEEnrollChooseExtraActivity.launch(this, this, list, 1002)
            }
        }
    }

    /**
     * Applies only to course rows. It opens the activity picker for the course id with the current
     * activity preselected. Choosing a TXAttrModel marks the activity as user-chosen and
     * recalculates; any other pick only closes the dialog.
     */
    override fun onItemCheck(model: TXESignUpItemModel) {
        if (model.type != 0) {
            return
        }
        (model.item as? TXEEnrollCourseModelV2)?.let {
            ActivityPickerDialog.newInstance(this, it.id, model.activity).apply {
                setOnItemClickListener(object : PickerDialog.OnPickerItemClickListener {
                    override fun <T> onItemClick(dialog: PickerDialog<*>?, view: View?, item: T) {
                        dialog?.dismiss()
                        if (item !is TXAttrModel) {
                            return
                        }
                        model.activity = item
                        model.isUserSelectedActivity = true
                        this@TXESignUpActivity.listView.refreshItem(model)
                        recalculate()
                    }
                })
                show(supportFragmentManager, "SING_UP")
            }
        }
    }

    /**
     * Tapping a failed custom-fields row (4) or backup row (5) retries its load. The state is set
     * to 1 first so the cell shows loading. Every tap also hides the keyboard.
     */
    override fun onItemClick(item: TXESignUpItemModel?, view: View?) {
        if (item == null) {
            return
        }
        when {
            item.type == 4 && item.state == 2 -> {
                setRemarkItemState(1)
                loadCustomFields()
            }
            item.type == 5 && item.state == 2 -> {
                setBackupItemState(1)
                loadBackup()
            }
        }
        ActionBarConfig.hideInputMethod(this)
    }

    /**
     * Long-pressing a course or fee row shows a two-entry popup in which position 0 deletes the
     * row. Removing the last row of a group triggers a full refreshItems so the empty placeholder
     * appears; otherwise only that row is removed. Either way prices are recalculated, and true
     * consumes the long press.
     */
    override fun onItemLongClick(item: TXESignUpItemModel?, view: View?): Boolean {
        if (item == null) {
            return false
        }
        when (item.type) {
            0, 1 -> {
                ListPopupHelper.showListPopup(this, view, listOf(getString(R.string.tx_delete), getString(R.string.tx_cancel)), true,
                        AdapterView.OnItemClickListener { _, _, position, _ ->
                            if (position == 0) {
                                when (item.type) {
                                    0 -> {
                                        courseItems.remove(item)
                                        if (courseItems.isEmpty()) {
                                            refreshItems()
                                        } else {
                                            listView.removeItem(item)
                                        }
                                        recalculate()
                                    }
                                    1 -> {
                                        extraFeeItems.remove(item)
                                        if (extraFeeItems.isEmpty()) {
                                            refreshItems()
                                        } else {
                                            listView.removeItem(item)
                                        }
                                        recalculate()
                                    }
                                }
                            }
                        })
                return true
            }
        }
        return false
    }

    /**
     * Opens the price editor for a course row on item.clone(). Edits reach the row only through
     * updateEditableField when the dialog completes, after which the row is refreshed and prices
     * recalculated.
     */
    override fun onItemBind(item: TXESignUpItemModel) {
        if (item.type != 0) {
            return
        }
        if (item.item !is TXEEnrollCourseModelV2) {
            return
        }
        val dialog = SignUpEditPriceDialog.newInstance(item.clone() as TXESignUpItemModel)
        dialog.setCompleteListener(object : SignUpEditPriceDialog.CompleteListener {
            override fun onComplete(dialog: SignUpEditPriceDialog, data: TXESignUpItemModel) {
                dialog.dismiss()
                item.updateEditableField(data)
                listView.refreshItem(item)
                recalculate()
            }
        })
        dialog.show(supportFragmentManager, "SIGN_UP")
    }

    /**
     * Edits the extra fees attached to one course, choosing from course.feeItems; courses without
     * any are ignored. Confirming replaces item.extraFees entirely, and a null list clears it.
     * calculate() adds these fees' price to extraFeeTotal.
     */
    override fun onItemDelete(item: TXESignUpItemModel) {
        if (item.type != 0) {
            return
        }
        val course = item.item as? TXEEnrollCourseModelV2 ?: return
        val feeItems = course.feeItems
        if (feeItems.isEmpty()) {
            return
        }
        val fragment = ExtraFeeSelectFragment.newInstance(course.feeItems, item.extraFees)
        fragment.setOnConfirmListener(object : MultiPickerDialog.OnConfirmListener {
            override fun <T> onConfirm(dialog: MultiPickerDialog<*>?, list: List<T>?) {
                dialog?.dismiss()
                item.extraFees.clear()
                if (list != null) {
                    item.extraFees.addAll(list as Collection<TXEEnrollExtraFeeModelV2>)
                }
                listView.refreshItem(item)
                recalculate()
            }
        })
        fragment.show(supportFragmentManager, "SIGN_UP")
    }

    /**
     * If both the count and the chosen minutes are 0, the count is forced to 1 before the minutes
     * are set. The change then goes through onCountChanged, so the keyboard deferral applies here
     * too.
     */
    override fun onItemExpand(item: TXESignUpItemModel) {
        val dialog = MinutePickerDialog.newInstance(getString(R.string.txe_enroll_course_minute_dialog_title), item.minuteCount, 0, 50, 10)
        dialog.show(supportFragmentManager, "SIGN_UP", null, object : MinutePickerDialog.ValueSelectListener {
            override fun onValueSelected(value: Int) {
                if (item.count == 0 && value == 0) {
                    item.count = 1
                }
                item.setMinuteCount(value)
                listView.refreshItem(item)
                onCountChanged(item)
            }
        })
    }

    /**
     * While the keyboard is open, only calculatePending is set, and the recalculation runs later
     * when the keyboard closes or the user submits.
     */
    override fun onCountChanged(item: TXESignUpItemModel) {
        if (keyboardVisible) {
            calculatePending = true
        } else {
            recalculate()
        }
    }

    /**
     * Only the backup row reacts. It opens TXEEnrollBillActivity with 0L and the loaded backup
     * model.
     */
    override fun onItemRemove(model: TXESignUpItemModel) {
        if (model.type == 5) {
            TXEEnrollBillActivity.launchWithData(this, 0L, model.item as TXEEnrollBakUpModel?)
        }
    }

    /**
     * Rebuilds the rows and recalculates. It does not reload the campus rule, custom fields or
     * backup.
     */
    override fun onRefresh() {
        refreshItems()
        recalculate()
    }

    /**
     * An empty selection is always current. Otherwise the accepted model's requestTime must equal
     * the latest stamp. Example: a request stamped 1000 is out while calculateModel still holds
     * 900, so the result is false until a response stamped 1000 is applied.
     */
    private fun isCalculateCurrent(): Boolean {
        if (courseItems.isEmpty() && extraFeeItems.isEmpty()) {
            return true
        } else {
            val time = calculateModel?.requestTime ?: 0L
            return lastRequestTime == time
        }
    }

    private fun recalculate() {
        calculate(null)
    }

    /**
     * couponStudentId is passed through to the server. recalculate() passes null, and after an
     * order-key rejection the user's chosen coupon is passed again if isUserSelectedCoupon is set.
     * An empty selection clears the model and redraws without any request.
     */
    private fun calculate(couponStudentId: Long?) {
        calculatePending = false
        originPriceTotal = 0
        subtotal = 0
        extraFeeTotal = 0
        if (courseItems.isEmpty() && extraFeeItems.isEmpty()) {
            calculateModel = null
            lastRequestTime = 0
            calculated = true
            refreshCoupon()
            refreshAmountLabel()
            return
        }
        val requestFees = ArrayList<TXESignUpExtraFeeModel>()
        // Course subtotals and course-attached fee prices are summed. Example: courses with
        // subtotals 5000 and 3000, one of them carrying a 1000 fee, give subtotal 8000 and
        // extraFeeTotal 1000, so 9000 is sent as the expected amount.
        for (m in courseItems) {
            originPriceTotal += m.originPriceSubtotal
            subtotal += m.subtotal
            val fees = m.extraFees
            if (fees.isEmpty()) {
                continue
            }
            for (fee in fees) {
                extraFeeTotal += fee.price
                requestFees.add(TXESignUpExtraFeeModel(fee))
            }
        }
        // Standalone fees contribute their subtotal, while course-attached fees use price.
        for (m in extraFeeItems) {
            extraFeeTotal += m.subtotal
            requestFees.add(TXESignUpExtraFeeModel(m))
        }
        // The previous request is cancelled and the new stamp is taken before refreshCoupon, so
        // the coupon area switches to the spinner at once because the model is now stale.
        calculateRequest?.cancel()
        calculated = false
        lastRequestTime = System.currentTimeMillis()
        refreshCoupon()
        val courses = courseItems.map { item -> TXESignUpCourseModel(item) }
        calculateRequest = dataService.requestSignUpCalculate(
                this,
                calculateModel?.orderKey,
                lastRequestTime,
                courses,
                requestFees,
                student.id,
                student.campusId == getCampusId(),
                originPriceTotal + extraFeeTotal,
                subtotal + extraFeeTotal,
                couponStudentId,
                object : Callbacks.ItemCallback<TXESignUpCalculateModel> {
                    override fun onModelResult(rt: RequestResult, model: TXESignUpCalculateModel?, reference: Any?) {
                        // Responses that arrive after the screen is no longer active are ignored.
                        if (!isActive) return
                        if (0L == rt.code) {
                            // Only the response to the latest request is applied.
                            // applyCourseActivities then rewrites course activities and order from
                            // the result.
                            if ((model?.requestTime ?: 0L) == lastRequestTime) {
                                calculated = true
                                calculateModel = model
                                applyCourseActivities()
                            }
                        } else if (202044L == rt.code) {
                            // order key no longer valid
                            rt.showError()
                            // With orderKey cleared, the immediate recalculate goes out without a
                            // key and without a coupon id.
                            calculateModel?.orderKey = null
                            recalculate()
                        } else {
                            rt.showError()
                        }
                        // These run for every response, including stale or failed ones, so the
                        // spinner and total always reflect whether the model is current.
                        refreshCoupon()
                        refreshAmountLabel()
                    }
                }, null)
    }

    /**
     * Re-prices only the coupon on the existing orderKey, using the model's couponStudentId, or 0
     * when there is no model.
     */
    private fun calculateCouponAmount() {
        calculateRequest?.cancel()
        lastRequestTime = System.currentTimeMillis()
        refreshCoupon()
        calculateRequest = dataService.requestCouponCalc(
                this, calculateModel?.orderKey, lastRequestTime, (calculateModel?.couponStudentId ?: 0L),
                object : Callbacks.ItemCallback<TXECouponCalculateModel> {
                    override fun onModelResult(rt: RequestResult, model: TXECouponCalculateModel?, reference: Any?) {
                        if (!isActive) return
                        if (0L == rt.code) {
                            // Only four fields are copied into the existing model, and the others
                            // stay from the last full calculation. Copying requestTime makes
                            // isCalculateCurrent() true again.
                            if ((model?.requestTime ?: 0L) == lastRequestTime) {
                                calculateModel?.orderKey = model?.orderKey
                                calculateModel?.requestTime = model?.requestTime ?: 0L
                                calculateModel?.couponDeductionAmount = model?.couponDeductionAmount ?: 0L
                                calculateModel?.totalPayPrice = model?.totalPayPrice ?: 0L
                            }
                        } else if (202044L == rt.code) {
                            rt.showError()
                            calculateModel?.orderKey = null
                            // After a key rejection, a full calculation runs and keeps the user's
                            // coupon only if they picked it themselves.
                            calculate(if (calculateModel?.isUserSelectedCoupon == true) calculateModel?.couponStudentId else null)
                        } else {
                            rt.showError()
                        }
                        refreshCoupon()
                        refreshAmountLabel()
                    }
                }, null)
    }

    /**
     * Shows totalPayPrice, or 0 when there is no model. The first character of the formatted text
     * is drawn at 12sp.
     */
    private fun refreshAmountLabel() {
        val ssb = SpannableStringBuilder()
        ssb.append(binding.root.context.getString(R.string.tx_money_text, MoneyFormatter.formatCents(calculateModel?.totalPayPrice
                ?: 0L)))
        ssb.setSpan(AbsoluteSizeSpan(DensityUtil.spToPx(12f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAmount.text = ssb
    }

    /**
     * The arrow stays selected while the dialog is open and is cleared on dismiss.
     * originPriceTotal comes from the local totals, and every other amount comes from the server
     * model.
     */
    private fun showAmountDetail() {
        binding.ivAmountDetailArrow.isSelected = true
        val dialog = SignUpAmountDialog.Companion().newInstance(originPriceTotal, calculateModel?.totalCoursePrice
                ?: 0L, calculateModel?.activityDiscount ?: 0L, calculateModel?.couponDeductionAmount
                ?: 0L, calculateModel?.totalFeePrice ?: 0L, calculateModel?.totalPayPrice ?: 0L)
        dialog.setDismissListener(object : DismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                binding.ivAmountDetailArrow.isSelected = false
            }
        })
        dialog.show(supportFragmentManager, "SIGN_UP")
    }

    /**
     * Checks run in a fixed order: the selection is not empty, required custom fields are valid,
     * no recalculation is pending, the calculation is current, and a temp purchase's price is
     * unchanged. Only then are load failures handled. Each failing check shows feedback or starts
     * the missing work and returns, so the user must tap submit again.
     */
    private fun submit() {
        if (courseItems.isEmpty() && extraFeeItems.isEmpty()) {
            ToastUtil.showShortResId(R.string.txe_enroll_pls_select_item)
            return
        }
        var confirmInputFields: List<TXCustomFieldsModel.Field>? = null
        if (hasRemarkFields()) {
            // The cell returns the validated fields. A null or empty result, including the case
            // where the row has no bound cell, scrolls to the row instead of submitting.
            confirmInputFields = remarkItem.cell?.let { (it as SignUpCustomFieldsCell).fieldsWithCheck }
            if (confirmInputFields.isNullOrEmpty()) {
                listView.scrollToItem(remarkItem)
                return
            }
        }
        if (calculatePending) {
            recalculate()
            ToastUtil.showShortResId(R.string.txe_enroll_calculate_loading)
            return
        }
        if (!isCalculateCurrent()) {
            if (calculated) {
                calculateCouponAmount()
            } else {
                recalculate()
            }
            ToastUtil.showShortResId(R.string.txe_enroll_calculate_loading)
            return
        }
        // For a temp purchase, payPrice is scaled by 100 and compared with totalPayPrice. Example:
        // payPrice 12.5 gives 1250, and any other total blocks submission.
        if (student.tempSignupPurchaseId > 0 && (calculateModel?.totalPayPrice ?: 0L) != (student.payPrice * 100).toLong()) {
            ToastUtil.showShortResId(R.string.txe_activity_enroll_sign_up_has_charged_course_tag)
            return
        }
        // A state other than 3 counts as not loaded, including 0 or 1. A failed custom-fields row
        // (remarkItem) gets the custom-fields message, and a failed backup row gets the remark
        // message.
        val remarkOk = remarkItem.state == 3
        val backupOk = backupItem.state == 3
        if (!remarkOk || !backupOk) {
            val remarkTitle: String
            val remarkMsg: String
            if (!remarkOk && !backupOk) {
                remarkTitle = getString(R.string.txe_enroll_remark_and_fields_load_failed_title)
                remarkMsg = getString(R.string.txe_enroll_remark_and_fields_load_failed_msg)
            } else if (!remarkOk) {
                remarkTitle = getString(R.string.txe_enroll_custom_fields_load_failed_title)
                remarkMsg = getString(R.string.txe_enroll_custom_fields_load_failed_msg)
            } else {
                remarkTitle = getString(R.string.txe_enroll_remark_load_failed_title)
                remarkMsg = getString(R.string.txe_enroll_remark_load_failed_msg)
            }
            // The first button retries whatever failed and scrolls to it. The second submits
            // anyway with what is available.
            AlertDialogHelper.showDialog(this, remarkTitle, remarkMsg, getString(R.string.txe_enroll_reload),
                    AlertDialogHelper.ButtonClickListener {
                        it.dismiss()
                        if (!remarkOk) {
                            setRemarkItemState(1)
                            loadCustomFields()
                        }
                        if (!backupOk) {
                            setBackupItemState(1)
                            loadBackup()
                        }
                        if (!remarkOk) {
                            binding.listView.scrollToItem(remarkItem)
                        } else if (!backupOk) {
                            binding.listView.scrollToItem(backupItem)
                        }
                    }, getString(R.string.txe_enroll_goto_settlement), AlertDialogHelper.ButtonClickListener {
                it.dismiss()
                submitOrder(confirmInputFields)
            })
            return
        }
        submitOrder(confirmInputFields)
    }

    /**
     * Remark text and images are copied from the backup model only when it has loaded; otherwise
     * an empty remark model is sent. The loading dialog stays up until the callback runs.
     */
    private fun submitOrder(confirmInputFields: List<TXCustomFieldsModel.Field>?) {
        val remark = TXESignUpRemarkModel()
        if (backupItem.state == 3) {
            (backupItem.item as? TXEEnrollBakUpModel)?.apply {
                remark.remark = this@apply.remark
                this@apply.list?.forEach {
                    remark.imageList.add(TXESignUpRemarkModel.Image(it.url, it.storageId))
                }
            }
        }
        submitRequest?.cancel()
        LoadingDialog.show(this)
        submitRequest = dataService.requestSignUpOrder(
                this, calculateModel?.orderKey, confirmInputFields, remark, student.tempSignupPurchaseId, OrderType.NORMAL, calculateModel?.totalPayPrice
                ?: 0L, object : Callbacks.ItemCallback<TXESignUpOrderModel> {
            override fun onModelResult(rt: RequestResult, model: TXESignUpOrderModel?, reference: Any?) {
                if (!isActive) return
                LoadingDialog.dismissAll()
                // A completed order posts EnrollSuccessEvent and opens the success screen. Any
                // other status opens the charge screen for the same purchase. Both paths finish
                // this screen.
                if (0L == rt.code) {
                    if (model?.status == EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
                        val event = EnrollSuccessEvent()
                        event.purchaseId = model.signupPurchaseId
                        EventUtils.postEvent(event)
                        TXEEnrollSuccessActivity.start(this@TXESignUpActivity, model.signupPurchaseId)
                    } else {
                        TXEEnrollChargeActivity.launchWithPurchaseId(this@TXESignUpActivity, this@TXESignUpActivity, model!!.signupPurchaseId)
                    }
                    finish()
                } else if (202044L == rt.code) {
                    rt.showError()
                    calculateModel?.orderKey = null
                    calculate(if (calculateModel?.isUserSelectedCoupon == true) calculateModel?.couponStudentId else null)
                } else {
                    rt.showError()
                }
            }
        }, null)
    }

    /**
     * The picker opens only when the calculation is current and the model has a coupon id other
     * than -3. A selection sets the coupon id and deduction on the model, marks them user-chosen,
     * and then re-prices the coupon.
     */
    private fun showCouponPicker() {
        // couponStudentId -3: the student has no coupons at all
        if (isCalculateCurrent() && (calculateModel?.couponStudentId ?: -3L) != -3L) {
            calculateModel?.run {
                val cm = TXESignUpCouponModel()
                cm.couponStudentId = calculateModel?.couponStudentId ?: -1L
                CouponSelectDialog.newInstance(this@TXESignUpActivity, orderKey
                        ?: "", cm).run {
                    setListener(object : CouponSelectDialog.OnCouponSelectListener {
                        override fun onSelected(dialogFragment: CouponSelectDialog, view: View, model: TXESignUpCouponModel) {
                            calculateModel?.couponStudentId = model.couponStudentId
                            calculateModel?.couponDeductionAmount = model.coupon.price
                            calculateModel?.isUserSelectedCoupon = true
                            refreshCoupon()
                            calculateCouponAmount()
                        }

                    })
                    show(supportFragmentManager, "SIGN_UP")
                }
            }
        }
    }

    /**
     * A stale calculation shows the spinner and hides the arrow and text. Otherwise the coupon id
     * picks the display: a null model counts as -3, which shows no arrow; -1 shows
     * R.string.txe_coupons_no_use_coupons in red; -2 shows R.string.txe_coupons_no_usable_coupons.
     * Any other value shows "-" and the deduction.
     */
    private fun refreshCoupon() {
        if (!isCalculateCurrent()) {
            binding.ivCouponArrow.visibility = View.GONE
            binding.pbCalculate.visibility = View.VISIBLE
            binding.tvCoupon.text = ""
            return
        }
        binding.pbCalculate.visibility = View.GONE
        when (calculateModel?.couponStudentId ?: -3L) {
            -3L -> {
                binding.tvCoupon.setText(R.string.txe_coupons_no_coupons)
                binding.ivCouponArrow.visibility = View.GONE
            }
            -1L -> {
                binding.ivCouponArrow.visibility = View.VISIBLE
                val ssb = SpannableStringBuilder()
                ssb.append(getString(R.string.txe_coupons_no_use_coupons))
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.TX_CO_RED)), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvCoupon.text = ssb
            }
            -2L -> {
                binding.tvCoupon.setText(R.string.txe_coupons_no_usable_coupons)
                binding.ivCouponArrow.visibility = View.VISIBLE
            }
            else -> {
                binding.ivCouponArrow.visibility = View.VISIBLE
                val ssb = SpannableStringBuilder()
                ssb.append("-").append(getString(R.string.tx_money_text, MoneyFormatter.formatCents(calculateModel?.couponDeductionAmount
                        ?: 0L)))
                // The first two characters, the "-" and the first character of the formatted
                // amount, are drawn at 13sp, and the rest at 18sp.
                ssb.setSpan(AbsoluteSizeSpan(DensityUtil.spToPx(13f)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(AbsoluteSizeSpan(DensityUtil.spToPx(18f)), 2, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.TX_CO_RED)), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvCoupon.text = ssb
            }
        }
    }

    /**
     * Extra fees are shown only when the response code is 0 or 1012020018 and the rule enables
     * them; any other outcome hides the section. The list is rebuilt in either case.
     */
    private fun loadCampusRule() {
        CampusInfoRepository.getInstance(this).getCampusService().getCampusRule(this, object : Callbacks.ItemCallback<TXCampusRuleModel> {
            override fun onModelResult(rt: RequestResult, model: TXCampusRuleModel?, reference: Any?) {
                showExtraFee = (0L == rt.code || 1012020018L == rt.code) && model?.isExtraFeeEnable()
                        ?: false
                refreshItems()
            }
        })
    }

    /**
     * Success stores the model and marks the row loaded (3). Failure marks it 2, which a tap, a
     * network change or the submit dialog can retry.
     */
    private fun loadBackup() {
        backupRequest?.cancel()
        backupRequest = dataService.requestBackUpList(this, student.tempSignupPurchaseId, object : Callbacks.ItemCallback<TXEEnrollBakUpModel> {
            override fun onModelResult(rt: RequestResult, model: TXEEnrollBakUpModel?, reference: Any?) {
                if (!isActive) return
                if (0L == rt.code) {
                    setBackupItemState(3, model)
                } else {
                    rt.showError()
                    setBackupItemState(2)
                }
            }
        }, null)
    }

    /**
     * The item is replaced along with the state, so calling without a model drops any previously
     * loaded backup.
     */
    private fun setBackupItemState(state: Int, item: TXEEnrollBakUpModel? = null) {
        backupItem.state = state
        backupItem.item = item
        listView.refreshItem(backupItem)
    }

    /**
     * Loaded with an empty list counts as having no fields, so the row stays hidden and submit()
     * skips field validation.
     */
    private fun hasRemarkFields(): Boolean {
        return remarkItem.state == 3 && (remarkItem.item as? List<*>)?.isNotEmpty() ?: false
    }

    /**
     * Success stores the field list and marks the row loaded. Failure marks it 2 for retry.
     */
    private fun loadCustomFields() {
        fieldsRequest?.cancel()
        fieldsRequest = dataService.requestCustomField(this, 0, FieldSubModuleId.ENROLL, object : ServiceDataRequester.ListCallback<TXCustomFieldsModel.Field> {
            override fun onListResult(rt: RequestResult, list: MutableList<TXCustomFieldsModel.Field>?, reference: Any?) {
                if (!isActive) return
                if (0L == rt.code) {
                    setRemarkItemState(3, list)
                } else {
                    rt.showError()
                    setRemarkItemState(2)
                }
            }

        }, null)
    }

    /**
     * The row is visible while loading (1), failed (2), or loaded with fields. Moving from hidden
     * to visible inserts it just before backupItem, keeping the backup row last. Visible to
     * visible refreshes the row, visible to hidden removes it, and hidden to hidden does nothing.
     * Example: 0 followed by 3 with an empty list changes nothing.
     */
    private fun setRemarkItemState(state: Int, item: List<TXCustomFieldsModel.Field>? = null) {
        val wasShown = remarkItem.state == 2 || remarkItem.state == 1 || hasRemarkFields()
        remarkItem.state = state
        remarkItem.item = item
        val isShown = state == 2 || state == 1 || hasRemarkFields()
        if (!wasShown) {
            if (isShown) {
                listView.insertItemBefore(remarkItem, backupItem)
            }
        } else if (isShown) {
            listView.refreshItem(remarkItem)
        } else {
            listView.removeItem(remarkItem)
        }
    }

    /**
     * Row order is the header, courses or placeholder 2, fees or placeholder 3 (only if
     * showExtraFee), the custom-fields row if visible, and the backup row. Placeholders are new
     * objects on each rebuild.
     */
    private fun refreshItems() {
        val items = ArrayList<TXESignUpItemModel>()
        if (tempSignupItem != null) {
            items.add(tempSignupItem!!)
        }
        if (courseItems.isEmpty()) {
            items.add(TXESignUpItemModel(2))
        } else {
            items.addAll(courseItems)
        }
        if (showExtraFee) {
            if (extraFeeItems.isEmpty()) {
                items.add(TXESignUpItemModel(3))
            } else {
                items.addAll(extraFeeItems)
            }
        }
        if (remarkItem.state == 2 || remarkItem.state == 1 || hasRemarkFields()) {
            items.add(remarkItem)
        }
        items.add(backupItem)
        listView.setAllData(items)
    }

    /**
     * A null or empty result changes nothing and triggers no recalculation. Otherwise new courses
     * are appended after existing ones, then the list is rebuilt and prices recalculated.
     */
    private fun addCourses(list: List<TXESignUpItemModel>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        for (m in list) {
            if (!courseItems.contains(m)) {
                courseItems.add(m)
            }
        }
        refreshItems()
        recalculate()
    }

    /**
     * Same as addCourses, for standalone extra fees.
     */
    private fun addExtraFees(list: List<TXESignUpItemModel>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        for (m in list) {
            if (!extraFeeItems.contains(m)) {
                extraFeeItems.add(m)
            }
        }
        refreshItems()
        recalculate()
    }

    // activityTag: 0 only course of the activity, 1 first, 2 middle, 3 last
    private fun applyCourseActivities() {
        // courseItems is rebuilt from the server's activity groups, visiting groups in order and
        // course ids within each group. Each matched course gets its group's activity and a tag
        // for its position, and the set ends up holding only the courses named in courseActivity.
        // Example: groups [7, 9] and [4] order the courses 7 (tag 1), 9 (tag 3), 4 (tag 0).
        val model = calculateModel ?: return
        val activityItems = LinkedHashSet<TXESignUpItemModel>()
        model.courseActivity?.forEach {
            val firstId = it.courseIds.firstOrNull()
            val lastId = it.courseIds.lastOrNull()
            for (courseId in it.courseIds) {
                val m = courseItems.find { item ->
                    (item.item as TXEEnrollCourseModelV2).id == courseId
                }
                if (m != null) {
                    m.activity = it.activity
                    m.activityTag = when {
                        courseId == firstId && courseId == lastId -> 0
                        courseId == firstId -> 1
                        courseId == lastId -> 3
                        else -> 2
                    }
                    activityItems.add(m)
                }
            }
        }
        courseItems.clear()
        courseItems.addAll(activityItems)
        refreshItems()
    }

    /**
     * Cancelled results are ignored. Both choosers return their list under "intent.data.list",
     * which is wrapped in row models and merged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1001 -> {
                data?.let { intent ->
                    addCourses((intent.getSerializableExtra("intent.data.list") as List<TXEEnrollCourseModelV2>).map { item ->
                        TXESignUpItemModel(item)
                    })
                }
            }
            1002 -> {
                data?.let { intent ->
                    addExtraFees((intent.getSerializableExtra("intent.data.list") as List<TXEEnrollExtraFeeModelV2>).map { item ->
                        TXESignUpItemModel(item)
                    })
                }
            }
        }
    }

    /**
     * Unregisters the network listener and cancels every pending request, so none of their
     * callbacks reach a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        TXNetworkChangeManager.getInstance().removeListener(networkListener)
        calculateRequest?.cancel()
        calculateRequest = null
        submitRequest?.cancel()
        submitRequest = null
        backupRequest?.cancel()
        backupRequest = null
        fieldsRequest?.cancel()
        fieldsRequest = null
    }

    /**
     * Replaces the backup row with the model parsed from event.json and marks it loaded (3), which
     * also clears a failed state.
     */
    fun onEventMainThread(event: RemarkUpdatedEvent) {
        setBackupItemState(3, JsonUtils.fromJson(event.json, TXEEnrollBakUpModel::class.java))
    }
}
