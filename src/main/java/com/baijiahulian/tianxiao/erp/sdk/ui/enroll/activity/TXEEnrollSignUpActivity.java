/*
 * Enrols one student in courses and extra fees, shown as list rows, and keeps a running payable
 * total and preferential total as rows are edited or deleted. The rows come from the intent:
 * courses with positive ids, standalone fees wrapped with negative ids, and a trailing empty row
 * that shows the remark and pictures. The create button validates the rows and turns them into the
 * strings the signup request sends. It may then show a custom-fields dialog and asks for final
 * confirmation. After the signup request, the chain runs remark upload (new purchases only), then
 * custom-field sending, then finishSignup, which opens the success or charge screen and closes
 * this one.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignupFeeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.views.TXGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.CustomFieldsDialog;
import unnamed.EnrollApi;
import unnamed.EnrollCourseListener;
import unnamed.EnrollCourseSignUpCell;
import unnamed.EnrollExtraFeeItem;
import unnamed.EnrollSignUpBakViewHolder;
import unnamed.ImageHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.EnrollChargedEvent;
import unnamed.MoneyFormatter;
import unnamed.RemarkUpdatedEvent;
import unnamed.ServiceDataRequester;
import unnamed.TextHighlighter;
import unnamed.ToastUtil;

/**
 * 学生报名报班课程布局
 */

public class TXEEnrollSignUpActivity extends BaseListActivity<TXEEnrollCourseModel> implements View.OnClickListener,
        EnrollCourseListener, EnrollSignUpBakViewHolder.EnrollBakListener {
    /**
     * Read from the intent with a default of true. Passed to the course and fee cells, and when
     * true the choose-course title menu is added in onCreate.
     */
    public boolean canChooseCourse = true;

    public TextView createTableView, allFeeView, preferentialView, chargeTagView;
    public View chargeTagLayout;
    /**
     * List rows: real courses have orgCourseId > 0, standalone extra fees are wrapped in models
     * with negative ids, and one empty model is appended last for the remark and picture row.
     */
    private List<TXEEnrollCourseModel> courses;
    private List<TXEEnrollExtraFeeModel> extraFees;

    /**
     * Net payable amount: each course's tempPayPrice minus tempPreferential, plus each fee's unit
     * price times tempCount. In charged mode it must equal the student's paid amount before a
     * signup is sent.
     */
    private double totalPrice = 0;
    private double totalPreferential = 0;
    private TXEStudentInfoInCampusGroupModel student;
    private TXEEnrollBakUpModel backupModel;
    /**
     * From the intent. It selects purchaseType 0 instead of 1, requires the total to match
     * student.payPrice, and sends finishSignup straight to the success screen.
     */
    private boolean isCharged = false;
    /**
     * Decremented once per standalone fee, so the wrapped rows get ids -1, -2, -3 and so on, which
     * getItemViewType maps to role 2.
     */
    private int extraFeeIdCounter = -1;//负数组合非课程id

    private EnrollApi enrollService;
    /**
     * Holds String.valueOf of the rounded total, such as "290.0", rather than JSON. It is written
     * only when collectSignupData succeeds.
     */
    private String signupItemsJson;
    private String courseJson;
    /**
     * Empty string when no fee items were collected.
     */
    private String feeJson;

    private CustomFieldsDialog fieldsDialog;
    /**
     * Set true only when the custom-field request fails and false when it succeeds.
     * onCreateClicked reloads the fields while it is true.
     */
    private boolean fieldsLoaded;
    /**
     * Handle of the backup-list request. It is cancelled before a new request starts and in
     * onDestroy.
     */
    private RequestHandle pendingRequest;

    @Override
    public boolean isParamsValid() {
        // The layout is set here, and the parameters are always reported valid.
        setContentView(R.layout.txe_activity_enroll_deal_with);
        return true;
    }

    @Override
    public void preInit() {
        // Fetched before the intent check, so the service is set even when no intent is present.
        enrollService = CampusComponents.getInstance(this).getStudentService();
        if (getIntent() == null) {
            return;
        }
        // Starts with an empty, non-null picture list, so a new signup has a backup model to edit
        // and to read later.
        backupModel = new TXEEnrollBakUpModel();
        backupModel.list = new ArrayList<>();
        student = (TXEStudentInfoInCampusGroupModel) getIntent().getSerializableExtra("intent.in.student.model");
        isCharged = getIntent().getBooleanExtra("isCharged", false);
        canChooseCourse = getIntent().getBooleanExtra("intent.in.is.can.choose.course", true);
        courses = (List<TXEEnrollCourseModel>) getIntent().getSerializableExtra("intent.in.data.list");
        extraFees = (List<TXEEnrollExtraFeeModel>) getIntent().getSerializableExtra("intent.in.extra.data.list");
        // Missing extras are replaced by empty defaults so the loops in initViews and
        // collectSignupData have objects to iterate.
        if (student == null) student = new TXEStudentInfoInCampusGroupModel();
        if (courses == null) courses = new ArrayList<>();
        if (extraFees == null) extraFees = new ArrayList<>();
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_enroll_deal_with_lv;
    }

    private void initViews() {
        setBackTitle(getString(R.string.txe_enroll_deal_with_title));
        createTableView = (TextView) findViewById(R.id.enroll_deal_with_create_table_tv);
        allFeeView = (TextView) findViewById(R.id.enroll_deal_with_all_fee);
        preferentialView = (TextView) findViewById(R.id.txe_enroll_deal_with_fee_preferential);
        chargeTagView = (TextView) findViewById(R.id.txe_activity_enroll_deal_with_has_charge_course_tag_tv);
        chargeTagLayout = findViewById(R.id.txe_activity_enroll_deal_with_has_charge_course_tag_ll);
        createTableView.setOnClickListener(this);
        // Initial total. Example: a course with tempPayPrice 300 and tempPreferential 50, plus a
        // fee with price 2000 and count 2, gives 250 + 2000 / 100 * 2 = 290.
        double totalCoursePrice = 0;
        for (TXEEnrollCourseModel enrollCourseModel : courses) {
            totalCoursePrice += (enrollCourseModel.tempPayPrice - enrollCourseModel.tempPreferential);
            if (!enrollCourseModel.feeItems.isEmpty()) {
                for (TXEEnrollExtraFeeModel extraFeeModel : enrollCourseModel.feeItems) {
                    // The price is divided by 100 here, while onCourseDelete and
                    // subtractCourseTotals later use priceYuan.
                    totalCoursePrice += extraFeeModel.price / 100.00 * extraFeeModel.tempCount;
                }
            }
        }

        // Each standalone fee is added to the total and becomes its own row, with a fresh negative
        // id, placed after the intent's courses.
        for (TXEEnrollExtraFeeModel extraFeeModel : extraFees) {
            totalCoursePrice += extraFeeModel.price / 100.00 * extraFeeModel.tempCount;
            TXEEnrollCourseModel courseModel = new TXEEnrollCourseModel();
            courseModel.orgCourseId = extraFeeIdCounter--;
            courseModel.extraFeeModel = extraFeeModel;
            courses.add(courseModel);
        }
        totalPrice = totalCoursePrice;
        TextHighlighter.highlightText(allFeeView, getString(R.string.txe_course_pay, totalCoursePrice), getString(R.string.txe_choose_course_cell_price, totalCoursePrice));
        // Starts at 0 even if courses carry tempPreferential; totalPreferential stays 0 until
        // onCourseDelete recomputes it.
        preferentialView.setText(getString(R.string.txe_enroll_deal_with_fee_preferential, 0d));
        // This empty model is the last row and renders the remark and pictures. Rows with
        // orgCourseId 0 map to role 1 and are skipped when collecting.
        courses.add(new TXEEnrollCourseModel());
        if (!isCharged) {
            chargeTagLayout.setVisibility(View.GONE);
        } else {
            chargeTagLayout.setVisibility(View.VISIBLE);
            // In charged mode the amount the student already paid is shown, and collectSignupData
            // later checks the total against it.
            chargeTagView.setText(String.format(getString(R.string.txe_enroll_deal_with_fee_get), student.payPrice));//payPrice = 实付
        }

        // A saved remark and pictures exist to load only when the student already has a signup
        // purchase id.
        if (student.tempSignupPurchaseId > 0) {
            loadBackup();
        }
        // Preloads the custom fields without opening the dialog, so a later create click can open
        // it at once.
        loadFieldsDialog(false);
    }

    private void loadBackup() {
        // Cancels an earlier request so that only the latest backup result is applied.
        if (pendingRequest != null)
            pendingRequest.cancel();
        pendingRequest = enrollService.requestBackUpList(this, student.tempSignupPurchaseId, new ServiceDataRequester.ModelCallback<TXEEnrollBakUpModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEEnrollBakUpModel backUpModel, Object o) {
                if (0 == response.code) {
                    backupModel = backUpModel;
                    // A fresh empty model is passed to refreshItem so the list redraws the remark
                    // and picture row with the new backupModel.
                    listView.refreshItem(new TXEEnrollCourseModel());
                } else ToastUtil.showShortText(TXEEnrollSignUpActivity.this, response.message);
            }
        }, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews relies on student, courses and extraFees having been set by preInit.
        if (canChooseCourse) {
            showCourseChooser();
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps the backup callback from writing to views after the screen is
        // destroyed.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public CellHolder<TXEEnrollCourseModel> onCreateCell(int role) {
        // The roles match getItemViewType: 0 is a course cell, 1 is the remark and picture row,
        // and 2 is a standalone fee row.
        if (role == 0)
            return new EnrollCourseSignUpCell(this, this, canChooseCourse, this);
        else if (1 == role) {
            return new EnrollSignUpBakViewHolder(this);
        } else {
            return new EnrollExtraFeeItem(this, this, canChooseCourse);
        }
    }

    @Override
    public int getItemViewType(@Nullable TXEEnrollCourseModel model) {
        // Example: id 12 gives 0, id 0 gives 1 and id -3 gives 2; a null model is treated as a
        // course.
        if (model == null) return 0;
        if (model.orgCourseId > 0) return 0;
        else if (model.orgCourseId == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onLoadMore(TXEEnrollCourseModel model) {

    }


    @Override
    public void onRefresh() {
        // Resets the list to the full row list, including the wrapped fees and the trailing empty
        // row.
        listView.setAllData(courses);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.enroll_deal_with_create_table_tv) {
            onCreateClicked();
        } else {
            v.getId();
        }
    }

    private void onCreateClicked() {
        // Proceeds only after validation has stored the signup strings that openFieldsDialog and
        // sendSignupRequest use.
        if (collectSignupData()) {
            if (!fieldsLoaded) {
                // The last fetch succeeded: with no dialog there are no fields, so the final
                // confirmation follows; otherwise the fields dialog opens and its confirm leads
                // there. Before the preload answers, this path goes straight to confirmation too.
                if (fieldsDialog == null) showDeleteCourseConfirm();
                else {
                    openFieldsDialog();
                }
            } else {
                // The last fetch failed, so the fields are fetched again and the dialog opens when
                // they arrive.
                loadFieldsDialog(true);
            }
        }
    }

    private boolean collectSignupData() {
        // One row or fewer means only the trailing remark row remains, so there is nothing to sign
        // up for.
        if (listView.getAllData().size() <= 1) {
            ToastUtil.showShortText(TXEEnrollSignUpActivity.this, getString(R.string.txe_enroll_deal_with_stu_course_input_hint));
            return false;
        }
        List<TXESignupModel> models = new ArrayList<>();
        ArrayList<TXESignupFeeModel> items = new ArrayList<>();
        for (TXEEnrollCourseModel courseModel : listView.getAllData()) {
            // Skips the remark and picture row.
            if (courseModel.orgCourseId == 0) continue;
            if (courseModel.orgCourseId > 0) {
                // A course whose fee is 0 or less stops the whole collection with a hint.
                if (courseModel.tempPayPrice <= 0) {//设置为0,需要提示设置学费
                    ToastUtil.showShortText(TXEEnrollSignUpActivity.this, getString(R.string.txe_enroll_deal_with_single_course_fee_hint));
                    return false;
                }
                TXESignupModel model = new TXESignupModel();
                model.orgCourseId = courseModel.orgCourseId;
                model.orgCourseNumber = courseModel.orgCourseNumber;
                model.orgCourseName = courseModel.courseName;
                model.teacherName = courseModel.teacherNameStr;
                model.originPrice = courseModel.price;
                // Courses charged per term always send count 1; per-lesson or per-hour courses
                // send tempCount. lessonCount is always tempCount.
                if (TXModelConst.ChargeType.TERM == courseModel.chargeType) {//论期固定为1
                    model.count = 1;
                } else {//论次或论时
                    model.count = courseModel.tempCount;
                }
                model.lessonCount = courseModel.tempCount;
                model.discount = 100;
                model.preferential = courseModel.tempPreferential;
                // Example: a fee of 300 with preferential 50 sends payPrice 250.
                model.payPrice = courseModel.tempPayPrice - model.preferential;//payPrice--本次消费总金额 = 设置学费 - 优惠
                model.chargeType = courseModel.chargeType.getValue();
                if (courseModel.tempDiscountType) {//value=折扣
                    model.realDiscount = (int) courseModel.tempDiscount;//折扣率
                } else {
                    // -1 marks that no discount rate was entered.
                    model.realDiscount = -1;
                }

                // Maps the course's charge mode to a unit: COUNT to FREQUENCY, DURATION to HOUR,
                // anything else to NULL.
                if (courseModel.chargeMode == TXModelConst.ChargeMode.COUNT)
                    model.chargeUnit = TXModelConst.ChargeUnit.FREQUENCY.getValue();
                else if (courseModel.chargeMode == TXModelConst.ChargeMode.DURATION)
                    model.chargeUnit = TXModelConst.ChargeUnit.HOUR.getValue();
                else
                    model.chargeUnit = TXModelConst.ChargeUnit.NULL.getValue();
                models.add(model);
                if (!courseModel.feeItems.isEmpty()) {
                    for (TXEEnrollExtraFeeModel fee : courseModel.feeItems) {
                        // A fee with a count of 0 or less stops the collection.
                        if (fee.tempCount <= 0) {
                            ToastUtil.showShortResId(TXEEnrollSignUpActivity.this, R.string.txe_enroll_deal_with_course_extra_fee_tips);
                            return false;
                        }
                        double costPrice = MoneyFormatter.round(fee.price / 100.0 * fee.tempCount, 2);
                        addFeeItem(items, fee);
                    }
                }
            } else {
                // A row with a negative id is a standalone fee; it is validated the same way and
                // sent as a fee item.
                if (courseModel.extraFeeModel != null) {
                    if (courseModel.extraFeeModel.tempCount <= 0) {
                        ToastUtil.showShortResId(TXEEnrollSignUpActivity.this, R.string.txe_enroll_deal_with_course_extra_fee_tips);
                        return false;
                    }
                    double costPrice = MoneyFormatter.round(courseModel.extraFeeModel.price / 100.0 * courseModel.extraFeeModel.tempCount, 2);
                    addFeeItem(items, courseModel.extraFeeModel);
                }
            }
        }
        // The total comes from the running totalPrice, not recomputed from the rows built above.
        double totalCoursePrice = MoneyFormatter.round(totalPrice, 2);
        String signupItems = String.valueOf(totalCoursePrice);
        String courseData = JsonUtils.toJson(models);
        String feeData = "";
        if (!items.isEmpty()) feeData = JsonUtils.toJson(items);
        // In charged mode the total must equal the rounded paid amount exactly. Example: 290.0
        // against 300.0 shows a hint and sends nothing.
        if (isCharged) {
            try {
                if (totalCoursePrice != MoneyFormatter.round(student.payPrice, 2)) {
                    ToastUtil.showShortText(TXEEnrollSignUpActivity.this, getString(R.string.txe_activity_enroll_sign_up_has_charged_course_tag));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortText(TXEEnrollSignUpActivity.this, getString(R.string.txe_activity_enroll_sign_up_has_charged_course_tag));
                return false;
            }
        }
        // These are assigned only after every check passes, so a failed validation keeps the
        // previous values.
        signupItemsJson = signupItems;
        courseJson = courseData;
        this.feeJson = feeData;
        return true;
    }

    private void addFeeItem(ArrayList<TXESignupFeeModel> items, TXEEnrollExtraFeeModel fee) {
        TXESignupFeeModel model = new TXESignupFeeModel();
        model.feeItemId = fee.id;
        model.feeItemName = fee.name;
        model.count = fee.tempCount;
        // Uses priceYuan. Example: priceYuan 20 with count 2 gives payPrice 40. studentPayPrice is
        // always sent as 0.
        model.originPrice = fee.priceYuan;
        model.payPrice = fee.priceYuan * model.count;
        model.studentPayPrice = 0;
        items.add(model);
    }

    private void loadFieldsDialog(final boolean needOpenAfterLoad) {
        // The loading dialog also appears for the silent preload from initViews; the callback
        // dismisses it in every case.
        LoadingDialogs.show(this);
        enrollService.requestCustomField(this, 0, TXErpModelConst.FieldSubModuleId.ENROLL, new ServiceDataRequester.ListCallback<TXCustomFieldsModel.Field>() {
            @Override
            public void onListResult(RequestResult response, List<TXCustomFieldsModel.Field> fields, Object o) {
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    fieldsLoaded = false;
                    // No fields configured: fieldsDialog is left as it is, and the user goes
                    // straight to the final confirmation when opening was requested.
                    if (fields == null || fields.isEmpty()) {
                        if (needOpenAfterLoad) showDeleteCourseConfirm();
                        return;
                    }
                    fieldsDialog = CustomFieldsDialog.newInstance(JsonUtils.toJson(fields), getString(R.string.txe_enroll_deal_with_title), TXEEnrollSignUpActivity.this);
                    if (needOpenAfterLoad) {
                        openFieldsDialog();
                    }
                } else {
                    // Marks the fetch as failed so the next create click retries it. The error is
                    // shown only when the user triggered this load.
                    fieldsLoaded = true;
                    if (needOpenAfterLoad) {
                        response.showError();
                    }
                }
            }
        }, null);
    }

    private void openFieldsDialog() {
        if (fieldsDialog != null) {
            // signupItemsJson, the total as text, is handed to the dialog. Confirming the fields
            // leads to the final confirmation; with no dialog nothing happens.
            fieldsDialog.show(getSupportFragmentManager(), "FIELD", signupItemsJson, false, new CustomFieldsDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    showDeleteCourseConfirm();
                }
            });
        }
    }

    private void sendSignupRequest() {
        LoadingDialogs.showWithMessage(this, getResources().getString(R.string.txe_enroll_deal_with_table_create_table_loading_hint));
        // 0 for a charged signup, 1 otherwise.
        int purchaseType = (isCharged) ? 0 : 1;
        enrollService.requestSignupWithExtra(this, purchaseType, student.id, student.name,
                student.mobile, student.tempSignupPurchaseId,
                signupItemsJson, courseJson, feeJson, 1,
                new ServiceDataRequester.ModelCallback<TXEEnrollSignupModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXEEnrollSignupModel model, Object o) {
                        // A response that arrives after the activity is no longer active is
                        // ignored.
                        if (!isActive()) return;
                        if (0 == response.code) {
                            if (model != null && model.signupPurchaseId > 0) {
                                // For a new purchase the remark and pictures are uploaded first,
                                // then the fields are sent. For an existing purchase only the
                                // fields are sent.
                                if (student.tempSignupPurchaseId <= 0)
                                    uploadBackupThenSignup(model);
                                else setFieldsThenFinish(model);
                            } else
                                LoadingDialogs.dismiss();
                        } else {
                            LoadingDialogs.dismiss();
                            ToastUtil.showShortText(TXEEnrollSignUpActivity.this, response.message);
                        }
                    }
                }, null);
    }

    void setFieldsThenFinish(final TXEEnrollSignupModel model) {
        // Field values go to the new purchase, and SignupFieldsCallback then finishes or asks to
        // resend. With no dialog the signup completes at once.
        if (fieldsDialog != null)
            enrollService.requestCustomFieldsSend(this, model.signupPurchaseId, fieldsDialog.getFields(), new SignupFieldsCallback(this, model), null);
        else finishSignup(model);
    }

    void finishSignup(TXEEnrollSignupModel model) {
        LoadingDialogs.dismiss();
        // Charged signups, or records that come back already complete, post the charged event with
        // the purchase id and open the success screen. Others go to the charge screen with request
        // code 10003.
        if (isCharged || model.status == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
            //已收费，直接跳转到报名成功界面
            EnrollChargedEvent totalHolder = new EnrollChargedEvent();
            totalHolder.value = model.signupPurchaseId;
            EventUtils.postEvent(totalHolder);
            TXEEnrollSuccessActivity.start(this, model.signupPurchaseId);
        } else {
            TXEEnrollChargeActivity.launchForResult(this, model, 10003, this);
        }
        // On either path this screen reports success to its caller and closes.
        Intent data = new Intent();
        data.putExtra("intent.out.boolean.sign_up_success", true);
        setResult(RESULT_OK, data);
        finish();
    }

    void uploadBackupThenSignup(final TXEEnrollSignupModel model) {
        if (backupModel != null) {
            // The upload happens only when there is a remark or at least one picture; otherwise
            // the flow goes straight to the fields.
            if (!TextUtils.isEmpty(backupModel.remark) || !backupModel.list.isEmpty()) {
                StringBuilder pictures = new StringBuilder();
                if (backupModel.list != null && backupModel.list.size() > 0) {
                    for (int i = 0; i < backupModel.list.size(); i++) {
                        // Joins the storage ids with commas. Example: pictures with ids 11 and 12
                        // give "11,12".
                        pictures.append(backupModel.list.get(i).storageId);
                        if (i != (backupModel.list.size() - 1)) {
                            pictures.append(",");
                        }
                    }
                }
                // With no pictures, "0" is sent in place of the list.
                if (TextUtils.isEmpty(pictures)) {
                    pictures.append(0);
                }
                // SignupRemarkCallback continues with setFieldsThenFinish on success or prompts on
                // failure. The return keeps the fields step from running twice.
                enrollService.requestNoticeStorage(this, model.signupPurchaseId, pictures.toString(), "", backupModel.remark,
                        new SignupRemarkCallback(this, model), null);
                return;
            }
        }
        setFieldsThenFinish(model);
    }

    private void showCourseChooser() {
        // Adds one title-bar menu item with id 0 and type 2, labelled with the choose-course text.
        BaseTitleActivity.MenuItem menuItem = new BaseTitleActivity.MenuItem();
        menuItem.id = 0;
        menuItem.title = getString(R.string.txe_activity_enroll_sign_up_choose_course);
        menuItem.type = 2;
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{menuItem}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int index, Object data) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // 10001 only redraws both labels from the current totals.
            if (10001 == requestCode) {
                List<TXEEnrollCourseModel> models = listView.getAllData();
                TextHighlighter.highlightText(allFeeView, getString(R.string.txe_course_pay, totalPrice), getString(R.string.txe_choose_course_cell_price, totalPrice));
                preferentialView.setText(getString(R.string.txe_enroll_deal_with_fee_preferential, totalPreferential));
            } else if (10002 == requestCode) {
                // 10002 returns an edited course. onCourseDelete swaps it into the row equal to it
                // and recomputes both totals before that row is redrawn.
                TXEEnrollCourseModel model = (TXEEnrollCourseModel) data.getSerializableExtra("intent.out.course.model");
                if (model != null) {
                    onCourseDelete(model);
                    listView.refreshItem(model);
                }
            }
        }
    }

    @Override
    public void onCourseClick(TXEEnrollCourseModel courseModel) {
        // Tapping a course asks whether to delete it.
        confirmDelete(courseModel, null);
    }


    @Override
    public void onCourseDelete(TXEEnrollCourseModel model) {
        // Replaces the row equal to the given model, then rebuilds both totals from every row
        // instead of adjusting them. A model that is not found (index -1) replaces nothing, but
        // the totals are still recomputed.
        List<TXEEnrollCourseModel> models = listView.getAllData();
        int index = models.indexOf(model);
        if (index >= 0) {
            models.set(index, model);
        }
        totalPrice = 0;
        totalPreferential = 0;
        // Example: a course with 300 - 50 and a fee with priceYuan 20 and count 2 gives a total of
        // 290 and a preferential of 50. The empty row with id 0 adds nothing.
        for (TXEEnrollCourseModel enrollCourseModel : models) {
            if (enrollCourseModel.orgCourseId > 0) {
                double coursePrice = MoneyFormatter.round(enrollCourseModel.tempPayPrice - enrollCourseModel.tempPreferential, 2);
                totalPrice += coursePrice;
                totalPreferential += MoneyFormatter.round(enrollCourseModel.tempPreferential, 2);
                if (!enrollCourseModel.feeItems.isEmpty()) {
                    for (TXEEnrollExtraFeeModel extraFeeModel : enrollCourseModel.feeItems) {
                        double price = MoneyFormatter.round(extraFeeModel.priceYuan * extraFeeModel.tempCount, 2);
                        totalPrice += price;
                    }
                }
            } else if (enrollCourseModel.orgCourseId < 0) {
                if (enrollCourseModel.extraFeeModel != null) {
                    double price = MoneyFormatter.round(enrollCourseModel.extraFeeModel.priceYuan * enrollCourseModel.extraFeeModel.tempCount, 2);
                    totalPrice += price;
                }
            }
        }
        TextHighlighter.highlightText(allFeeView, getString(R.string.txe_course_pay, totalPrice), getString(R.string.txe_choose_course_cell_price, totalPrice));
        preferentialView.setText(getString(R.string.txe_enroll_deal_with_fee_preferential, totalPreferential));
    }

    @Override
    public void onExtraFeeChanged(TXEEnrollCourseModel model, TXEEnrollExtraFeeModel fee) {
        // A change to one of a course's fees is handled as a request to remove that fee.
        confirmDelete(model, fee);
    }


    @Override
    public void onEditClicked() {
        // An existing purchase opens the bill screen by its id. A new one passes the in-memory
        // backupModel, created first if null so the screen always receives a model.
        if (student.tempSignupPurchaseId > 0) {
            TXEEnrollBillActivity.launch(this, student.tempSignupPurchaseId);
        } else {
            if (backupModel == null) {
                backupModel = new TXEEnrollBakUpModel();
                backupModel.list = new ArrayList<>();
            }
            TXEEnrollBillActivity.launchWithData(this, student.tempSignupPurchaseId, backupModel);
        }
    }

    private void subtractCourseTotals(TXEEnrollCourseModel courseModel) {
        // Subtracts the removed row's amounts instead of recomputing. Example: total 290, removing
        // a course of 300 - 50 with a fee of 20 × 2 gives 290 - 250 = 40, then 40 - 40 = 0.
        if (courseModel.orgCourseId > 0) {
            totalPrice = MoneyFormatter.round(totalPrice - (courseModel.tempPayPrice - courseModel.tempPreferential), 2);
            totalPreferential = MoneyFormatter.round(totalPreferential - courseModel.tempPreferential, 2);
            if (!courseModel.feeItems.isEmpty()) {
                for (TXEEnrollExtraFeeModel extraFeeModel : courseModel.feeItems) {
                    double price = MoneyFormatter.round(extraFeeModel.priceYuan * extraFeeModel.tempCount, 2);
                    totalPrice -= price;
                }
            }
        } else if (courseModel.orgCourseId < 0) {
            if (courseModel.extraFeeModel != null) {
                double price = MoneyFormatter.round(courseModel.extraFeeModel.priceYuan * courseModel.extraFeeModel.tempCount, 2);
                totalPrice -= price;
            }
        }

        if (!isCharged) {
            TextHighlighter.highlightText(allFeeView, getString(R.string.txe_course_pay, totalPrice), getString(R.string.txe_choose_course_cell_price, totalPrice));
            preferentialView.setText(getString(R.string.txe_enroll_deal_with_fee_preferential, totalPreferential));
        } else {
            // In charged mode only the total, already net of preferential, is shown, and the
            // preferential label is not updated.
            TextHighlighter.highlightText(allFeeView, getString(R.string.txe_course_pay, totalPrice), getString(R.string.txe_choose_course_cell_price, totalPrice));
        }
        // The row is removed only after its amounts have been taken out of the totals.
        listView.removeItem(courseModel);
    }

    private void confirmDelete(final TXEEnrollCourseModel courseModel, final TXEEnrollExtraFeeModel extraFeeModel) {
        // The delete-course text is used only for a course row with no fee given. Fees inside a
        // course and standalone fee rows get the delete-fee text.
        int resId = R.string.txe_enroll_sign_up_delete_fee;
        if (courseModel.orgCourseId > 0) {
            if (extraFeeModel == null) resId = R.string.txe_enroll_sign_up_delete_course;
        }
        ConfirmDialog.show(this, "", getString(resId),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // Removing a fee keeps its course row and recomputes the totals from all
                        // rows. Otherwise the whole row is removed and its amounts are subtracted.
                        if (extraFeeModel != null) {
                            courseModel.feeItems.remove(extraFeeModel);
                            listView.refreshItem(courseModel);
                            onCourseDelete(courseModel);
                        } else {
                            subtractCourseTotals(courseModel);
                        }
                    }
                });
    }


    public void onEventMainThread(RemarkUpdatedEvent event) {
        // Only updates for this student's purchase id are applied.
        if (event.purchaseId == student.tempSignupPurchaseId) {
            // If parsing yields null, backupModel becomes null: onContentChanged then leaves the
            // row as it is, and uploadBackupThenSignup skips the upload.
            backupModel = JsonUtils.fromJson(event.json, TXEEnrollBakUpModel.class);
            if (backupModel != null) {
                listView.refreshItem(new TXEEnrollCourseModel());
            }
        }
    }

    @Override
    public void onContentChanged(TXGridView gridView, TextView content) {
        // With no backup model the row's text and grid are left unchanged.
        if (backupModel == null) return;
        content.setText((backupModel.remark == null ? "" : backupModel.remark.trim()));
        // A new adapter is built on each call from the current picture list.
        PictureAdapter adapter = new PictureAdapter();
        adapter.setPictures(backupModel.list);
        gridView.setAdapter(adapter);
    }

    /**
     * Grid adapter for the backup pictures. It keeps mediaModels parallel to the pictures for the
     * full-screen browser, and imageViews indexed by position so the browser can animate from the
     * matching view.
     */
    class PictureAdapter extends BaseAdapter {
        private List<View> imageViews = new ArrayList<>();
        private ArrayList<TXMediaModel> mediaModels;
        private List<TXEEnrollBakupPicModel> pictures;

        PictureAdapter() {
            mediaModels = new ArrayList<>();
        }

        public void setPictures(List<TXEEnrollBakupPicModel> pictures) {
            this.pictures = pictures;
            // A null list gives a count of 0, and the previous mediaModels are left in place.
            if (pictures == null) return;
            mediaModels.clear();
            TXMediaModel model;
            for (TXEEnrollBakupPicModel pic : pictures) {
                model = new TXMediaModel(pic.storageId, pic.url);
                model.setHeight(pic.height);
                model.setWidth(pic.width);
                mediaModels.add(model);
            }
        }

        @Override
        public int getCount() {
            return (pictures != null) ? pictures.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (pictures != null) ? pictures.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the recycled row view and its holder when one is passed in.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txe_item_enroll_bill, parent, false);
                holder.imageView = (CommonImageView) convertView.findViewById(R.id.txe_enroll_bill_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Kept by position, so the browser animates from the view now showing this picture.
            while (imageViews.size() < getCount()) {
                // Pads with nulls up to the current count, so set(position) below does not throw
                // for positions seen for the first time.
                imageViews.add(null);
            }
            imageViews.set(position, holder.imageView);

            // Loads each picture as a square a quarter of the screen width; for example, a
            // 1080-pixel-wide screen gives 270 × 270.
            int size = DisplayUtils.getScreenWidthPixels(holder.imageView.getContext()) / 4;
            ImageOptions options = ImageHelper.createColorPlaceholderOptions();
            options.setImageSize(new ImageOptions.ImageSize(size, size));
            ImageLoader.displayImage(pictures.get(position).url, holder.imageView, options);
            // Opens the browser at this position with every picture and the views shown so far.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TXMediaBrowserActivity.launchWithTransition(TXEEnrollSignUpActivity.this,
                            TXEEnrollSignUpActivity.this, imageViews, mediaModels, position);
                }
            });
            return convertView;
        }

        class ViewHolder {
            CommonImageView imageView;
        }
    }

    /**
     * The final confirmation before signing up. Every path to sendSignupRequest passes through
     * here, and only the confirm button sends the request.
     */
    public void showDeleteCourseConfirm() {
        ConfirmDialog.show(this, getString(R.string.txe_enroll_deal_with_del_course_title),
                getString(R.string.txe_enroll_deal_with_create_table_hint),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        sendSignupRequest();
                    }
                });
    }

}
