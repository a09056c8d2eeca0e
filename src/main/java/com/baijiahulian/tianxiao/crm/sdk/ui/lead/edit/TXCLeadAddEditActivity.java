/*
 * Shows a form for adding or editing an intent lead, built from field definitions the presenter
 * loads, and either returns the saved id to the caller or just closes. A static starter packs the
 * lead id and optional IM prefill data into the intent; onCreate reads them, sets the title and
 * buttons, then loadFields fetches the fields, adjusts phone, age and IM values, and hands them to
 * fieldsLayout. Saving runs checkAndSave, which validates phones and may ask the server for a
 * duplicate check, then saveLead and onSaveSuccess. Picker fields share currentField: a click
 * callback sets it, and the matching activity result or EventBus callback consumes it and clears
 * it.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.lead.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.constant.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadCheckModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCheckedAddressBookModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXLabelActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXPhoneContactActivity;
import com.baijiahulian.tianxiao.model.TXAddressBookModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.addeditaddress.TXAddressAddEditActivity;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.EventBus;
import unnamed.ImagePickerHelper;
import unnamed.TxcActivityLeadAddEditBinding;
import unnamed.LeadCacheRepository;
import unnamed.LeadRefreshEvent;
import unnamed.LoadingDialogs;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 添加/编辑意向客户页
 */
public class TXCLeadAddEditActivity extends BaseTitleActivity implements TXCustomFieldsLayout.FieldClickListener {
    /**
     * Zero means add mode and a positive id means edit mode, but only when fromIm is false: an IM
     * start passes its customer id here and is still treated as an add for the title, toast and
     * refresh type.
     */
    public long leadId;
    public String leadName;
    public String leadPhone;
    public int leadSource;
    public String avatarUrl;
    public boolean fromIm = false;

    /**
     * Becomes true only after a successful field load. Until then the contact picker and save do
     * nothing, and exit finishes without asking.
     */
    public boolean dataLoaded;
    /**
     * Phone value as loaded from the server, or "" when that field is absent or empty.
     * checkAndSave and validatePhone compare against it, so an unchanged number skips some checks.
     */
    public String originalMobile = "";
    public String originalParentMobile = "";
    /**
     * Field whose picker is open. It is set by the click callbacks and cleared once the picked
     * value has been written back.
     */
    public TXCustomFieldsModel.Field currentField;
    /**
     * True only when started through startEdit, which sets "intent.status". It is inverted into
     * setShowDefault.
     */
    public boolean noDefaultFields;

    public LeadCacheRepository presenter;
    /**
     * Passed as the tag of every presenter request and set to null in onDestroy.
     */
    public Object requestTag = new Object();

    public TxcActivityLeadAddEditBinding binding;

    /**
     * Lead id 0 selects add mode. No "intent.status" is set, so default fields stay visible.
     */
    public static void startAdd(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXCLeadAddEditActivity.class);
        intent.putExtra("intent.in.long.lead.id", 0L);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Edit mode for an existing lead, also hiding the default fields through the "intent.status"
     * flag.
     */
    public static void startEdit(CampusContext campusContext, long leadId) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXCLeadAddEditActivity.class);
        intent.putExtra("intent.in.long.lead.id", leadId);
        intent.putExtra("intent.status", true);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Started for a result so the caller gets "intent.id" back from onSaveSuccess. The name,
     * phone, source and avatar are later copied into the matching fields by loadFields.
     */
    public static void startAddFromIm(Activity activity, CampusContext campusContext,
                                      String name, String phone, int source, long customerId,
                                      int type, String avatarUrl, int requestCode) {
        Intent intent = new Intent(activity, TXCLeadAddEditActivity.class);
        intent.putExtra("intent.in.str.name", name);
        intent.putExtra("intent.in.str.phone", phone);
        intent.putExtra("intent.in.int.source", source);
        intent.putExtra("intent.in.long.lead.id", customerId);
        intent.putExtra("intent.in.int.user.type", type);
        intent.putExtra("intent.in.str.avatar.url", avatarUrl);
        intent.putExtra("intent.in.boolean.from.im", true);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // The binding is inflated here, not in onCreate, and every later use of binding depends on
        // this having already run.
        binding = (TxcActivityLeadAddEditBinding) DataBindingUtil.setContentView(this, R.layout.txc_activity_lead_add_edit);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to id 0, source 0 and false flags, which leads to plain add
        // mode.
        if (getIntent() != null) {
            leadId = getIntent().getLongExtra("intent.in.long.lead.id", 0L);
            fromIm = getIntent().getBooleanExtra("intent.in.boolean.from.im", false);
            leadName = getIntent().getStringExtra("intent.in.str.name");
            leadPhone = getIntent().getStringExtra("intent.in.str.phone");
            leadSource = getIntent().getIntExtra("intent.in.int.source", 0);
            avatarUrl = getIntent().getStringExtra("intent.in.str.avatar.url");
            noDefaultFields = getIntent().getBooleanExtra("intent.status", false);
        }
        // Only plain add mode, meaning no id and not from IM, wires the import-from-contacts row.
        if (leadId > 0 && !fromIm) {
            setTitle(R.string.txc_lead_edit_title);
        } else {
            setTitle(R.string.txc_lead_add_title);
            if (!fromIm) {
                findViewById(R.id.rl_add_lead_from_contacts).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bus callback writes into fieldsLayout, so taps are ignored until the
                        // form exists.
                        if (!dataLoaded) {
                            return;
                        }
                        TXPhoneContactActivity.start(TXCLeadAddEditActivity.this);
                        // The picked contact comes back as a "contact_select" bus event and fills
                        // the name and mobile fields by field name.
                        EventBus.getInstance().register("contact_select", new EventBus.ContentCallback() {
                            @Override
                            public void onEvent(String event, Object content) {
                                TXAddressBookModel contactModel = (TXCheckedAddressBookModel) content;
                                binding.fieldsLayout.setEditTextValue("name", contactModel.name);
                                binding.fieldsLayout.setEditTextValue("mobile", contactModel.phone);
                            }
                        });
                    }
                });
            }
        }
        // Cancel goes through the same unsaved-changes check as the back key.
        setRightTextWithColor(R.string.tx_cancel, R.color.TX_CO_GRAY_999999, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSave();
            }
        });

        binding.fieldsLayout.setContext(this);
        binding.fieldsLayout.setIOnClickListener(this);
        binding.fieldsLayout.setShowDefault(!noDefaultFields); // 无默认字段
        // Each title bar layout change makes fieldsLayout recompute its height.
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                binding.fieldsLayout.adjustHeight();
            }
        });

        presenter = PresenterFactory.getInstance(this).getReportManager();
        loadFields();
    }

    public final void loadFields() {
        binding.fieldsLayout.showLoading();
        // Sends leadId with the request, so 0 is sent in add mode. The callback fills the form or
        // shows an error with a retry.
        presenter.listClueFields(requestTag, leadId, new ServiceDataRequester.ModelCallback<TXCustomFieldsModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCustomFieldsModel model, Object cache) {
                // Results arriving after the activity is no longer active are dropped before any
                // view is touched.
                if (!isActive()) {
                    return;
                }
                if (response.code == 0) {
                    // Repeats the onCreate mode test so the contacts row is visible only in plain
                    // add mode.
                    if (leadId <= 0 && !fromIm) {
                        findViewById(R.id.rl_add_lead_from_contacts).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rl_add_lead_from_contacts).setVisibility(View.GONE);
                    }

                    // Names in this list are passed to setData with the fields. "consultSource" is
                    // added only when the account lacks permission 242.
                    ArrayList<String> source = new ArrayList<>();
                    if (!TXAccountManager.getInstance().hasPermission(242L)) {
                        source.add("consultSource");
                    }

                    // For each field, the first check records the server's phone numbers before
                    // the second chain can overwrite the mobile value with IM data.
                    for (TXCustomFieldsModel.Field field : model.fieldList) {
                        String fieldName = field.name;
                        if ("mobile".equalsIgnoreCase(fieldName)) {
                            if (!TextUtils.isEmpty(field.value.getDisplayContent())) {
                                originalMobile = field.value.getDisplayContent();
                            }
                        } else if ("parentMobile".equalsIgnoreCase(fieldName)) {
                            if (!TextUtils.isEmpty(field.value.getDisplayContent())) {
                                originalParentMobile = field.value.getDisplayContent();
                            }
                        }
                        // Mobile and parent mobile are limited to 11 numeric characters and age to
                        // 3. In IM mode the mobile value is replaced by the passed phone.
                        if ("mobile".equalsIgnoreCase(fieldName)) {
                            if (fromIm) {
                                field.value = new TXCustomFieldsModel.TextValue(leadPhone);
                            }
                            field.maxLength = 11;
                            field.inputType = InputType.TYPE_CLASS_NUMBER;
                        } else if ("parentMobile".equalsIgnoreCase(fieldName)) {
                            field.maxLength = 11;
                            field.inputType = InputType.TYPE_CLASS_NUMBER;
                        } else if ("age".equalsIgnoreCase(fieldName)) {
                            field.maxLength = 3;
                        } else if (fromIm) {
                            if ("name".equalsIgnoreCase(fieldName)) {
                                field.value = new TXCustomFieldsModel.TextValue(leadName);
                            } else if ("consultSource".equalsIgnoreCase(fieldName)) {
                                // Looks up the label of the option whose id equals leadSource. For
                                // example, with source 3 and options 1, 2 and 3, option 3's value
                                // is used. With no match the label stays null while the id is
                                // still stored.
                                String value = null;
                                for (TXCustomFieldsModel.Option option : field.options) {
                                    if (option.id == leadSource) {
                                        value = option.value;
                                        break;
                                    }
                                }
                                field.value = new TXCustomFieldsModel.RadioValue(leadSource, value);
                            } else if ("avatarUrl,storageId".equalsIgnoreCase(fieldName)) {
                                TXCustomFieldsModel.ImgValue imgValue = new TXCustomFieldsModel.ImgValue();
                                imgValue.url = avatarUrl;
                                field.value = imgValue;
                            }
                        }
                    }
                    // The adjusted fields are handed over, and only here is dataLoaded set.
                    binding.fieldsLayout.setData(model.sectionList, model.fieldList, source);
                    binding.fieldsLayout.setTextWithMobileType("mobile");
                    binding.fieldsLayout.setTextWithMobileType("parentMobile");
                    dataLoaded = true;
                } else {
                    // The retry button shows loading again and repeats the same request.
                    binding.fieldsLayout.showError(response.code, response.message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.fieldsLayout.showLoading();
                            loadFields();
                        }
                    });
                }
            }
        }, null);
    }

    /**
     * getDataAndChecked returning null stops the save, and so does the failure of either phone
     * check.
     */
    public final void checkAndSave() {
        if (!dataLoaded) {
            return;
        }
        final List<TXCustomFieldsModel.Field> list = binding.fieldsLayout.getDataAndChecked();
        if (list == null) {
            return;
        }
        String mobile = "";
        String name = "";
        // Collects the mobile and name values for the duplicate check. A bad mobile or parent
        // mobile returns at once, after validatePhone has shown its toast.
        for (TXCustomFieldsModel.Field field : list) {
            if (field.name.equalsIgnoreCase("mobile")) {
                mobile = field.value.getDisplayContent();
                if (!validatePhone(field, originalMobile, mobile)) {
                    return;
                }
            } else if (field.name.equalsIgnoreCase("parentMobile")) {
                if (!validatePhone(field, originalParentMobile, field.value.getDisplayContent())) {
                    return;
                }
            } else if (field.name.equalsIgnoreCase("name")) {
                name = field.value.getDisplayContent();
            }
        }
        // Only an edit whose mobile still equals the loaded one saves directly. Adds, IM starts
        // and changed numbers go through checkClueSave. For example, editing lead 42 with the
        // mobile left at its loaded value calls saveLead without a check.
        if (leadId > 0 && mobile.equals(originalMobile)) {
            saveLead(list);
        } else {
            LoadingDialogs.show(this);
            presenter.checkClueSave(requestTag, mobile, name, new ServiceDataRequester.ModelCallback<TXCLeadCheckModel>() {
                @Override
                public void onModelResult(RequestResult response, TXCLeadCheckModel model, Object cache) {
                    if (!isActive()) {
                        return;
                    }
                    LoadingDialogs.dismiss();
                    if (response.code == 0) {
                        // Type 0 saves at once. Any other type goes to promptLeadCheck, which
                        // decides whether saving may continue.
                        if (model.type == 0) {
                            saveLead(list);
                        } else {
                            promptLeadCheck(model, list);
                        }
                    } else {
                        response.showErrorMessage();
                    }
                }
            }, null);
        }
    }

    /**
     * An empty number passes. Otherwise the number must start with "1" and be exactly 11
     * characters, and the digits-only test applies only when it differs from the original.
     * "1380000000" fails on length, a new "1380000abcd" fails the regex, and a value identical to
     * originalPhone skips the regex. The toast inserts the field label.
     */
    public final boolean validatePhone(TXCustomFieldsModel.Field field, String originalPhone, String newPhone) {
        if (!TextUtils.isEmpty(newPhone) && (!newPhone.startsWith("1")
                || newPhone.length() != 11 || (!originalPhone.equals(newPhone) && !newPhone.matches("^\\d+$")))) {
            ToastUtil.showShortText(this, String.format(getString(R.string.txc_field_phone_format_error), field.label));
            return false;
        }
        return true;
    }

    /**
     * Sends the current leadId, so 0 is sent for an add. Success continues in onSaveSuccess, and a
     * failure shows the server message and keeps the form open.
     */
    public final void saveLead(final List<TXCustomFieldsModel.Field> list) {
        LoadingDialogs.show(this);
        presenter.saveOrUpdateClue(requestTag, leadId, list, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object cache) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    onSaveSuccess();
                } else {
                    response.showErrorMessage();
                }
            }
        }, null);
    }

    /**
     * The toast text picks add or edit with the same mode rule as the title, so an IM start
     * reports an add.
     */
    public final void onSaveSuccess() {
        LoadingDialogs.dismiss();
        if (leadId <= 0 || fromIm) {
            Toast.makeText(this, getString(R.string.txc_consult_add_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.txc_consult_edit_success), Toast.LENGTH_LONG).show();
        }

        // The refresh event carries the lead id and edit type 1 for add or IM, or 2 for edit.
        int editType = 1;
        if (leadId > 0 && !fromIm) {
            editType = 2;
        }
        EventUtils.postEvent(new LeadRefreshEvent(leadId, editType));

        // Returns the lead id as it was passed in, 0 for a plain add, with RESULT_OK before
        // closing.
        Intent intent = new Intent();
        intent.putExtra("intent.id", leadId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationClick(TextView text, TXCustomFieldsModel.Field field) {
        currentField = field;
        if (field.value instanceof TXCustomFieldsModel.LocationValue
                && ((TXCustomFieldsModel.LocationValue) field.value).addressDetail != null
                && !TextUtils.isEmpty(((TXCustomFieldsModel.LocationValue) field.value).addressDetail.name)) {
            TXAddressAddEditActivity.startEditFromStudentClue(this, this, ((TXCustomFieldsModel.LocationValue) field.value).addressDetail, 100);
        } else {
            TXAddressAddEditActivity.startAddFromStudentClue(this, this, 100);
        }
    }

    @Override
    public void onImageClick(TXAvatarView view, TXCustomFieldsModel.Field field) {
        currentField = field;
        ImagePickerHelper.pickCroppedImage(this, 1.0F, 1.0F, 1001);
    }

    @Override
    public void onTagClick(TextView text, TXCustomFieldsModel.Field field) {
        currentField = field;
        // Starts from the field's current tags when it holds a TagValue with a list, and otherwise
        // from an empty list.
        ArrayList tags = new ArrayList<>();
        if (field.value instanceof TXCustomFieldsModel.TagValue
                && ((TXCustomFieldsModel.TagValue) field.value).tags != null) {
            tags = ((TXCustomFieldsModel.TagValue) field.value).tags;
        }
        TXLabelActivity.start(this, tags);
        // 接收标签的返回
        EventBus.getInstance().register("tags", new EventBus.ContentCallback() {
            @Override
            public void onEvent(String event, Object content) {
                ArrayList tags = (ArrayList) content;
                binding.fieldsLayout.setTagValue(tags, currentField);
                currentField = null;
            }
        });
    }

    @Override
    public TXCustomFieldsLayout.DateRange getDateRange(TXCustomFieldsModel.Field field) {
        TXCustomFieldsLayout.DateRange dateRange = new TXCustomFieldsLayout.DateRange();
        Calendar calendar = Calendar.getInstance();
        DateFormatter minDate = null;
        DateFormatter defaultDate = null;
        if (field.type == TXModelConst.FieldType.Date) {
            if (field.value instanceof TXCustomFieldsModel.DateValue
                    && ((TXCustomFieldsModel.DateValue) field.value).content > 0) {
                calendar.setTimeInMillis(((TXCustomFieldsModel.DateValue) field.value).content);
            }
            defaultDate = new DateFormatter(calendar.getTimeInMillis());
        } else if (field.type == TXModelConst.FieldType.DateTime) {
            if (field.value instanceof TXCustomFieldsModel.DateTimeValue
                    && ((TXCustomFieldsModel.DateTimeValue) field.value).content > 0) {
                calendar.setTimeInMillis(((TXCustomFieldsModel.DateTimeValue) field.value).content);
            }
            defaultDate = new DateFormatter(calendar.getTimeInMillis());
            if ("nextRemindTime".equalsIgnoreCase(field.name)) {
                minDate = new DateFormatter(System.currentTimeMillis());
                if (defaultDate.getTimeInMillis() < minDate.getTimeInMillis()) {
                    defaultDate = minDate;
                }
            }
        }

        dateRange.minDate = minDate;
        dateRange.defaultDate = defaultDate;
        return dateRange;
    }

    /**
     * Finishes at once when nothing has loaded or nothing has changed. Otherwise it asks first,
     * and only the confirm button finishes.
     */
    public void confirmExit() {
        if (!dataLoaded) {
            finish();
            return;
        }
        if (!binding.fieldsLayout.isDataChanged()) {
            finish();
            return;
        }

        // 退出确认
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

    /**
     * Types 1 and 5 only show an acknowledge button, while types 2, 3 and 4 offer cancel or
     * continue. Any other type just shows the message as a toast and saves nothing.
     */
    public final void promptLeadCheck(final TXCLeadCheckModel check, final List<TXCustomFieldsModel.Field> fields) {
        String cancel = null;
        String done = null;
        if (check.type == 1 || check.type == 5) {
            done = getString(R.string.tx_i_know);
        } else if (check.type == 3 || check.type == 4 || check.type == 2) {
            cancel = getString(R.string.tx_cancel);
            done = getString(R.string.txc_lead_exist_continue_add);
        } else {
            ToastUtil.showText(check.message);
            return;
        }

        ConfirmDialog.show(this, null, check.message, cancel, new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, done, new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                // The type is tested again so the acknowledge button of types 1 and 5 closes the
                // dialog without saving.
                if (check.type == 3 || check.type == 4 || check.type == 2) {
                    saveLead(fields);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers return here, and currentField is left as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the first picked image is used, and fieldsLayout uploads it for the field that
        // opened the picker.
        if (requestCode == 1001) { // 新的图片
            ArrayList<TXImageModel> list = ImagePickerHelper.getPickedImages(data);
            if (list == null || list.isEmpty()) {
                return;
            }
            TXImageModel image = list.get(0);
            binding.fieldsLayout.uploadImage(this, image, currentField);
            currentField = null;
        } else if (requestCode == 100 && data != null) {
            // The address screen returns its result under the "address" extra, which is written
            // into the current location field.
            TXMapAddressModel address = (TXMapAddressModel) data.getSerializableExtra("address");
            binding.fieldsLayout.setLocationValue(address, currentField);
            currentField = null;
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onDestroy() {
        // Unregisters both bus keys whose callbacks this activity registered, so they stop writing
        // into its binding.
        super.onDestroy();
        EventBus.getInstance().unregister("contact_select");
        EventBus.getInstance().unregister("tags");
        requestTag = null;
    }
}
