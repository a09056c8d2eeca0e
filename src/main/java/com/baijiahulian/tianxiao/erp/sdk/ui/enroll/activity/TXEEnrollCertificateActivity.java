/*
 * Shows one enrollment order's certificate. It reads the purchase id and initial status from the
 * intent, then loads the order table, backup remarks and, for some order types, custom fields.
 * These are bound into status-dependent panels and one inflated row per course or extra fee. The
 * server's order status decides which panels, bottom buttons and title menu items appear. Clicks
 * route through onClick to charge, refund, quit-class, transfer and field screens, whose results
 * return through onActivityResult. Event-bus handlers reload, rebind or close the screen, and
 * handleStatusChange reopens it under a new status.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollOrderCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollOrderExtraFeeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.quitclassrecord.TXEQuitClassRecordActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.rechargedetail.TXEEnrollRechargeDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.record.TXETransferRecordActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.refund.TXETransferRefundActivity;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.views.TXGridView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CancelSignupFinishEvent;
import unnamed.ConfirmDialog;
import unnamed.DurationFormatter;
import unnamed.EnrollApi;
import unnamed.EnrollSuccessEvent;
import unnamed.ImageHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.EnrollChargedEvent;
import unnamed.MoneyFormatter;
import unnamed.OrgBalanceTransferDialog;
import unnamed.StudentClassChangedEvent;
import unnamed.RefreshSignupEvent;
import unnamed.RemarkUpdatedEvent;
import unnamed.ServiceDataRequester;
import unnamed.TipsPopup;
import unnamed.ToastUtil;

/**
 * The activity is its own click listener for the bottom buttons, the remark editor, the other-info
 * row and every button inside the inflated course and fee rows. onClick dispatches by view id, and
 * each row button carries its course or fee model as the view tag.
 */
public class TXEEnrollCertificateActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Carries the EnrollRecordStatus enum as a Serializable extra. readIntentExtras reads it back
     * with getSerializableExtra and casts it.
     */
    private static final String INTENT_IN_STRING_IS_CHARGED_KEY = "INTENT_IN_STRING_IS_CHARGED_KEY";
    /**
     * Holds the long purchase id. A missing or non-positive value makes readIntentExtras close the
     * activity.
     */
    private static final String INTENT_IN_STRING_PURCHASE_ID_KEY = "INTENT_IN_STRING_PURCHASE_ID_KEY";
    private static final String INTENT_IN_BOOL_IS_FOR_SCAN = "INTENT_IN_BOOL_IS_FOR_SCAN";
    /**
     * When true, bindCourseList hides the quit-class button on course rows and both refund buttons
     * on fee rows.
     */
    private static final String INTENT_IN_BOOL_IS_HIDE_QUIT_CLASS_BTN = "INTENT_IN_BOOL_IS_HIDE_QUIT_CLASS_BTN";
    /**
     * Read in isParamsValid. None of the four launch helpers here set it, so it is false unless a
     * caller adds it. When true, it switches the title stub and title-bar type. It also turns off
     * the bottom buttons, remark editing, the title menu, row buttons and custom fields.
     */
    private static final String INTENT_FROM_POS = "intent.from.pos";
    /**
     * All view fields below are looked up once in bindViews and then reused by every bind method.
     */
    public LinearLayout selectedCourseLayout;
    public LinearLayout payMsgLayout;
    public TextView studentNameTv;
    public TextView studentPhoneTv;
    public TXMoneyView totalPayMoney;
    public TXMoneyView totalFreeMoney;
    public TextView totalPayTitleTv;
    public ImageView chargeStateIv;
    public TextView chargeStateTv;
    public TextView billNumberTv;
    public TextView payTypeTv;
    public TextView payTimeTv;
    public TextView signupTimeTv;
    public TextView bottomTv;
    public TextView bottomLeftTv;
    public LinearLayout bottomLayout;
    public TextView editBakTv;
    public TXGridView bakImageGrid;
    public TextView bakContentTv;
    public View signupTimeLayout;
    public View totalFreeLayout;
    public View withChargeLayout;
    public TextView withAllFeeTv;
    public TextView feePreferentialTv;
    public TextView clockTipsTv;
    public View clockLayout;
    public View courseTotalLayout;
    public LinearLayout quickChargeLayout;
    public TXMoneyView quickChargeMoney;
    public TextView transferTv;
    public View bottomPayInfoLayout;
    public TextView refundPayInfoTv;
    public View otherInfoLayout;
    /**
     * Starts as the intent status for updateChargeState. bindEnrollTable then overwrites it with
     * the server status, which onClick and bindCourseList branch on.
     */
    public TXErpModelConst.EnrollRecordStatus enrollStatus;
    /**
     * Created in initAdapter, which initData runs before loadBakUp, so bindBakUpModel always finds
     * it.
     */
    public BakImageAdapter bakAdapter;
    /**
     * Fetched in readIntentExtras. Every load and the cancel and delete listeners use it, so
     * readIntentExtras must run before any request.
     */
    public EnrollApi enrollService;
    /**
     * Null until the first successful load. onClick guards the bottom actions on it. The row
     * buttons and the title menu only exist after bindEnrollTable has stored it.
     */
    public TXEOrgEnrollTableModel enrollTable;
    /**
     * Filled by loadCustomFields or by the field editor's result under request 2001, and sent back
     * to that editor as JSON.
     */
    public List<TXCustomFieldsModel.Field> customFields;
    /**
     * Comes from the intent, then bindEnrollTable replaces it with signupPurchaseId. Loads,
     * reloads, event matching and child screens all use the current value.
     */
    public long purchaseId;
    /**
     * Taken from the order table and passed to the quit-class and quit-record screens.
     */
    public long userId;
    public boolean fromPos;
    public boolean hideQuitClassBtn;
    /**
     * Starts the certificate without the scan or hide-quit flags, so readIntentExtras reads both
     * as false. The campus context is put on the intent for the new screen.
     */
    static public void launch(CampusContext cc, TXErpModelConst.EnrollRecordStatus enrollStatus, long purchaseId) {
        Intent intent = new Intent(cc.getAndroidContext(), TXEEnrollCertificateActivity.class);
        intent.putExtra(INTENT_IN_STRING_IS_CHARGED_KEY, enrollStatus);
        intent.putExtra(INTENT_IN_STRING_PURCHASE_ID_KEY, purchaseId);
        CampusUtils.putCampusToIntent(intent, cc);
        cc.getAndroidContext().startActivity(intent);
    }

    /**
     * handleStatusChange also uses this helper to reopen the screen under a new status, passing
     * isForScan as false.
     */
    static public void launchForScan(CampusContext cc, TXErpModelConst.EnrollRecordStatus enrollStatus, long purchaseId, boolean isForScan) {
        Intent intent = new Intent(cc.getAndroidContext(), TXEEnrollCertificateActivity.class);
        intent.putExtra(INTENT_IN_STRING_IS_CHARGED_KEY, enrollStatus);
        intent.putExtra(INTENT_IN_STRING_PURCHASE_ID_KEY, purchaseId);
        intent.putExtra(INTENT_IN_BOOL_IS_FOR_SCAN, isForScan);
        CampusUtils.putCampusToIntent(intent, cc);
        cc.getAndroidContext().startActivity(intent);
    }

    /**
     * Same as launchForScan, plus the hide-quit-class flag that bindCourseList checks.
     */
    static public void launchHideQuitBtn(CampusContext cc, TXErpModelConst.EnrollRecordStatus enrollStatus, long purchaseId, boolean hideQuitClassBtn, boolean isForScan) {
        Intent intent = new Intent(cc.getAndroidContext(), TXEEnrollCertificateActivity.class);
        intent.putExtra(INTENT_IN_STRING_IS_CHARGED_KEY, enrollStatus);
        intent.putExtra(INTENT_IN_STRING_PURCHASE_ID_KEY, purchaseId);
        intent.putExtra(INTENT_IN_BOOL_IS_HIDE_QUIT_CLASS_BTN, hideQuitClassBtn);
        intent.putExtra(INTENT_IN_BOOL_IS_FOR_SCAN, isForScan);
        CampusUtils.putCampusToIntent(intent, cc);
        cc.getAndroidContext().startActivity(intent);
    }

    /**
     * Starts the screen from a fragment for a result. When a child screen returns RESULT_OK under
     * any code other than 2001, this activity sets RESULT_OK and finishes, so the fragment
     * receives it.
     */
    static public void launchForResult(Fragment f, TXErpModelConst.EnrollRecordStatus enrollStatus, long purchaseId, boolean isForScan, int requestCode, CampusContext cc) {
        Intent intent = new Intent(f.getContext(), TXEEnrollCertificateActivity.class);
        intent.putExtra(INTENT_IN_STRING_IS_CHARGED_KEY, enrollStatus);
        intent.putExtra(INTENT_IN_STRING_PURCHASE_ID_KEY, purchaseId);
        intent.putExtra(INTENT_IN_BOOL_IS_FOR_SCAN, isForScan);
        CampusUtils.putCampusToIntent(intent, cc);
        f.startActivityForResult(intent, requestCode);
    }

    /**
     * These static accessors let the menu, confirm and callback classes in this package reach the
     * owner's id, service and status helpers.
     */
    public static long getPurchaseId(TXEEnrollCertificateActivity activity) {
        return activity.purchaseId;
    }

    public static EnrollApi getEnrollService(TXEEnrollCertificateActivity activity) {
        return activity.enrollService;
    }

    public static void finishWithStatus(TXEEnrollCertificateActivity activity, TXErpModelConst.EnrollRecordStatus status) {
        activity.handleStatusChange(status);
    }

    public static void promptHasPayed(TXEEnrollCertificateActivity activity) {
        activity.showHasPayedHint();
    }

    /**
     * Shows a blocking loading dialog and requests the order table, passing the id as a string. On
     * code 0 it binds the result; any other code shows the server message as a toast.
     */
    public final void loadEnrollTable(final long purchaseId) {

        LoadingDialogs.show(this, getString(R.string.tx_loading));

        enrollService.requestEnrollTable(this, String.valueOf(purchaseId), new ServiceDataRequester.ModelCallback<TXEOrgEnrollTableModel>() {

            @Override
            public void onModelResult(RequestResult error, TXEOrgEnrollTableModel m, Object tag) {
                // Returning here skips both the dismiss and the binding, so views of an inactive
                // activity are never touched.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (0 == error.code) {
                    bindEnrollTable(m);
                } else {
                    ToastUtil.showShortText(TXEEnrollCertificateActivity.this, error.message);
                }
            }
        }, null);
    }

    /**
     * Picks the field sub-module from the order type. RECHARGE and TRANSFER map to their own ids,
     * and anything else, such as NORMAL, maps to ENROLL. Failures and empty lists are silent and
     * leave the other-info row as it was.
     */
    public final void loadCustomFields(final long purchaseId, TXErpModelConst.OrderType orderType) {
        if (fromPos) {
            return;
        }
        TXErpModelConst.FieldSubModuleId subModuleId = TXErpModelConst.FieldSubModuleId.ENROLL;
        if (orderType == TXErpModelConst.OrderType.RECHARGE) {
            subModuleId = TXErpModelConst.FieldSubModuleId.RECHARGE;
        } else if (orderType == TXErpModelConst.OrderType.TRANSFER) {
            subModuleId = TXErpModelConst.FieldSubModuleId.TRANSFER;
        }
        enrollService.requestCustomField(this, purchaseId, subModuleId, new ServiceDataRequester.ListCallback<TXCustomFieldsModel.Field>() {
            @Override
            public void onListResult(RequestResult error, List<TXCustomFieldsModel.Field> list, Object tag) {
                // This is the only place the row is made visible, and nothing hides it again. A
                // later empty reply therefore leaves an earlier one on screen.
                if (0 == error.code && list != null && !list.isEmpty()) {
                    customFields = list;
                    otherInfoLayout.setVisibility(View.VISIBLE);
                    otherInfoLayout.setOnClickListener(TXEEnrollCertificateActivity.this);
                }
            }
        }, null);
    }

    /**
     * Loads remarks and pictures without a loading dialog or an isActive check. Success goes to
     * bindBakUpModel and failure to a toast with the server message.
     */
    public final void loadBakUp(long purchaseId) {

        enrollService.requestBackUpList(this, purchaseId, new ServiceDataRequester.ModelCallback<TXEEnrollBakUpModel>() {
            @Override
            public void onModelResult(RequestResult error, TXEEnrollBakUpModel m, Object tag) {
                if (0 == error.code) {
                    bindBakUpModel(m);
                } else {
                    ToastUtil.showShortText(TXEEnrollCertificateActivity.this, error.message);
                }
            }
        }, null);
    }


    /**
     * The order of steps matters. readIntentExtras sets the service, id and status. bindViews
     * finds the views that updateChargeState and initAdapter write to. Only then do the two loads
     * start, since their callbacks bind into those views and the adapter.
     */
    public final void initData() {
        readIntentExtras();
        bindViews();
        updateChargeState();
        initAdapter();
        loadEnrollTable(purchaseId);
        loadBakUp(purchaseId);
    }

    /**
     * Reads fromPos, sets the layout, then inflates one of two title stubs depending on it, and
     * always returns true. bindViews and getTitleBarType depend on the layout and the flag set
     * here.
     */
    @Override
    public boolean isParamsValid() {
        fromPos = getIntent().getBooleanExtra(INTENT_FROM_POS, false);
        setContentView(R.layout.txe_activity_enroll_certificate);

        if(fromPos){
            final ViewStub viewStub = (ViewStub)findViewById(R.id.vs_title_pos);
            viewStub.inflate();
        } else{
            final ViewStub viewStub = (ViewStub)findViewById(R.id.vs_title);
            viewStub.inflate();
        }

        return true;
    }

    /**
     * Takes the enroll service from the campus components for this activity, then reads the
     * status, purchase id and hide-quit flag from the intent.
     */
    public final void readIntentExtras() {
        enrollService = CampusComponents.getInstance(this).getStudentService();
        if (getIntent() != null) {
            enrollStatus = (TXErpModelConst.EnrollRecordStatus) getIntent().getSerializableExtra(INTENT_IN_STRING_IS_CHARGED_KEY);
            purchaseId = getIntent().getLongExtra(INTENT_IN_STRING_PURCHASE_ID_KEY, 0);
            boolean isForScan = getIntent().getBooleanExtra(INTENT_IN_BOOL_IS_FOR_SCAN, false);
            hideQuitClassBtn = getIntent().getBooleanExtra(INTENT_IN_BOOL_IS_HIDE_QUIT_CLASS_BTN, false);
            // A missing id extra defaults to 0, so both a missing id and any non-positive id close
            // the screen.
            if (purchaseId <= 0) {
                finish();
            }
        }
    }

    /**
     * Reached through promptHasPayed from the cancel callback. Closing the alert treats the order
     * as complete and reopens the screen in that state through handleStatusChange.
     */
    public final void showHasPayedHint() {
        ConfirmDialog.showAlert(this, null, getString(R.string.txe_enroll_charge_cancel_signup_has_payed_hint), getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {

            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                handleStatusChange(TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE);
            }
        });
    }

    /**
     * Draws an early status header from the intent status before the table loads. Only COMPLETE
     * and CANCEL are handled here; other statuses keep the layout defaults until bindEnrollTable.
     */
    public final void updateChargeState() {
        if (enrollStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
            bottomLayout.setVisibility(View.GONE);
            chargeStateTv.setText(R.string.txe_enroll_certificate_enroll_complete);
            chargeStateIv.setImageResource(R.drawable.txe_ic_charge_state_success);
        } else if (enrollStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL) {
            bottomLayout.setVisibility(View.VISIBLE);
            chargeStateTv.setText(R.string.txe_enroll_certificate_enroll_cancel);
            chargeStateIv.setImageResource(R.drawable.txe_ic_charge_state_cancel);
        }
    }

    /**
     * In POS mode a fixed title-bar type replaces the base class's choice.
     */
    @Override
    public int getTitleBarType() {
        if(fromPos){
            return 3;
        }
        return super.getTitleBarType();
    }

    public final void initAdapter() {
        bakAdapter = new BakImageAdapter();
        bakImageGrid.setAdapter(bakAdapter);
    }


    /**
     * After the lookups, POS mode leaves the bottom buttons and the remark editor without a click
     * listener, so they do nothing when tapped.
     */
    public final void bindViews() {
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_enroll_certificate));
        selectedCourseLayout = (LinearLayout) findViewById(R.id.enroll_certificate_selected_course_certificate);
        payMsgLayout = (LinearLayout) findViewById(R.id.enroll_certificate_pay_msg_ll);
        studentNameTv = (TextView) findViewById(R.id.enroll_certificate_student_name);
        studentPhoneTv = (TextView) findViewById(R.id.enroll_certificate_student_telephone);
        totalPayMoney = (TXMoneyView) findViewById(R.id.enroll_certificate_course_total_pay);
        totalPayTitleTv = (TextView) findViewById(R.id.enroll_certificate_course_total_pay_title);
        chargeStateIv = (ImageView) findViewById(R.id.enroll_certificate_charge_state_iv);
        chargeStateTv = (TextView) findViewById(R.id.enroll_certificate_charge_state_tv);
        billNumberTv = (TextView) findViewById(R.id.enroll_certificate_bill_number_tv);
        payTypeTv = (TextView) findViewById(R.id.enroll_certificate_course_pay_type);
        payTimeTv = (TextView) findViewById(R.id.enroll_certificate_course_pay_time);
        signupTimeTv = (TextView) findViewById(R.id.enroll_certificate_course_signup_time);
        bottomTv = (TextView) findViewById(R.id.txe_enroll_certificate_bottom_tv);
        bottomLeftTv = (TextView) findViewById(R.id.txe_enroll_certificate_bottom_left_tv);
        bottomLayout = (LinearLayout) findViewById(R.id.txe_enroll_certificate_bottom_ll);
        editBakTv = (TextView) findViewById(R.id.txe_enroll_certificate_edit_bak);
        bakImageGrid = (TXGridView) findViewById(R.id.txe_enroll_certificate_bak_img);
        bakContentTv = (TextView) findViewById(R.id.txe_enroll_certificate_bak_content);
        signupTimeLayout = findViewById(R.id.enroll_certificate_course_signup_time_ll);
        totalFreeLayout = findViewById(R.id.enroll_certificate_course_total_free_ll);
        totalFreeMoney = (TXMoneyView) findViewById(R.id.enroll_certificate_course_total_free);
        withChargeLayout = findViewById(R.id.txe_enroll_certificate_with_charge_layout);
        withAllFeeTv = (TextView) findViewById(R.id.txe_enroll_certificate_with_all_fee);
        feePreferentialTv = (TextView) findViewById(R.id.txe_enroll_certificate_with_fee_preferential);
        clockTipsTv = (TextView) findViewById(R.id.tv_clock_tips);
        clockLayout = findViewById(R.id.ll_clock);
        courseTotalLayout = findViewById(R.id.txe_enroll_certificate_course_total_ll);
        transferTv = (TextView) findViewById(R.id.enroll_certificate_tv_transfer);
        bottomPayInfoLayout = findViewById(R.id.txe_enroll_certificate_ll_bottom_pay_info);
        refundPayInfoTv = (TextView) findViewById(R.id.txe_enroll_certificate_tv_refund_pay_info);
        quickChargeLayout = (LinearLayout) findViewById(R.id.ll_quick_charge);
        quickChargeMoney = (TXMoneyView) findViewById(R.id.mv_quick_charge);
        otherInfoLayout = findViewById(R.id.layout_other_info);
        if(fromPos){
            bottomTv.setOnClickListener(null);
            bottomLeftTv.setOnClickListener(null);
            editBakTv.setOnClickListener(null);
        } else {
            bottomTv.setOnClickListener(this);
            bottomLeftTv.setOnClickListener(this);
            editBakTv.setOnClickListener(this);
        }
        // These zero amounts are placeholders until bindEnrollTable writes the real totals.
        withAllFeeTv.setText(getString(R.string.txe_course_pay, 0d));
        feePreferentialTv.setText(getString(R.string.txe_enroll_deal_with_fee_preferential, 0d));
    }

    /**
     * The view tag says what to quit. A course passes its orgCourseId with fee id 0; a fee passes
     * course id 0 and its feeItemId. The result returns under request code 10001 through
     * onActivityResult's non-2001 branch.
     */
    public final void onQuitClassClick(View view) {
        Object tag = view.getTag();
        if (null == tag) {
            return;
        }
        if (tag instanceof TXEEnrollOrderCourseModel) {
            TXEEnrollOrderCourseModel courseModel = (TXEEnrollOrderCourseModel) tag;
            // enrollTable is non-null here, because row buttons only exist after bindEnrollTable
            // has stored it.
            TXEEnrollQuitClassActivity.launch(this, purchaseId, courseModel.orgCourseId, 0, userId, enrollTable.studentId, 10001, this);
        } else if (tag instanceof TXEEnrollOrderExtraFeeModel) {
            TXEEnrollOrderExtraFeeModel feeModel = (TXEEnrollOrderExtraFeeModel) tag;
            TXEEnrollQuitClassActivity.launch(this, purchaseId, 0, feeModel.feeItemId, userId, enrollTable.studentId, 10001, this);
        }
    }

    /**
     * Opens the quit or refund record for the tagged course or fee, using the same id convention
     * as onQuitClassClick.
     */
    public final void onQuitRecordClick(View view) {
        Object tag = view.getTag();
        if (null == tag) {
            return;
        }
        if (tag instanceof TXEEnrollOrderCourseModel) {
            TXEEnrollOrderCourseModel courseModel = (TXEEnrollOrderCourseModel) tag;
            TXEQuitClassRecordActivity.launch(this, purchaseId, courseModel.orgCourseId, 0, userId);
        } else if (tag instanceof TXEEnrollOrderExtraFeeModel) {
            TXEEnrollOrderExtraFeeModel feeModel = (TXEEnrollOrderExtraFeeModel) tag;
            TXEQuitClassRecordActivity.launch(this, purchaseId, 0, feeModel.feeItemId, userId);
        }
    }

    /**
     * 转班
     * @param view
     */
    public final void onTransferClassClick(View view) {
        Object tag = view.getTag();
        if (null == tag) {
            return;
        }
        // Fee rows also tag their transfer button, but only course models lead on. The transfer
        // record screen is keyed by the order's signupPurchaseId and the course's classId.
        if(!(tag instanceof TXEEnrollOrderCourseModel)){
            return;
        }
        TXEEnrollOrderCourseModel courseModel = (TXEEnrollOrderCourseModel)tag;
        TXETransferRecordActivity.launch(this,enrollTable.signupPurchaseId,courseModel.classId);
    }

    /**
     * Applies a loaded order to the whole screen. It stores the order, updates ids and status, and
     * rebuilds the title menu. It then sets the status panels, the transfer overrides, the header
     * fields and totals, and finally rebuilds the course and fee rows. A null table changes
     * nothing.
     */
    public final void bindEnrollTable(TXEOrgEnrollTableModel enrollTable) {

        if (null == enrollTable) {
            return;
        }
        // Only NORMAL, TRANSFER and RECHARGE orders load custom fields; QUICK orders do not. The
        // call runs before purchaseId is replaced below, so it uses the id from the intent or from
        // the previous load.
        if (enrollTable.orderType == TXErpModelConst.OrderType.NORMAL || enrollTable.orderType == TXErpModelConst.OrderType.TRANSFER || enrollTable.orderType == TXErpModelConst.OrderType.RECHARGE) {
            loadCustomFields(purchaseId, enrollTable.orderType);
        }
        this.enrollTable = enrollTable;
        // From here on the id is the server's signupPurchaseId, which reloads, EnrollChargedEvent
        // matching and child screens all use.
        this.purchaseId = enrollTable.signupPurchaseId;
        this.userId = enrollTable.userId;

        this.enrollStatus = enrollTable.status;
        // setupBottomMenu must see the new status, since the status decides between the delete
        // item, the cancel item or no menu.
        setupBottomMenu(enrollStatus, enrollTable.orderType);
        if (enrollStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
            chargeStateTv.setText(R.string.txe_enroll_certificate_enroll_complete);
            chargeStateIv.setImageResource(R.drawable.txe_ic_charge_state_success);
            clockLayout.setVisibility(View.GONE);
            editBakTv.setVisibility(View.GONE);
            courseTotalLayout.setVisibility(View.VISIBLE);
            totalFreeLayout.setVisibility(View.VISIBLE);
            totalPayTitleTv.setText(R.string.txe_enroll_certificate_course_all_pay_fee);
            payMsgLayout.setVisibility(View.VISIBLE);
            signupTimeLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

        } else if (enrollStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY) {
            String chargeStatusStr = null;
            String chargeClockText = null;
            String tvBottomText = null;
            if (enrollTable.transferClassOrder == TXErpModelConst.OrderType.TRANSFER) {
                if (enrollTable.transferType == TXErpModelConst.TransferStatus.REFUND) {
                    chargeStatusStr = getString(R.string.txe_enroll_certificate_enroll_no_refund);
                    chargeClockText = getString(R.string.txe_enroll_refund_endtime_hints, enrollTable.purchaseEndTime.formatDateTime());
                    tvBottomText = getString(R.string.txe_enroll_certificate_transfer);
                } else {
                    chargeStatusStr = getString(R.string.txe_enroll_certificate_enroll_no_pay);
                    chargeClockText = getString(R.string.txe_enroll_charge_endtime_hints, enrollTable.purchaseEndTime.formatDateTime());
                    tvBottomText = getString(R.string.txe_enroll_certificate_transfer);
                }
            } else {
                chargeStatusStr = getString(R.string.txe_enroll_certificate_enroll_no_pay);
                chargeClockText = getString(R.string.txe_enroll_charge_endtime_hints, enrollTable.purchaseEndTime.formatDateTime());
                tvBottomText = getString(R.string.txe_enroll_certificate_charge);
            }
            chargeStateTv.setText(chargeStatusStr);
            chargeStateIv.setImageResource(R.drawable.txe_ic_charge_state_no_pay);
            clockLayout.setVisibility(View.VISIBLE);
            clockTipsTv.setText(chargeClockText);
            editBakTv.setVisibility(View.VISIBLE);
            courseTotalLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomTv.setText(tvBottomText);
            withChargeLayout.setVisibility(View.VISIBLE);
            // Quick-charge orders show a single quick-charge amount instead of the with-charge
            // panel. For example, totalPrice 80 and studentPayPrice 20 show 100.
            if (enrollTable.orderType == TXErpModelConst.OrderType.QUICK) {
                quickChargeLayout.setVisibility(View.VISIBLE);
                quickChargeMoney.setMoney(enrollTable.totalPrice + enrollTable.studentPayPrice);
                withChargeLayout.setVisibility(View.GONE);
            }

        } else if (enrollStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_ENROLL) {
            // Waiting-enroll orders get a choose-course bottom button plus a left recharge button,
            // and onClick handles both.
            chargeStateTv.setText(R.string.txe_enroll_certificate_enroll_pay);
            chargeStateIv.setImageResource(R.drawable.txe_ic_charge_state_waiting_enroll);
            clockLayout.setVisibility(View.GONE);
            editBakTv.setVisibility(View.VISIBLE);
            courseTotalLayout.setVisibility(View.VISIBLE);
            totalFreeLayout.setVisibility(View.GONE);
            totalPayTitleTv.setText(getString(R.string.txe_enroll_certificate_course_all_pay_fee));
            payMsgLayout.setVisibility(View.VISIBLE);
            signupTimeLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomTv.setText(R.string.txe_enroll_certificate_choose_course);
            bottomLeftTv.setVisibility(View.VISIBLE);
            bottomLeftTv.setText(R.string.txe_enroll_certificate_recharge);
            withChargeLayout.setVisibility(View.GONE);
            if (enrollTable.orderType == TXErpModelConst.OrderType.QUICK) {
                quickChargeLayout.setVisibility(View.VISIBLE);
                quickChargeMoney.setMoney(enrollTable.totalPrice + enrollTable.studentPayPrice);
            }

        } else if (enrollStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL) {

            // The bottom bar stays visible but is blank and unclickable, with dividers off (0
            // means no dividers). QUICK orders hide the bar entirely.
            chargeStateTv.setText(R.string.txe_enroll_certificate_enroll_cancel);
            chargeStateIv.setImageResource(R.drawable.txe_ic_charge_state_cancel);
            clockLayout.setVisibility(View.GONE);
            editBakTv.setVisibility(View.GONE);
            courseTotalLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setShowDividers(0);
            bottomTv.setText("");
            bottomTv.setClickable(false);
            withChargeLayout.setVisibility(View.VISIBLE);
            if (enrollTable.orderType == TXErpModelConst.OrderType.QUICK) {
                quickChargeLayout.setVisibility(View.VISIBLE);
                quickChargeMoney.setMoney(enrollTable.totalPrice + enrollTable.studentPayPrice);
                bottomLayout.setVisibility(View.GONE);
            }
        }

        //转班
        if (enrollTable.transferClassOrder == TXErpModelConst.OrderType.TRANSFER) {
            // This block runs after the status branches. For transfer orders it hides the course
            // total panel even where a branch showed it, and it swaps the pay-info panel for the
            // refund-or-pay line.
            transferTv.setVisibility(View.VISIBLE);
            refundPayInfoTv.setVisibility(View.VISIBLE);
            bottomPayInfoLayout.setVisibility(View.GONE);
            courseTotalLayout.setVisibility(View.GONE);
        } else {
            transferTv.setVisibility(View.GONE);
            refundPayInfoTv.setVisibility(View.GONE);
            bottomPayInfoLayout.setVisibility(View.VISIBLE);
        }

        // An empty name or phone number shows the placeholder string instead.
        String studentName = (!TextUtils.isEmpty(enrollTable.studentName)) ? enrollTable.studentName : getString(R.string.txe_enroll_certificate_undetermined);
        studentNameTv.setText(studentName);
        String studentPhone = (!TextUtils.isEmpty(enrollTable.studentMobile)) ? enrollTable.studentMobile : getString(R.string.txe_enroll_certificate_undetermined);
        studentPhoneTv.setText(studentPhone);
        String billNumber = String.format(getString(R.string.txe_enroll_certificate_payment_number), String.valueOf(enrollTable.signupPurchaseId));
        billNumberTv.setText(billNumber);
        // The headline total is totalPrice plus studentPayPrice. The quick-charge amount and the
        // with-all-fee text use the same sum.
        totalPayMoney.setMoney(enrollTable.totalPrice + enrollTable.studentPayPrice);
        totalFreeMoney.setMoney(MoneyFormatter.formatAmount(enrollTable.totalDeductionAmount));
        bindPayType(payTypeTv, enrollTable);
        payTimeTv.setText(enrollTable.payTime.toDisplayText());
        signupTimeTv.setText(enrollTable.signUpTime.toDisplayText());
        withAllFeeTv.setText(getString(R.string.txe_course_pay, enrollTable.totalPrice + enrollTable.studentPayPrice));
        feePreferentialTv.setText(getString(R.string.txe_enroll_deal_with_fee_preferential, MoneyFormatter.formatAmount(enrollTable.totalDeductionAmount)));
        // For REFUND the line shows transferRefundMoney in red; for CHARGE it shows totalPrice in
        // green, both formatted to 2 decimals. Other transfer types leave the line's text as it
        // was.
        if (enrollTable.transferType == TXErpModelConst.TransferStatus.REFUND) {
            refundPayInfoTv.setText(getString(R.string.txe_enroll_transfer_need_refund, MoneyFormatter.format(enrollTable.transferRefundMoney, 2)));
            refundPayInfoTv.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_RED));
        } else if (enrollTable.transferType == TXErpModelConst.TransferStatus.CHARGE) {
            refundPayInfoTv.setText(getString(R.string.txe_enroll_transfer_need_pay, MoneyFormatter.format(enrollTable.totalPrice, 2)));
            refundPayInfoTv.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_GREEN));
        }

        // POS mode hides the bottom bar and the remark editor last, overriding whatever the status
        // branch set.
        if(fromPos){
            bottomLayout.setVisibility(View.GONE);
            editBakTv.setVisibility(View.GONE);
        }

        // Rows are rebuilt only after every field is set, because row binding reads enrollTable,
        // enrollStatus and the flags.
        bindCourseList(selectedCourseLayout, enrollTable.courseInfos, enrollTable.feeItemDtos);
    }

    /**
     * Posts a refresh event for the new status, starts a fresh copy of this screen under that
     * status, then finishes the current one, so the new screen reloads from the server. CANCEL
     * posts RefreshSignupEvent. COMPLETE posts StudentClassChangedEvent with the student id, which
     * needs enrollTable to be loaded.
     */
    public final void handleStatusChange(TXErpModelConst.EnrollRecordStatus status) {
        if (status == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL) {//报名取消
            EventUtils.postEvent(new RefreshSignupEvent());
        } else if (status == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {//报名成功
            StudentClassChangedEvent refresh = new StudentClassChangedEvent();
            refresh.studentId = enrollTable.studentId;
            long purchaseId = enrollTable.signupPurchaseId;
            EventUtils.postEvent(refresh);
        }
        // The activity itself is passed as the CampusContext for the relaunch.
        launchForScan(this, status, this.purchaseId, false);
        finish();
    }

    /**
     * Builds the pay-type text. When both balance and pay type are present, it uses the combined
     * format string. Otherwise it uses whichever one is non-empty, and with neither it uses
     * payTypeText, which may be empty.
     */
    public final void bindPayType(TextView textView, TXEOrgEnrollTableModel enrollTable) {
        if (null == textView || null == enrollTable) {
            return;
        }

        String display;
        if (!TextUtils.isEmpty(enrollTable.balanceStr) && !TextUtils.isEmpty(enrollTable.payTypeText)) {
            display = getString(R.string.txe_enroll_pay_type, enrollTable.balanceStr, enrollTable.payTypeText);
        } else if (!TextUtils.isEmpty(enrollTable.balanceStr)) {
            display = enrollTable.balanceStr;
        } else {
            display = enrollTable.payTypeText;
        }


        // The balance part becomes a blue, tappable link only when the order also has balance
        // transfer entries, so balanceTransferList must be non-null.
        String accountIncome = (!TextUtils.isEmpty(enrollTable.balanceStr) && !enrollTable.balanceTransferList.isEmpty()) ? enrollTable.balanceStr : null;
        if (TextUtils.isEmpty(accountIncome)) {
            textView.setText(display);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(display);
            // Both spans cover the first balanceStr.length() characters of the display text. When
            // the display is balanceStr alone, that is the whole text.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.TX_CO_BLUEMAJ)), 0, accountIncome.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                    //弹窗
                    if (!TXEEnrollCertificateActivity.this.enrollTable.balanceTransferList.isEmpty()) {
                        // The list is read from the current enrollTable at tap time, so a reload
                        // that replaced the table is reflected.
                        OrgBalanceTransferDialog.newInstance(getSupportFragmentManager(), TXEEnrollCertificateActivity.this.enrollTable.balanceTransferList, TXEEnrollCertificateActivity.this);
                    }
                }
            }, 0, accountIncome.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ssb);

        }
    }

    /**
     * Marks the tapped price icon as selected while its tips popup is open, and clears the mark on
     * dismiss.
     */
    public final void showPricePrompt(final View view) {
        view.setSelected(true);
        TipsPopup menu = new TipsPopup(view, getString(R.string.txe_transfer_detail_pay_price_prompt));
        menu.setOnDismissListener(new TipsPopup.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setSelected(false);
            }
        });
        menu.show();

    }

    /**
     * Shows the trimmed remark or a no-remark placeholder, then hands the picture list to the
     * adapter and refreshes the grid. Both the initial load and RemarkUpdatedEvent call it.
     */
    public final void bindBakUpModel(TXEEnrollBakUpModel bakUpModel) {
        if (!TextUtils.isEmpty(bakUpModel.remark)) {
            bakContentTv.setText(bakUpModel.remark.trim());
        } else {
            bakContentTv.setText(getString(R.string.txe_enroll_certificate_no_bak));
        }
        bakAdapter.setPicModels(bakUpModel.list);
        bakAdapter.notifyDataSetChanged();
    }

    /**
     * Cancelled orders get a delete item with id 0. Waiting-pay orders get a cancel item with id
     * 1, titled by whether the order is QUICK. These ids match the branches in
     * CancelOrderMenuListener. Any other status clears the menu, and POS mode leaves the menu
     * untouched.
     */
    public final void setupBottomMenu(TXErpModelConst.EnrollRecordStatus enrollRecordStatus, TXErpModelConst.OrderType type) {

        if(fromPos){
            return;
        }
        MenuItem item = null;
        if (TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL == enrollRecordStatus) {//已取消
            item = new MenuItem();
            item.id = 0;
            item.title = getString(R.string.tx_delete);
            item.type = 2;
        } else if (TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY == enrollRecordStatus) {//待支付下才能取消
            item = new MenuItem();
            item.id = 1;
            if (TXErpModelConst.OrderType.QUICK == type) {
                item.title = getString(R.string.txe_enroll_certificate_cancel_charge);
            } else {
                item.title = getString(R.string.txe_enroll_certificate_cancel_enroll);
            }
            item.type = 2;
        }

        if (item != null) {
            setCustomMenuItems(new MenuItem[]{item}, new CancelOrderMenuListener(this, type));
        } else {//隐藏更多
            setCustomMenuItems(null, null);
        }
    }

    /**
     * Only RESULT_OK is handled. Request 2001 comes from the custom field editor opened in onClick
     * and returns the edited fields as a JSON array. Any other request code closes this screen
     * with RESULT_OK, so a launchForResult caller sees it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            if(requestCode == 2001) {
                if(data != null){
                    String resultStr = data.getStringExtra("intent.data.list");
                    // An empty or missing result keeps the current fields. If parseArray returns
                    // null, the fields become an empty list.
                    if(!TextUtils.isEmpty(resultStr)){
                        List<TXCustomFieldsModel.Field> fields = new ArrayList<>();
                        JsonArray array = JsonUtils.parseArray(resultStr);
                        if(array != null) {
                            for (JsonElement el : array) {
                                fields.add(TXCustomFieldsModel.Field.modelWithJson(el));
                            }
                        }
                        customFields = fields;
                    }
                }
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Single dispatcher for every click target on the screen, including buttons inside the
     * inflated rows, matched by view id.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.txe_enroll_certificate_bottom_tv) {

            // Bottom actions need the loaded order, so taps before the first load do nothing.
            if (enrollTable == null) {
                return;
            }

            // Waiting-pay transfer orders go to the refund or transfer-charge screen, chosen by
            // transferType. Other waiting-pay orders copy the needed order fields into a
            // TXEEnrollSignupModel for the charge screen. All of them use request code 10001.
            if (enrollStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY) {//待支付

                if (enrollTable.transferClassOrder == TXErpModelConst.OrderType.TRANSFER) {
                    if (enrollTable.transferType == TXErpModelConst.TransferStatus.REFUND) {//退费
                        TXETransferRefundActivity.startForResult(this, enrollTable.signupPurchaseId, 10001, this);
                    } else if (enrollTable.transferType == TXErpModelConst.TransferStatus.CHARGE) {//缴费
                        TXEEnrollChargeActivity.launchTransferForResult(this, enrollTable.signupPurchaseId, 10001, this);
                    }
                } else {
                    TXEEnrollSignupModel enrollModel = new TXEEnrollSignupModel();
                    enrollModel.studentPayPrice = enrollTable.studentPayPrice;
                    enrollModel.signupPurchaseId = enrollTable.signupPurchaseId;
                    enrollModel.tradeNo = enrollTable.tradeNo;
                    enrollModel.studentId = enrollTable.studentId;
                    enrollModel.studentMobile = enrollTable.studentMobile;
                    enrollModel.studentName = enrollTable.studentName;
                    enrollModel.totalPrice = enrollTable.totalPrice;
                    enrollModel.payType = enrollTable.payType;
                    enrollModel.studentAccountBalance = enrollTable.studentAccountBalance;
                    enrollModel.purchaseEndTime = enrollTable.purchaseEndTime;
                    enrollModel.orderType = enrollTable.orderType;
                    TXEEnrollChargeActivity.launchFromNotFinishForResult(this, enrollModel, 10001, this);
                }
            } else if (enrollStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_ENROLL) {//待报名
                // Waiting-enroll orders open student selection for this order.
                TXEEnrollChooseStudentActivity.startForOrder(this, enrollTable);
            }

        } else if (view.getId() == R.id.txe_enroll_certificate_edit_bak) {
            // Opens the bill screen for the current purchase id.
            TXEEnrollBillActivity.launch(this, purchaseId);

        } else if (view.getId() == R.id.txe_enroll_certificate_bottom_left_tv) { //left btn
            if (enrollTable == null) {
                return;
            }
            // The left button, made visible only for waiting-enroll orders, opens student
            // selection in recharge mode.
            TXEEnrollChooseStudentActivity.startForOrderRecharge(this, enrollTable);


        } else if (view.getId() == R.id.txe_course_cetificate_ib_student_price) {
            showPricePrompt(view);
        } else if (view.getId() == R.id.txe_layout_course_cetificate_quit_class_tv) {
            onQuitClassClick(view);
        } else if (view.getId() == R.id.txe_layout_course_cetificate_quit_class_record_tv) {
            onQuitRecordClick(view);
        } else if (view.getId() == R.id.txe_layout_course_cetificate_transfer_class_tv) {
            onTransferClassClick(view);
        } else if(view.getId() == R.id.layout_other_info) {
            // Sends the current custom fields as JSON together with the finance-lock state. The
            // edited list comes back under request code 2001.
            TXEEnrollFieldsActivity.start(this, purchaseId, JsonUtils.toJson(customFields), enrollTable.isFinanceLock(), enrollTable.financeLockDate, 2001, this);
        }
    }


    /**
     * initData needs the layout and fromPos flag from isParamsValid to be set before it runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Event-bus handler: a finished cancel closes this screen.
     */
    public void onEventMainThread(CancelSignupFinishEvent event) {
        finish();
    }

    /**
     * Rebinds the remarks from the event's JSON; an empty payload is ignored.
     */
    public void onEventMainThread(RemarkUpdatedEvent event) {
        if (!TextUtils.isEmpty(event.json)) {
            TXEEnrollBakUpModel model = JsonUtils.fromJson(event.json, TXEEnrollBakUpModel.class);
            bindBakUpModel(model);
        }
    }

    /**
     * Reloads only when the charged order's value matches the current purchaseId, so events for
     * other orders are ignored.
     */
    public void onEventMainThread(EnrollChargedEvent o) {
        if (o == null) {
            return;
        }
        if (o.value == purchaseId) {
            reloadData();
        }
    }

    /**
     * Any EnrollSuccessEvent, without an id check, opens the recharge detail for this purchase id
     * and closes the screen.
     */
    public void onEventMainThread(EnrollSuccessEvent event) {
        TXEEnrollRechargeDetailActivity.start(this, purchaseId);
        finish();
    }

    /**
     * Refetches the table and the remarks. Custom fields reload only through bindEnrollTable.
     */
    public final void reloadData() {
        loadEnrollTable(purchaseId);
        loadBakUp(purchaseId);
    }


    /**
     * Rebuilds one row per course, then one per extra fee, all from the same row layout. If both
     * lists are empty it returns before removeAllViews, so rows already shown stay. Both lists
     * must be non-null.
     */
    public final void bindCourseList(LinearLayout courseListLayout, List<TXEEnrollOrderCourseModel> courseInfos, List<TXEEnrollOrderExtraFeeModel> feeItemDtos) {
        if (null == courseListLayout) {
            return;
        }
        if (courseInfos.isEmpty() && feeItemDtos.isEmpty()) {
            return;
        }
        courseListLayout.removeAllViews();
        for (TXEEnrollOrderCourseModel courseModel : courseInfos) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(TXEEnrollCertificateActivity.this).inflate(R.layout.txe_layout_course_cetificate, courseListLayout, false);
            TextView courseTv = (TextView) layout.findViewById(R.id.txe_course_cetificate_course_name);
            TXMoneyView studentCoursePrice = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_course_price);
            TXMoneyView originCoursePrice = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_student_price);
            TextView courseCount = (TextView) layout.findViewById(R.id.txe_course_cetificate_course_count);
            TXMoneyView studentTotal = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_total);
            TXMoneyView feePreferentialTv = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_preferential);
            TXMoneyView payMoneyTv = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_pay_money);
            View layoutPayMoney = layout.findViewById(R.id.txe_course_cetificate_ll_pay_money);

            LinearLayout llCouponDeductionAmount = (LinearLayout) layout.findViewById(R.id.ll_coupon_deduction_amount);//优惠券
            TXMoneyView couponDeductionAmount = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_coupon_deduction_amount);
            LinearLayout llActivityDiscountAmount = (LinearLayout) layout.findViewById(R.id.ll_activity_discount_amount);
            TXMoneyView activityDiscountAmount = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_activity_discount_amount);//活动折扣
            TextView activeDiscountTv = (TextView) layout.findViewById(R.id.tv_discounts);

            View layoutTransferOffset = layout.findViewById(R.id.txe_course_cetificate_ll_transfer_offset);
            TXMoneyView mvTransferOffset = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_transfer_offset);

            View layoutPayType = layout.findViewById(R.id.txe_course_cetificate_ll_pay_type);
            TextView tvPayType = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_pay_type);
            View layoutPayTime = layout.findViewById(R.id.txe_course_cetificate_ll_pay_time);
            TextView tvPayTime = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_pay_time);
            View layoutRefundMoney = layout.findViewById(R.id.txe_course_cetificate_ll_refund_money);
            TXMoneyView mvRefundMoney = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_refund_money);
            View layoutRefundType = layout.findViewById(R.id.txe_course_cetificate_ll_refund_type);
            TextView tvRefundType = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_refund_type);
            View layoutRefundTime = layout.findViewById(R.id.txe_course_cetificate_ll_refund_time);
            TextView tvRefundTime = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_refund_time);
            View layoutEnrollTime = layout.findViewById(R.id.txe_course_cetificate_ll_enroll_time);
            TextView tvEnrollTime = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_enroll_time);

            View buttonsLayout = layout.findViewById(R.id.txe_layout_course_cetificate_buttons_ll);
            View studentPriceImageView = layout.findViewById(R.id.txe_course_cetificate_ib_student_price);
            TextView quitClassTv = (TextView) layout.findViewById(R.id.txe_layout_course_cetificate_quit_class_tv);
            TextView quitRecordTv = (TextView) layout.findViewById(R.id.txe_layout_course_cetificate_quit_class_record_tv);
            TextView transferClassTv = (TextView) layout.findViewById(R.id.txe_layout_course_cetificate_transfer_class_tv);

            // Tags tell the shared onClick which course a button belongs to. The price icon needs
            // no tag.
            quitClassTv.setTag(courseModel);
            quitRecordTv.setTag(courseModel);
            transferClassTv.setTag(courseModel);
            studentPriceImageView.setOnClickListener(this);
            quitClassTv.setOnClickListener(this);
            quitRecordTv.setOnClickListener(this);
            transferClassTv.setOnClickListener(this);

            // TERM charge type takes priority and puts the frequency in the suffix. Otherwise the
            // COUNT or DURATION charge mode picks a suffix, and anything else leaves the suffix
            // empty.
            String unit = "";
            if (TXModelConst.ChargeType.TERM == courseModel.chargeType) {//期
                unit = getString(R.string.txe_money_suffix_term_and_count, courseModel.freq);
            } else if (TXModelConst.ChargeMode.COUNT == courseModel.chargeMode) {
                unit = getString(R.string.txe_money_suffix_frequency);
            } else if (TXModelConst.ChargeMode.DURATION == courseModel.chargeMode) {
                unit = getString(R.string.txe_money_suffix_hour);
            }

            courseTv.setText(courseModel.orgCourseName);
            // Course rows show both the student price and the origin price with the same unit
            // suffix.
            studentCoursePrice.showMoneyWithSuffix(courseModel.coursePrice, unit);
            originCoursePrice.showMoneyWithSuffix(courseModel.originPrice, unit);
            studentTotal.setMoney(courseModel.totalPrice);
            llActivityDiscountAmount.setVisibility(View.VISIBLE);
            activityDiscountAmount.setMoney(MoneyFormatter.formatAmount(courseModel.activityDiscount));
            llCouponDeductionAmount.setVisibility(View.VISIBLE);
            couponDeductionAmount.setMoney(MoneyFormatter.formatAmount(courseModel.couponDeductionAmount));
            activeDiscountTv.setText(getString(R.string.txe_enroll_certificate_free_money_active));//活动折扣

            // For TERM, a lessonCount that divides evenly by freq shows terms and lessons: 12
            // lessons at freq 4 passes 3 and 12. By contrast, 10 at freq 4 falls back to the plain
            // count, which uses count when lessonCount is 0.
            if (TXModelConst.ChargeType.TERM == courseModel.chargeType) {//期
                if (courseModel.lessonCount > 0 && courseModel.freq > 0 && (courseModel.lessonCount % courseModel.freq) == 0) {
                    courseCount.setText(getString(R.string.txe_enroll_choose_course_fee_count_term, (courseModel.lessonCount / courseModel.freq), courseModel.lessonCount));
                } else {
                    courseCount.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, (courseModel.lessonCount == 0 ? courseModel.count : courseModel.lessonCount)));
                }
            } else {
                // Other charge types format by unit. FREQUENCY and unknown units show a count,
                // using count when lessonCount is 0. HOUR shows lessonCount as is, and MINUTE
                // formats lessonCount through DurationFormatter.
                if (TXModelConst.ChargeUnit.FREQUENCY == courseModel.chargeUnit) {//次
                    courseCount.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, (courseModel.lessonCount == 0 ? courseModel.count : courseModel.lessonCount)));
                } else if (TXModelConst.ChargeUnit.HOUR == courseModel.chargeUnit) {
                    courseCount.setText(getString(R.string.txe_enroll_choose_course_fee_count_hour, String.valueOf(courseModel.lessonCount)));
                } else if (TXModelConst.ChargeUnit.MINUTE == courseModel.chargeUnit) {
                    courseCount.setText(getString(R.string.txe_enroll_choose_course_fee_count_hour, DurationFormatter.format(courseModel.lessonCount)));
                } else {
                    courseCount.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, (courseModel.lessonCount == 0 ? courseModel.count : courseModel.lessonCount)));
                }
            }
            feePreferentialTv.setMoney(courseModel.preferential);
            // Transfer orders show the whole order amount (totalPrice plus studentPayPrice) on
            // every course row. Other orders show the course's own payPrice plus studentPayPrice.
            if(enrollTable.transferClassOrder == TXErpModelConst.OrderType.TRANSFER){
                payMoneyTv.setMoney(enrollTable.totalPrice + enrollTable.studentPayPrice);
            } else {
                payMoneyTv.setMoney(courseModel.payPrice + courseModel.studentPayPrice);
            }

            // Offset, refund, pay type, times and refund type all come from the order, so every
            // course row shows the same values for them.
            mvTransferOffset.setMoney(enrollTable.transferClassMoney);
            mvRefundMoney.setMoney(enrollTable.transferRefundMoney);
            bindPayType(tvPayType, enrollTable);
            tvPayTime.setText(enrollTable.payTime.toDisplayText());
            tvRefundType.setText(enrollTable.transferRefundTypeStr);
            tvRefundTime.setText(enrollTable.payTime.toDisplayText());
            tvEnrollTime.setText(enrollTable.signUpTime.toDisplayText());
            // Detail rows are only ever hidden here, never shown, so each one starts from the row
            // layout's visibility. Non-transfer orders hide all of them except the pay amount.
            // Transfer refunds hide the pay rows and transfer charges hide the refund rows. Unless
            // the order is complete, both also hide the remaining time and type rows.
            if(enrollTable.transferClassOrder == TXErpModelConst.OrderType.TRANSFER){
                if(enrollTable.transferType == TXErpModelConst.TransferStatus.REFUND){
                    layoutPayMoney.setVisibility(View.GONE);
                    layoutPayType.setVisibility(View.GONE);
                    layoutPayTime.setVisibility(View.GONE);
                    if(enrollStatus != TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
                        layoutRefundType.setVisibility(View.GONE);
                        layoutRefundTime.setVisibility(View.GONE);
                        layoutEnrollTime.setVisibility(View.GONE);
                    }
                } else {
                    layoutRefundMoney.setVisibility(View.GONE);
                    layoutRefundType.setVisibility(View.GONE);
                    layoutRefundTime.setVisibility(View.GONE);
                    if(enrollStatus != TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
                        layoutPayType.setVisibility(View.GONE);
                        layoutPayTime.setVisibility(View.GONE);
                        layoutEnrollTime.setVisibility(View.GONE);
                    }
                }
            } else {
                layoutTransferOffset.setVisibility(View.GONE);
                layoutPayType.setVisibility(View.GONE);
                layoutPayTime.setVisibility(View.GONE);
                layoutRefundMoney.setVisibility(View.GONE);
                layoutRefundType.setVisibility(View.GONE);
                layoutRefundTime.setVisibility(View.GONE);
                layoutEnrollTime.setVisibility(View.GONE);
            }
            // Row buttons appear only outside POS mode on completed orders, and buttonsLayout is
            // hidden when no button qualifies.
            boolean show = false;
            if(!fromPos && TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE == enrollStatus) {
                // 退班/更多
                if(!hideQuitClassBtn && (TXErpModelConst.EnrollSignupCourseStatus.HAS_PAY == courseModel.status || TXErpModelConst.EnrollSignupCourseStatus.HAS_ADD == courseModel.status)) {
                    // The quit-class button needs the hide flag off and a course status of HAS_PAY
                    // or HAS_ADD.
                    quitClassTv.setVisibility(View.VISIBLE);
                    show = true;
                }


                // 退班记录/记录
                if (courseModel.hasQuitClassRecord) {
                    quitRecordTv.setVisibility(View.VISIBLE);
                    show = true;
                }

                // The transfer button depends only on the course's transferClass flag.
                if(TXErpModelConst.EnrollTransferClassStatus.TRANSFER == courseModel.transferClass){
                    transferClassTv.setVisibility(View.VISIBLE);
                    show = true;
                }
            }

            buttonsLayout.setVisibility(show ? View.VISIBLE : View.GONE);

            courseListLayout.addView(layout);
        }

        // Fee rows reuse the course layout. They hide the student price block, relabel the price
        // as an extra-fee origin price with the fee unit, and always show zero preferential.
        for (TXEEnrollOrderExtraFeeModel feeModel : feeItemDtos) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(TXEEnrollCertificateActivity.this).inflate(R.layout.txe_layout_course_cetificate, courseListLayout, false);
            TextView feeItemNameTv = (TextView) layout.findViewById(R.id.txe_course_cetificate_course_name);
            TextView feeItemPriceLabelTv = (TextView) layout.findViewById(R.id.tv_price_label);
            TXMoneyView feeOriginPriceMv = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_course_price);
            TextView feeCountTv = (TextView) layout.findViewById(R.id.txe_course_cetificate_course_count);
            TXMoneyView feeTotalPriceMv = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_total);
            TXMoneyView feePreferentialTv = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_preferential);
            TXMoneyView payMoneyTv = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_pay_money);

            View studentSignUpPriceLayout = layout.findViewById(R.id.ll_student_sign_up_price);

            View layoutPayMoney = layout.findViewById(R.id.txe_course_cetificate_ll_pay_money);
            View layoutTransferOffset = layout.findViewById(R.id.txe_course_cetificate_ll_transfer_offset);

            View layoutPayType = layout.findViewById(R.id.txe_course_cetificate_ll_pay_type);
            TextView tvPayType = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_pay_type);
            View layoutPayTime = layout.findViewById(R.id.txe_course_cetificate_ll_pay_time);
            TextView tvPayTime = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_pay_time);
            View layoutRefundMoney = layout.findViewById(R.id.txe_course_cetificate_ll_refund_money);
            TXMoneyView mvRefundMoney = (TXMoneyView) layout.findViewById(R.id.txe_course_cetificate_mv_refund_money);
            View layoutRefundType = layout.findViewById(R.id.txe_course_cetificate_ll_refund_type);
            TextView tvRefundType = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_refund_type);
            View layoutRefundTime = layout.findViewById(R.id.txe_course_cetificate_ll_refund_time);
            TextView tvRefundTime = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_refund_time);
            View layoutEnrollTime = layout.findViewById(R.id.txe_course_cetificate_ll_enroll_time);
            TextView tvEnrollTime = (TextView) layout.findViewById(R.id.txe_course_cetificate_tv_enroll_time);

            View buttonsLayout = layout.findViewById(R.id.txe_layout_course_cetificate_buttons_ll);
            TextView quitClassTv = (TextView) layout.findViewById(R.id.txe_layout_course_cetificate_quit_class_tv);
            TextView quitRecordTv = (TextView) layout.findViewById(R.id.txe_layout_course_cetificate_quit_class_record_tv);
            TextView transferClassTv = (TextView) layout.findViewById(R.id.txe_layout_course_cetificate_transfer_class_tv);

            studentSignUpPriceLayout.setVisibility(View.GONE);
            feeItemNameTv.setText(feeModel.feeItemName);
            quitClassTv.setTag(feeModel);
            quitRecordTv.setTag(feeModel);
            transferClassTv.setTag(feeModel);
            quitClassTv.setOnClickListener(this);
            quitRecordTv.setOnClickListener(this);
            transferClassTv.setOnClickListener(this);

            feeItemPriceLabelTv.setText(R.string.txe_enroll_certificate_origin_price_extra);
            feeOriginPriceMv.showMoneyWithSuffix(feeModel.originPrice, getString(R.string.txe_enroll_certificate_money_with_unit, feeModel.unitStr));
            feeTotalPriceMv.setMoney(feeModel.totalPrice);
            feeCountTv.setText(getString(R.string.txe_enroll_certificate_count_extra_with_unit, feeModel.count, feeModel.unitStr));
            feePreferentialTv.setMoney(0);

            // A fee row's amount is its own payPrice plus studentPayPrice, even for transfer
            // orders.
            payMoneyTv.setMoney(feeModel.payPrice + feeModel.studentPayPrice);

            mvRefundMoney.setMoney(enrollTable.transferRefundMoney);
            bindPayType(tvPayType, enrollTable);
            tvPayTime.setText(enrollTable.payTime.toDisplayText());
            tvRefundType.setText(enrollTable.transferRefundTypeStr);
            tvRefundTime.setText(enrollTable.payTime.toDisplayText());
            tvEnrollTime.setText(enrollTable.signUpTime.toDisplayText());

            // Visibility follows the same rules as the course rows.
            if(enrollTable.transferClassOrder == TXErpModelConst.OrderType.TRANSFER){
                if(enrollTable.transferType == TXErpModelConst.TransferStatus.REFUND){
                    layoutPayMoney.setVisibility(View.GONE);
                    layoutPayType.setVisibility(View.GONE);
                    layoutPayTime.setVisibility(View.GONE);
                    if(enrollStatus != TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
                        layoutRefundType.setVisibility(View.GONE);
                        layoutRefundTime.setVisibility(View.GONE);
                        layoutEnrollTime.setVisibility(View.GONE);
                    }
                } else {
                    layoutRefundMoney.setVisibility(View.GONE);
                    layoutRefundType.setVisibility(View.GONE);
                    layoutRefundTime.setVisibility(View.GONE);
                    if(enrollStatus != TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
                        layoutPayType.setVisibility(View.GONE);
                        layoutPayTime.setVisibility(View.GONE);
                        layoutEnrollTime.setVisibility(View.GONE);
                    }
                }
            } else {
                layoutTransferOffset.setVisibility(View.GONE);
                layoutPayType.setVisibility(View.GONE);
                layoutPayTime.setVisibility(View.GONE);
                layoutRefundMoney.setVisibility(View.GONE);
                layoutRefundType.setVisibility(View.GONE);
                layoutRefundTime.setVisibility(View.GONE);
                layoutEnrollTime.setVisibility(View.GONE);
            }

            boolean show = false;
            if(!fromPos && TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE == enrollStatus) {
                // 退费记录
                if(!hideQuitClassBtn && feeModel.sumRefundCount>0) {
                    // With the hide flag off, a fee that has refunds shows a refund-record button.
                    // One with units left unrefunded shows a refund button. For example, count 3
                    // with sumRefundCount 1 shows both buttons.
                    quitRecordTv.setVisibility(View.VISIBLE);
                    quitRecordTv.setText(R.string.txe_enroll_certificate_enroll_refund_record);
                    show = true;
                }

                if(!hideQuitClassBtn && feeModel.count>feeModel.sumRefundCount){
                    quitClassTv.setVisibility(View.VISIBLE);
                    quitClassTv.setText(R.string.txe_transfer_refund);
                    show = true;
                }
            }
            buttonsLayout.setVisibility(show ? View.VISIBLE : View.GONE);

            courseListLayout.addView(layout);
        }
    }

    /**
     * Backs the remark picture grid. picModels drive the grid cells, and mediaModels hold the same
     * pictures in the same order for the media browser. bakViews collects image views that serve
     * as the browser's transition sources.
     */
    public class BakImageAdapter extends BaseAdapter {

        public List<TXEEnrollBakupPicModel> picModels;
        public List<View> bakViews = new ArrayList<>();
        public ArrayList<TXMediaModel> mediaModels = new ArrayList<>();

        /**
         * A null list empties the grid through getCount. It keeps the previous mediaModels,
         * because the rebuild below is skipped.
         */
        public void setPicModels(List<TXEEnrollBakupPicModel> picModels) {
            this.picModels = picModels;
            if (picModels == null) {
                return;
            }
            // Rebuilt in step with picModels, so a grid position indexes the same picture in the
            // browser.
            mediaModels.clear();
            for (TXEEnrollBakupPicModel model : picModels) {
                TXMediaModel mediaModel = new TXMediaModel(model.storageId, model.url);
                mediaModel.setHeight(model.height);
                mediaModel.setWidth(model.width);
                mediaModels.add(mediaModel);
            }
        }

        @Override
        public int getCount() {
            return picModels != null ? picModels.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return picModels != null ? picModels.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            if (convertView == null) {
                holder = new ImageViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txe_item_enroll_bill, parent, false);
                holder.imageView = (CommonImageView) convertView.findViewById(R.id.txe_enroll_bill_iv);

                // Image views are collected only when first inflated, and only while fewer than
                // getCount are held. Recycled views are not added again.
                if (bakViews.size() < getCount()) {
                    bakViews.add(holder.imageView);
                }

                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            // BaseAdapter asks only for positions below getCount, so picModels is non-null here.
            ImageLoader.displayImage(picModels.get(position).url, holder.imageView, ImageHelper.createPlaceholderOptions());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the browser at the tapped position, with bakViews as the transition
                    // sources.
                    TXMediaBrowserActivity.launchWithTransition(TXEEnrollCertificateActivity.this, TXEEnrollCertificateActivity.this, bakViews, mediaModels, position);
                }
            });


            return convertView;
        }

        public class ImageViewHolder {
            public CommonImageView imageView;
        }
    }

}
