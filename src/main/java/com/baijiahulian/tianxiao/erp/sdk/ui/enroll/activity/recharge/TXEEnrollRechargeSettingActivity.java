/*
 * Creates a recharge payment for one student, either with a typed amount or, in quick-charge mode,
 * with a fixed amount. The start methods put the student (and for quick charge the amount and
 * purchase id) in the intent; initData reads them, creates the presenter and loads custom fields
 * and the remark. A text watcher keeps money and moneyText in step with the amount field. "Next"
 * hands moneyText to the presenter; the custom-fields dialog then leads to signup, directly or
 * after a confirmation in quick-charge mode. The success and failure callbacks open the success or
 * charge page or offer retry dialogs, and remark edits come back as a RemarkUpdatedEvent.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollBillActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChargeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollRechargeSuccessActivity;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.CustomFieldsDialog;
import unnamed.EnrollPaymentPresenter;
import unnamed.EnrollPaymentContract;
import unnamed.EnrollPaymentView;
import unnamed.ImageHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.MoneyFormatter;
import unnamed.RemarkUpdatedEvent;
import unnamed.TxeActivityRechargeSettingBindingBase;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 新建充值页面
 * 流程：步骤1->弹出“将为学员xxx缴费的xxx元缴费”-》步骤2->“缴费成功”页面
 */

public class TXEEnrollRechargeSettingActivity extends BaseTitleActivity implements EnrollPaymentView, View.OnClickListener {

    /**
     * Intent keys; the start methods write the student under the literal "in.student", which must
     * stay equal to IN_STUDENT_INFO for initData to find it.
     */
    private static final String IN_STUDENT_INFO = "in.student";
    private static final String IN_MONEY = "in.money";
    private static final String IN_QUICK_CHARGE_PURCHASE_ID = "in.quick.charge.purchase.id";

    /**
     * Created in isParamsValid; every method here that touches a view goes through it, so none may
     * run before that.
     */
    public TxeActivityRechargeSettingBindingBase binding;
    public EnrollPaymentContract presenter;
    /**
     * Null until setCustomFields runs; until then getCustomFields returns null and
     * showCustomFields does nothing.
     */
    public CustomFieldsDialog fieldsFragment;

    /**
     * money holds the parsed amount, and moneyText the text it came from; moneyText is what
     * submitPrice and the fields dialog receive.
     */
    public double money = 0;
    public String moneyText = "0";
    public TXEStudentInfoInCampusGroupModel student;
    /**
     * A value above 0 selects quick-charge mode: the amount is filled in and locked, and the
     * fields dialog goes through showRechargeConfirm before signup.
     */
    public long quickChargePurchaseId;


    public TextWatcher amountWatcher;

    /**
     * Plain recharge: no amount or purchase id is put in the intent, so both read back as 0.
     */
    public static void start(CampusContext campus, TXEStudentInfoInCampusGroupModel student) {
        Intent intent = new Intent(campus.getAndroidContext(), TXEEnrollRechargeSettingActivity.class);
        intent.putExtra("in.student", student);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * Quick charge: the amount and purchase id travel with the student so the page opens with a
     * fixed amount.
     */
    public static void startQuickCharge(CampusContext campus, TXEStudentInfoInCampusGroupModel student,
            double money, long quickChargePurchaseId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXEEnrollRechargeSettingActivity.class);
        intent.putExtra("in.student", student);
        intent.putExtra(IN_QUICK_CHARGE_PURCHASE_ID, quickChargePurchaseId);
        intent.putExtra(IN_MONEY, money);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * Started for a result; openCharge sets RESULT_OK, which the caller receives under
     * requestCode.
     */
    public static void startForResult(Activity activity, TXEStudentInfoInCampusGroupModel student, int requestCode,
            CampusContext campus) {
        Intent intent = new Intent(activity, TXEEnrollRechargeSettingActivity.class);
        intent.putExtra("in.student", student);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs from onCreate. setPayInfo is called right after the presenter is built, so it needs
     * setPresenter to have run during that construction.
     */
    public final void initData() {
        student = (TXEStudentInfoInCampusGroupModel) getIntent().getSerializableExtra(IN_STUDENT_INFO);
        quickChargePurchaseId = getIntent().getLongExtra(IN_QUICK_CHARGE_PURCHASE_ID, 0);
        money = getIntent().getDoubleExtra(IN_MONEY, 0);
        // String.valueOf(double) gives text such as "0.0" for 0 or "150.0" for 150; moneyText
        // keeps this until the field changes.
        moneyText = String.valueOf(money);

        new EnrollPaymentPresenter(this);
        presenter.setPayInfo(student, money, quickChargePurchaseId);
        if (quickChargePurchaseId > 0) {
            // fillMoney uses binding, so isParamsValid must have run already; if the watcher is
            // attached, the formatted text passes through it and sets money and moneyText again.
            fillMoney();
        }
        showStudent(student);
        presenter.loadCustomFields(false);
        presenter.loadBackUp();
    }

    // 判断是不是 "."
    public final boolean isDot(String text) {
        // True only for exactly "."; ".5" or an empty string give false.
        return !TextUtils.isEmpty(text) && ".".equals(text);
    }

    @Override
    public boolean isParamsValid() {
        binding = (TxeActivityRechargeSettingBindingBase) DataBindingUtil.setContentView(this, R.layout.txe_activity_recharge_setting);
        binding.tvNext.setOnClickListener(this);
        binding.tvBakEdit.setOnClickListener(this);
        // Each edit either rewrites the field, which runs this watcher again, or parses the text
        // into money and checks it against the presenter's maximum.
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String moneyAmount = s.toString().trim();   // 用户可能先输入'.'
                // A lone "." is cleared; the cleared text re-enters the watcher as empty text.
                if (isDot(moneyAmount)) {
                    binding.etMoney.setText("");
                    return;
                }
                // Empty text parses as 0, yet moneyText becomes "0.00" while the field itself
                // shows nothing.
                if (TextUtils.isEmpty(moneyAmount))
                    moneyAmount = "0.00";
                // Text with more than two decimals is replaced by its trimmed form, with the
                // cursor moved to the end; money is only parsed when the watcher runs again on the
                // trimmed text. For example, "12.345" becomes "12.34".
                if (!moneyAmount.equals(trimDecimals(moneyAmount))) {
                    binding.etMoney.setText(trimDecimals(moneyAmount));
                    binding.etMoney.setSelection(binding.etMoney.length());
                } else {
                    try {
                        money = Double.parseDouble(moneyAmount);
                    } catch (NumberFormatException e) {
                        LogUtils.logInfo(e.getMessage());
                        binding.etMoney.setText("");
                        return;
                    }
                    moneyText = moneyAmount;
                    // Going over the maximum only shows the tip; submitting is not blocked here.
                    if (money > presenter.getMaxPrice()) {
                        showWarning();
                    } else {
                        hideWarning();
                    }
                }

            }
        };
        binding.etMoney.addTextChangedListener(amountWatcher);
        // Touching the scroll view hides the keyboard on ACTION_DOWN; returning false leaves
        // scrolling and other touch handling in place.
        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInputMethod(TXEEnrollRechargeSettingActivity.this);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * 显示金额超出提示
     */
    public void showWarning() {
        binding.tvQuickChargeTips.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏金额超出提示
     */
    public void hideWarning() {
        binding.tvQuickChargeTips.setVisibility(View.GONE);
    }

    public void fillMoney() {
        binding.etMoney.setText(MoneyFormatter.format(money));
        // The field is disabled so a quick-charge amount cannot be edited.
        binding.etMoney.setEnabled(false);
    }

    @Override
    public void setPresenter(EnrollPaymentContract presenter) {
        this.presenter = presenter;
    }

    public void showStudent(TXEStudentInfoInCampusGroupModel student) {
        // With no student, the header views keep their layout defaults.
        if (student == null) return;
        ImageLoader.displayImage(student.avatar, binding.coverImage, ImageHelper.createStudentHeadOptions());
        binding.tvStudentName.setText(student.name);
        binding.tvStudentMobile.setText(student.mobile);
    }

    @Override
    public void showMinPriceTip() {
        ToastUtil.showShortText(getString(R.string.txe_enroll_recharge_money_min_tips));
    }

    @Override
    public void showMaxPriceTip() {
        ToastUtil.showShortText(getString(R.string.txe_enroll_recharge_money_max_hints));
    }

    @Override
    public void showError(RequestResult result) {
        result.handle();
    }

    @Override
    public List<TXCustomFieldsModel.Field> getCustomFields() {
        if (fieldsFragment == null) return null;
        return fieldsFragment.getFields();
    }

    @Override
    public void setCustomFields(List<TXCustomFieldsModel.Field> fields) {
        // Builds the dialog from the fields serialized as JSON and keeps it; it is shown only
        // later, by showCustomFields.
        fieldsFragment = CustomFieldsDialog.newInstance(JsonUtils.toJson(fields), getString(R.string.txe_enroll_recharge), this);
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss(this);
    }

    @Override
    public void showCustomFields() {
        if (fieldsFragment == null) return;
        // The dialog receives moneyText as shown. On confirm, quick-charge mode asks for
        // confirmation first, while a plain recharge signs up at once.
        fieldsFragment.show(getSupportFragmentManager(), "FIELD", moneyText, false, new CustomFieldsDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (quickChargePurchaseId > 0)
                    showRechargeConfirm(student);
                else
                    presenter.signup();
            }
        });
    }

    @Override
    public void showSaveNoticeFailed(TXEEnrollSignupModel model) {
        // When saving the remark fails, the cancel button still moves on through openSignup
        // without the remark, and confirm retries saveNotice with the same model.
        ConfirmDialog.show(this, "", getString(R.string.txe_activity_enroll_sign_up_set_remark_failed),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.openSignup(model);
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.saveNotice(model);
                    }
                });
    }

    @Override
    public void openRechargeSuccess(TXEEnrollSignupModel model) {
        if (model == null) return;
        // Finishing after the success page opens means Back does not return to the filled form.
        TXEEnrollRechargeSuccessActivity.start(this, model.signupPurchaseId);
        finish();
    }

    @Override
    public void openCharge(TXEEnrollSignupModel model) {
        if (model == null) return;
        TXEEnrollChargeActivity.launchWithoutBalanceAlt(this, model);
        // RESULT_OK is set before finish so a startForResult caller learns that the flow moved on
        // to charging.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showSendFieldsFailed(TXEEnrollSignupModel model) {
        // Same choice as for the remark: cancel moves on through openSignup without the fields,
        // and confirm resends them.
        ConfirmDialog.show(this, "", getString(R.string.txe_activity_enroll_sign_up_set_fields_failed),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.openSignup(model);
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.sendCustomFields(model);
                    }
                });
    }

    /**
     * Keeps at most two digits after the first dot. For "12.345", pointIndex is 2 and 6-1-2=3 > 2,
     * so the result is substring(0,5), which is "12.34"; "12.3" and text without a dot are
     * returned as they are.
     */
    public final String trimDecimals(String moneyAmount) {
        if (moneyAmount.contains(".")) {
            int pointIndex = moneyAmount.indexOf(".");
            if (moneyAmount.length() - 1 - pointIndex > 2)
                moneyAmount = moneyAmount.substring(0, pointIndex + 3);
        }
        return moneyAmount;
    }

    // 充值确认提示框
    @Override
    public void showRechargeConfirm(TXEStudentInfoInCampusGroupModel student) {
        // Reads student.name, so the student must not be null here; the amount shown is money,
        // formatted.
        ConfirmDialog.show(this, "", getString(R.string.txe_enroll_recharge_hints, student.name,
                        MoneyFormatter.format(money)),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.signup();
                    }
                });
    }

    // “下一步”与填写学员备注的“编辑”按钮操作
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            // Sends moneyText rather than money, so the text as typed (for example "0.00" for an
            // empty field) reaches the presenter's check.
            presenter.submitPrice(moneyText);
        } else if (v.getId() == R.id.tv_bak_edit) {
            // Opens the remark editor with 0 and the presenter's current remark model; the edited
            // result returns through onEventMainThread.
            TXEEnrollBillActivity.launchWithData(this, 0, presenter.getBackUpModel());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_enroll_recharge));
        // Runs after the title is set up; it needs the binding that isParamsValid created.
        initData();

    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the base class tears down.
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Handles an edited remark: the JSON is parsed into a remark model, stored in the presenter,
     * then shown. Empty JSON or a failed parse is ignored.
     */
    public void onEventMainThread(RemarkUpdatedEvent event) {
        if (event == null || TextUtils.isEmpty(event.json)) return;
        TXEEnrollBakUpModel backUpModel = JsonUtils.fromJson(event.json, TXEEnrollBakUpModel.class);
        if (backUpModel == null)
            return;
        presenter.setBackUp(backUpModel);
        showBackupResult(backUpModel);
    }

    @Override
    public void showBackupResult(TXEEnrollBakUpModel model) {
        if (model == null)
            return;
        // A null remark is shown as empty text and any other remark is trimmed.
        binding.tvBakContent.setText(model.remark == null ? "" : model.remark.trim());
        // A new adapter is made on each call, so no image or preview list from an earlier remark
        // carries over.
        BackupPicAdapter adapter = new BackupPicAdapter();
        adapter.setItems(model.list);
        binding.imageGrid.setAdapter(adapter);
    }

    // 获取图片bean，预览图片
    public class BackupPicAdapter extends BaseAdapter {

        public List<TXEEnrollBakupPicModel> items;

        // 放置图片，用于预览用的图片缩放动画
        public List<View> views = new ArrayList<>();
        public ArrayList<TXMediaModel> media = new ArrayList<>();

        public void setItems(List<TXEEnrollBakupPicModel> items) {
            this.items = items;
            // Null items return before media is built, leaving getCount at 0.
            if (items == null) return;

            // 设置预览图片的数据（提供图片来源、id等信息）
            media.clear();
            for (TXEEnrollBakupPicModel item : items) {
                TXMediaModel model = new TXMediaModel(item.storageId, item.url);
                model.setHeight(item.height);
                model.setWidth(item.width);
                media.add(model);
            }
        }


        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }


        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ImageHolder holder = null;
            if (convertView == null) {
                holder = new ImageHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txe_item_enroll_bill,
                        parent,
                        false);
                holder.image = (CommonImageView) convertView.findViewById(R.id.txe_enroll_bill_iv);
                // Views are added only on a fresh inflation and only while fewer than getCount are
                // held, so recycled rows do not add duplicates.
                if (views.size() < getCount()) {
                    views.add(holder.image);
                }
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            ImageLoader.displayImage(items.get(position).url, holder.image,
                    ImageHelper.createPlaceholderOptions());
            // The position indexes into both media and views, so the preview opens on the tapped
            // image.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 预览图片
                    TXMediaBrowserActivity.launchWithTransition(TXEEnrollRechargeSettingActivity.this,
                            TXEEnrollRechargeSettingActivity.this,
                            views,
                            media,
                            position);
                }
            });
            return convertView;
        }

        public class ImageHolder {
            public CommonImageView image;
        }
    }
}
