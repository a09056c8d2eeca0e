/*
 * Provides one screen for both creating and editing a student, driven by server-defined custom
 * fields. A positive studentId selects edit mode; otherwise it is an add. onCreate wires the
 * title, save button and field layout, then loadFields fetches the fields and records the original
 * phone numbers. Saving runs validateAndSubmit, which may ask the server for a duplicate check and
 * show a dialog before saveStudent, and handleSaveSuccess closes the screen. Tag, location and
 * image pickers share currentField, which is set before a picker starts and cleared when its
 * result is applied.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.roster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.constant.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentCheckModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentSavedModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCheckedAddressBookModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXLabelActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXPhoneContactActivity;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.addeditaddress.TXAddressAddEditActivity;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.EnrollLauncher;
import unnamed.EventBus;
import unnamed.ImagePickerHelper;
import unnamed.LoadingDialogs;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.StudentApi;
import unnamed.StudentSavedEvent;
import unnamed.ToastUtil;
import unnamed.RequestResult;

/**
 * Description:新建/编辑学生页面
 */
public class TXAddEditStudentActivity extends BaseTitleActivity implements TXCustomFieldsLayout.FieldClickListener {

    /**
     * Opens the screen in edit mode, because the given studentId is expected to be positive.
     */
    public static void startEdit(CampusContext context, long studentId) {
        Intent intent = new Intent(context.getAndroidContext(), TXAddEditStudentActivity.class);
        intent.putExtra("studentId", studentId);
        CampusUtils.putContext(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Opens the screen in add mode with a -1 id, so the caller gets RESULT_OK back through
     * onActivityResult once a student is created.
     */
    public static void startAddForResult(Activity activity, CampusContext context, int requestCode) {
        Intent intent = new Intent(activity, TXAddEditStudentActivity.class);
        intent.putExtra("studentId", -1);
        CampusUtils.putContext(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    public StudentApi presenter;

    public TXCustomFieldsLayout fieldsLayout;

    /**
     * Positive means edit, zero or less means add; the value drives the title, the contact button,
     * default values and the save endpoint.
     */
    public long studentId = 0;
    /**
     * Set only after a successful field fetch; saving, contact import and the quit prompt check it
     * so they never act on an empty form.
     */
    public boolean fieldsLoaded;

    // flag，用于判断修改前的手机号码和原始手机号码是否相等
    public String originalMobile = "", originalParentMobile = "";
    /**
     * Remembers which field opened a picker, so the result in an event callback or
     * onActivityResult is written to that field.
     */
    public TXCustomFieldsModel.Field currentField;

    @Override
    public boolean isParamsValid() {
        // Inflates the layout here, so the views already exist when onCreate runs findViewById.
        setContentView(R.layout.tx_activity_add_student);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fieldsLayout = (TXCustomFieldsLayout) findViewById(R.id.layout_fields);
        // getLongExtra returns -1 when the extra is missing or is not a long, so the add path also
        // ends up with -1.
        studentId = getIntent().getLongExtra("studentId", -1);

        // title
        if (studentId > 0) {
            setBackTitleWithListener(getString(R.string.txc_edit_detail_info), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmQuit();
                }
            });
            findViewById(R.id.txc_add_student_contact).setVisibility(View.GONE);
        } else {
            setBackTitleWithListener(getString(R.string.txc_add_roster_trainee), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmQuit();
                }
            });
            // Contact import exists only when adding; it fills the name and mobile fields from the
            // contact chosen on the contact screen.
            findViewById(R.id.txc_add_student_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fieldsLoaded) return;
                    TXPhoneContactActivity.start(TXAddEditStudentActivity.this);
                    // Registers on every click; the callback stays until onDestroy unregisters the
                    // key.
                    EventBus.getInstance().register("contact_select", new EventBus.ContentCallback() {
                        @Override
                        public void onEvent(String key, Object content) {
                            TXCheckedAddressBookModel model = (TXCheckedAddressBookModel) content;
                            fieldsLayout.setEditTextValue("name", model.name);
                            fieldsLayout.setEditTextValue("mobile", model.phone);
                        }
                    });
                }
            });
        }
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        // 字段布局
        fieldsLayout.setContext(this);
        fieldsLayout.setIOnClickListener(this);
        // Default values are shown only for a new student, so an edit starts from the stored data.
        fieldsLayout.setShowDefault(studentId <= 0);
        // presenter
        presenter = PresenterFactory.getInstance(this).getRoomManager();

        // 拉取字段数据
        loadFields();
    }

    /**
     * 校验手机号码
     */
    public final boolean validatePhone(TXCustomFieldsModel.Field field, String originPhone, String phone) {
        // Rejects a non-empty number that does not start with 1 or is not exactly 11 characters
        // long. The digits-only rule applies only when the number differs from originPhone, so an
        // unchanged stored value passes without it. For example, "1380000111" fails on length,
        // while "13800001111" passes. An empty number is accepted. originPhone must not be null;
        // the fields passed in start as "".
        if (!TextUtils.isEmpty(phone)
                && (!phone.startsWith("1") || phone.length() != 11
                || (!originPhone.equals(phone) && !phone.matches("^\\d+$")))) {
            ToastUtil.showShortText(this, String.format(getString(R.string.txc_field_phone_format_error), field.label));
            return false;
        }
        return true;
    }

    @Override
    public void onTagClick(TextView tagView, TXCustomFieldsModel.Field field) {
        // 启动标签选择界面
        currentField = field;
        ArrayList<String> tags = new ArrayList<>();
        // Passes the field's current tags, or an empty list, to the label picker so it can show
        // the current selection.
        if (field.value instanceof TXCustomFieldsModel.TagValue && ((TXCustomFieldsModel.TagValue) field.value).tags != null) tags = ((TXCustomFieldsModel.TagValue) field.value).tags;
        TXLabelActivity.start(this, tags);
        // 设置回调事件
        EventBus.getInstance().register("tags", new EventBus.ContentCallback() {
            @Override
            public void onEvent(String key, Object content) {
                ArrayList<String> selectedTags = (ArrayList<String>) content;
                fieldsLayout.setTagValue(selectedTags, currentField);
                currentField = null;
            }
        });
    }

    @Override
    public void onLocationClick(TextView locationView, TXCustomFieldsModel.Field field) {
        // 记录用户点击事件，用于回调时处理
        currentField = field;

        // 启动地址编辑界面
        if (field.value instanceof TXCustomFieldsModel.LocationValue && ((TXCustomFieldsModel.LocationValue) field.value).addressDetail != null && !TextUtils.isEmpty(((TXCustomFieldsModel.LocationValue) field.value).addressDetail.name)) {
            // Request code 100 is matched in onActivityResult, which writes the returned address
            // into currentField.
            TXAddressAddEditActivity.startEditFromStudentClue(this, this, ((TXCustomFieldsModel.LocationValue) currentField.value).addressDetail, 100);
        } else {
            TXAddressAddEditActivity.startAddFromStudentClue(this, this, 100);
        }
    }

    @Override
    public void onImageClick(TXAvatarView avatarView, TXCustomFieldsModel.Field field) {
        currentField = field;
        // Asks for a 1:1 cropped image; request code 1001 routes the result to the upload in
        // onActivityResult.
        ImagePickerHelper.pickCroppedImage(this, 1.0F, 1.0F, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves currentField set, and the next picker click overwrites it.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1001) {
            ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
            if (images == null || images.isEmpty()) return;
            // Only the first picked image is uploaded.
            fieldsLayout.uploadImage(this, images.get(0), currentField);
            currentField = null;
        } else if (requestCode == 100 && data != null) {
            TXMapAddressModel addressModel = (TXMapAddressModel) data.getSerializableExtra("address");
            fieldsLayout.setLocationValue(addressModel, currentField);
            currentField = null;
        }
    }

    @Override
    public void onBackPressed() {
        confirmQuit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the contact key and the "tags" key are unregistered here.
        EventBus.getInstance().unregister("contact_select");
        EventBus.getInstance().unregister("tags");
    }

    /**
     * 拉取字段数据
     */
    public final void loadFields() {
        // Also called from the error view's retry; the callback is ignored if the activity is no
        // longer active.
        fieldsLayout.showLoading();
        presenter.fetchCustomFields(this, studentId, new ServiceDataRequester.ModelCallback<TXCustomFieldsModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCustomFieldsModel model, Object object) {
                if (!isActive()) return;
                if (response.code == 0) {
                    for (TXCustomFieldsModel.Field field : model.fieldList) {
                        String name = field.name;
                        if ("mobile".equalsIgnoreCase(name)) {
                            // Keeps the original numbers only when non-empty, so they stay "" for
                            // a new student; validateAndSubmit compares against these to decide
                            // whether a duplicate check is needed.
                            if (!TextUtils.isEmpty(field.value.getDisplayContent())) originalMobile = field.value.getDisplayContent();
                        } else if ("parentMobile".equalsIgnoreCase(name)) {
                            if (!TextUtils.isEmpty(field.value.getDisplayContent())) originalParentMobile = field.value.getDisplayContent();
                        }

                        if ("mobile".equalsIgnoreCase(name)) {
                            // Mobile fields are capped at 11 characters and given inputType 2,
                            // which in Android's InputType is TYPE_CLASS_NUMBER.
                            field.maxLength = 11;
                            field.inputType = 2;
                        } else if ("parentMobile".equalsIgnoreCase(name)) {
                            field.maxLength = 11;
                            field.inputType = 2;
                        } else if ("age".equalsIgnoreCase(name)) {
                            field.maxLength = 3;
                        }
                    }
                    // The length and input-type changes must be applied before setData so the
                    // layout builds its inputs with them.
                    fieldsLayout.setData(model.sectionList, model.fieldList, null);
                    fieldsLayout.setTextWithMobileType("mobile");
                    fieldsLayout.setTextWithMobileType("parentMobile");
                    fieldsLoaded = true;
                } else {
                    fieldsLayout.showError(response.code, response.message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fieldsLayout.showLoading();
                            loadFields();
                        }
                    });
                }
            }
        }, null);
    }

    /**
     * 校验表单数据，电话重复校验和提交数据
     */
    public final void validateAndSubmit() {
        // getDataAndChecked returning null stops the submit; the layout is expected to have
        // reported the problem itself.
        if (!fieldsLoaded) return;

        final List<TXCustomFieldsModel.Field> fields = fieldsLayout.getDataAndChecked();
        if (fields == null) return;

        // 校验手机号码是否符合规则
        String mobile = "";
        String name = "";
        for (TXCustomFieldsModel.Field field : fields) {
            if (field.name.equalsIgnoreCase("mobile")) {
                mobile = field.value.getDisplayContent();
                if (!validatePhone(field, originalMobile, mobile)) return;
            } else if (field.name.equalsIgnoreCase("parentMobile")) {
                if (!validatePhone(field, originalParentMobile, field.value.getDisplayContent())) return;
            } else if (field.name.equalsIgnoreCase("name")) {
                name = field.value.getDisplayContent();
            }
        }

        // 编辑时没有修改手机号码，直接更新
        if (studentId > 0 && mobile.equals(originalMobile)) {
            saveStudent(fields);
            return;
        }

        // Copied into final locals so the anonymous callback can pass them to showCheckDialog.
        final String capturedName = name;
        final String capturedMobile = mobile;

        // 触发检查逻辑
        LoadingDialogs.show(this);
        presenter.fetchCheck(this, mobile, name, new ServiceDataRequester.ModelCallback<TXCStudentCheckModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCStudentCheckModel model, Object object) {
                if (!isActive()) return;

                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    // Type 0 means no conflict, so the save goes ahead; any other type is handled
                    // by showCheckDialog.
                    if (model.type == 0) {
                        saveStudent(fields);
                    } else {
                        showCheckDialog(model, capturedName, capturedMobile, fields);
                    }
                } else {
                    response.showErrorMessage();
                }
            }
        }, null);
    }

    /**
     * 提交数据, id > 0 --> 编辑
     */
    public final void saveStudent(final List<TXCustomFieldsModel.Field> fields) {
        LoadingDialogs.show(this);
        // The same call serves both modes; studentId tells the server whether to update or create.
        presenter.saveCustomFields(this, studentId, fields, new ServiceDataRequester.ModelCallback<TXCStudentSavedModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCStudentSavedModel model, Object object) {
                if (!isActive()) return;

                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    handleSaveSuccess(model);
                } else {
                    response.showErrorMessage();
                }
            }
        }, null);
    }

    /**
     * 添加/编辑成功，关闭当前activity
     */
    public final void handleSaveSuccess(TXCStudentSavedModel model) {
        // The loading dialog is already dismissed in saveStudent's callback; this second dismiss
        // keeps the method self-contained.
        LoadingDialogs.dismiss();
        if (studentId > 0) {
            ToastUtil.showShortResId(this, R.string.txc_edit_student_success);
            // Posts event code 2 for an edit and 1 for an add, with the saved id and name, so
            // other screens can refresh.
            EventUtils.postEvent(new StudentSavedEvent(2, model.id, model.name));
            setResult(RESULT_OK);
            finish();
        } else {
            EventUtils.postEvent(new StudentSavedEvent(1, model.id, model.name));
            setResult(RESULT_OK);
            // After an add, the success page is opened with the new id, name and mobile before
            // this screen finishes.
            TXAddStudentSuccessActivity.launch(this, model.id, model.name, model.mobile);
            finish();
        }
    }

    /**
     * 弹出退出提示
     */
    public void confirmQuit() {
        // Before the fields load there is nothing to lose, so the screen closes without asking.
        if (!fieldsLoaded) {
            finish();
            return;
        }
        if (!fieldsLayout.isDataChanged()) {
            finish();
        } else {
            ConfirmDialog.show(this, null, getString(R.string.txc_add_student_quit_msg),
                    getString(R.string.txc_add_student_quit_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.txc_add_student_quit_yes), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        }
    }

    /**
     * 根据学生信息重复检查返回的type，弹出对应提示
     */
    public final void showCheckDialog(final TXCStudentCheckModel model, final String name, final String mobile, final List<TXCustomFieldsModel.Field> fields) {
        String confirmText;
        String cancelText;

        // Picks the button texts for each check type. Types 1, 3 and 5 offer "continue add", type
        // 4 offers adding into the existing record, and type 2 is informational with only one
        // button. Type 6 offers enrolment only when permission 122 is held. Any other type shows
        // the message as a toast and no dialog.
        switch (model.type) {
            case 1:
            case 3:
            case 5:
                confirmText = getString(R.string.txc_lead_exist_continue_add);
                cancelText = getString(R.string.tx_cancel);
                break;
            case 2:
                confirmText = getString(R.string.tx_i_know);
                // A null cancel text is passed to ConfirmDialog for the one-button variants.
                cancelText = null;
                break;
            case 4:
                confirmText = getString(R.string.txc_add_student_into_this);
                cancelText = getString(R.string.tx_cancel);
                break;
            case 6:
                if (TXAccountManager.getInstance().hasPermission(122L)) {
                    cancelText = getString(R.string.tx_cancel);
                    confirmText = getString(R.string.txc_add_student_to_enroll);
                } else {
                    cancelText = null;
                    confirmText = getString(R.string.tx_i_know);
                }
                break;
            default:
                ToastUtil.showShortText(model.message);
                return;
        }

        ConfirmDialog.show(this, null, model.message, cancelText, new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, confirmText, new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                // Types 1, 3, 4 and 5 save the form as entered. Type 6 starts enrolment with the
                // checked name, mobile and the id returned by the check, then closes this screen.
                // Type 2 only dismisses the dialog.
                switch (model.type) {
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                        saveStudent(fields);
                        break;
                    case 6:
                        // 本地跳转到报名流程
                        if (TXAccountManager.getInstance().hasPermission(122L)) {
                            TXAddEditStudentActivity.this.getTxContext();
                            EnrollLauncher.startEnroll(TXAddEditStudentActivity.this, TXAddEditStudentActivity.this, name, mobile, model.id);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public TXCustomFieldsLayout.DateRange getDateRange(TXCustomFieldsModel.Field field) {
        TXCustomFieldsLayout.DateRange range = new TXCustomFieldsLayout.DateRange();
        Calendar calendar = Calendar.getInstance();
        DateFormatter defaultFormatter = null;
        DateFormatter distFormatter = null;
        if (field.type == TXModelConst.FieldType.Date) {
            if (field.value instanceof TXCustomFieldsModel.DateValue && ((TXCustomFieldsModel.DateValue) field.value).content > 0) {
                calendar.setTimeInMillis(((TXCustomFieldsModel.DateValue) field.value).content);
            }
            defaultFormatter = new DateFormatter(calendar.getTimeInMillis());
        } else if (field.type == TXModelConst.FieldType.DateTime) {
            if (field.value instanceof TXCustomFieldsModel.DateTimeValue && ((TXCustomFieldsModel.DateTimeValue) field.value).content > 0) {
                calendar.setTimeInMillis(((TXCustomFieldsModel.DateTimeValue) field.value).content);
            }
            defaultFormatter = new DateFormatter(calendar.getTimeInMillis());

            if ("nextRemindTime".equalsIgnoreCase(field.name)) {
                distFormatter = new DateFormatter(System.currentTimeMillis());
                if (defaultFormatter.getTimeInMillis() < distFormatter.getTimeInMillis()) {
                    defaultFormatter = distFormatter;
                }
            }
        }
        range.minDate = distFormatter;
        range.defaultDate = defaultFormatter;
        return range;
    }
}
