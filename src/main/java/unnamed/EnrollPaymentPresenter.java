/*
 * Drives the enroll payment screen. setPayInfo stores the student, the price in cents and the
 * backup id, and submitPrice checks a typed price and then opens a recharge confirmation, the
 * custom field form, or goes straight to signup. A successful signup continues through saveNotice,
 * sendCustomFields and openSignup, and each step hands on directly when it has nothing to send.
 * All callbacks share the view reference, which destroy nulls, so they check it before touching
 * the screen. Fields stored by loadCustomFields decide which branch submitPrice takes.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * Presenter for the enroll payment step: it stores the student, price and backup id, then chains
 * signup, notice storage, custom field upload and opening the signup.
 */
public class EnrollPaymentPresenter implements EnrollPaymentContract {

    public EnrollPaymentView view;
    public TXEStudentInfoInCampusGroupModel student;
    public long priceCents;
    public long backupId;
    public TXEEnrollBakUpModel backupModel;
    public EnrollApi enrollService;

    public List<TXCustomFieldsModel.Field> customFields;
    public boolean customFieldsFailed;

    public EnrollPaymentPresenter(EnrollPaymentView view) {
        this.view = view;
        view.setPresenter(this);

        // The service comes from the component tied to the view's context, so the view must
        // already be usable at construction time.
        this.enrollService = CampusComponents.getInstance(view.getTxContext()).getStudentService();
    }

    @Override
    public void signup() {
        view.showLoading();
        // Reads the student's fields directly, so setPayInfo must have stored a non-null student
        // first.
        this.enrollService.requestSignup(this, student.id, student.name, student.mobile, priceCents, backupId, 1, new ServiceDataRequester.ModelCallback<TXEEnrollSignupModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEEnrollSignupModel signup, Object extra) {
                // When the screen is gone or inactive the result is dropped, and the loading
                // indicator shown above is not hidden.
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                // Only a zero code with a model continues the chain. The success event is posted
                // after saveNotice returns, which can be before its own request has answered.
                if (response.code == 0 && signup != null) {
                    saveNotice(signup);
                    EventUtils.postEvent(new EnrollSuccessEvent());
                } else {
                    view.showError(response);
                }
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public void setBackUp(TXEEnrollBakUpModel bakupModel) {
        this.backupModel = bakupModel;
    }

    @Override
    public void setPayInfo(TXEStudentInfoInCampusGroupModel student, double price, long backupId) {
        this.student = student;
        // Going through Double.toString keeps the decimal digits as typed: 19.99 becomes "19.99",
        // times 100 is 1999.00, and longValue gives 1999. longValue drops any fraction below a
        // cent, so 0.015 gives 1.
        this.priceCents = new BigDecimal(Double.toString(price)).multiply(new BigDecimal(100)).longValue();
        this.backupId = backupId;
    }

    @Override
    public void saveNotice(final TXEEnrollSignupModel signup) {
        // Without backup data there is nothing to store, so the chain moves on to custom fields.
        if (backupModel == null) {
            sendCustomFields(signup);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins the picture storage ids with commas, so ids 11 and 12 become "11,12".
        if (backupModel.list != null && backupModel.list.size() > 0) {
            for (int i = 0; i < backupModel.list.size(); i++) {
                TXEEnrollBakupPicModel picModel = backupModel.list.get(i);
                sb.append(picModel.storageId);
                if (i != backupModel.list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        // A missing or empty picture list sends "0" instead of an id list.
        if (StringUtils.isEmpty(sb.toString())) {
            sb.append(0);
        }
        view.showLoading();
        enrollService.requestNoticeStorage(this, signup.signupPurchaseId, sb.toString(), "", backupModel.remark, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object extra) {
                // Like the signup callback, this one checks the view for null, since destroy()
                // may run before the response arrives.
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (response.code == 0) {
                    sendCustomFields(signup);
                } else {
                    // On failure the rest of the chain does not run, and the view gets the signup
                    // so it can offer to continue.
                    view.showSaveNoticeFailed(signup);
                }
            }
        }, null);
    }

    @Override
    public TXEEnrollBakUpModel getBackUpModel() {
        return backupModel;
    }

    @Override
    public void sendCustomFields(final TXEEnrollSignupModel signup) {
        // The presence check uses the loaded field list, but the values sent are the ones the view
        // currently holds.
        if (customFields != null && !customFields.isEmpty()) {
            view.showLoading();
            enrollService.requestCustomFieldsSend(this, signup.signupPurchaseId, view.getCustomFields(), new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult response, Object extra) {
	                if (view == null) {
	                    return;
	                }
	                view.hideLoading();
                    if (response.code == 0) {
                        openSignup(signup);
                    } else {
                        view.showSendFieldsFailed(signup);
                    }
                }
            }, null);
        } else {
            openSignup(signup);
        }
    }

    @Override
    public void openSignup(TXEEnrollSignupModel signup) {
        // A completed record goes to the success screen, and any other status goes to the charge
        // screen.
        if (signup.status == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
            view.openRechargeSuccess(signup);
        } else {
            view.openCharge(signup);
        }
    }

    @Override
    public void loadBackUp() {
        // No request is made without a positive backup id. A failed response keeps the current
        // backupModel and shows nothing.
        if (backupId > 0) {
            enrollService.requestBackUpList(this, backupId, new ServiceDataRequester.ModelCallback<TXEEnrollBakUpModel>() {
                @Override
                public void onModelResult(RequestResult response, TXEEnrollBakUpModel model, Object extra) {
                    if (view != null && 0 == response.code) {
                        backupModel = model;
                        view.showBackupResult(model);
                    }
                }
            }, null);
        }

    }

    @Override
    public void submitPrice(String price) {
        if (!validatePrice(price)) {
            return;
        }
        // Converts the typed string directly, so "12.5" gives 1250 cents.
        this.priceCents = new BigDecimal(price).multiply(new BigDecimal(100)).longValue();
        // After an earlier load failure, fields are reloaded with showMessage true, which opens
        // the field form once they arrive.
        if (customFieldsFailed) {
            loadCustomFields(true);
        } else if (customFields == null || customFields.isEmpty()) {
            if (backupId > 0) {
                view.showRechargeConfirm(student);
            } else {
                signup();
            }
        } else {
            view.showCustomFields();
        }
    }

    @Override
    public double getMaxPrice() {
        // Matches the upper bound that validatePrice enforces.
        return 100000;
    }

    public boolean validatePrice(String priceStr) {
        // Both 0.01 and 100000 pass. Text that is not a number makes parseDouble throw
        // NumberFormatException.
        if (Double.parseDouble(priceStr) < 0.01) {
            view.showMinPriceTip();
            return false;
        }
        if (Double.parseDouble(priceStr) > 100000) {
            view.showMaxPriceTip();
            return false;
        }
        // A price in range still fails when no student is set, and in that case no tip is shown.
        return student != null;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void loadCustomFields(final boolean showMessage) {
        view.showLoading();
        enrollService.requestCustomField(this, 0, TXErpModelConst.FieldSubModuleId.RECHARGE, new ServiceDataRequester.ListCallback<TXCustomFieldsModel.Field>() {
            @Override
            public void onListResult(RequestResult response, List<TXCustomFieldsModel.Field> customFields, Object extra) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (response.code == 0) {
                    // An empty list leaves the stored fields as they were, so submitPrice keeps
                    // its earlier branch.
                    if (customFields == null || customFields.isEmpty()) {
                        return;
                    } else {
                        // The qualified name is needed because the callback parameter shadows the
                        // field.
                        EnrollPaymentPresenter.this.customFields = customFields;
                        view.setCustomFields(customFields);
                        if (showMessage) {
                            view.showCustomFields();
                        }
                    }
                } else {
                    // This flag makes the next submitPrice call retry loading the fields.
                    customFieldsFailed = true;
                    response.handleFailure();
                }
            }
        }, null);
    }
}
