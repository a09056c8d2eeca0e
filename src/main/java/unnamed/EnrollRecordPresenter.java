/*
 * Drives one enrollment record screen. It loads the enrollment table, backup and custom fields,
 * deletes the order and cancels the signup through the student service, then pushes results to the
 * view. Every response callback returns early once destroy has cleared the view or the view is
 * inactive, so late responses are dropped. enrollTable stays null until loadEnrollTable succeeds,
 * and setEnrollStatus writes into it.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

public class EnrollRecordPresenter implements EnrollRecordContract {
    public EnrollTableView view;
    public EnrollApi service;
    public TXEOrgEnrollTableModel enrollTable;
    public TXEEnrollBakUpModel enrollBackup;
    public long enrollId;

    /**
     * Registers itself as the view's presenter and gets the student service from CampusComponents
     * for the view's context.
     */
    public EnrollRecordPresenter(EnrollTableView view, long enrollId) {
        this.view = view;
        this.view.setPresenter(this);
        this.enrollId = enrollId;
        this.service = CampusComponents.getInstance(view.getTxContext()).getStudentService();
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void loadBackUp() {
        // Shows no loading indicator, and a failed or empty response changes nothing.
        service.requestBackUpList(this, enrollId, new ServiceDataRequester.ModelCallback<TXEEnrollBakUpModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXEEnrollBakUpModel model, Object param) {
                if (view == null || !view.isActive()) {
                    return;
                }
                if (rt.code == 0 && model != null) {
                    enrollBackup = model;
                    view.showBackUp(enrollBackup);
                }
            }
        }, null);
    }

    /**
     * Called after the table loads when the view is not editable. It requests RECHARGE submodule
     * fields for this enrollment and shows them only when the list is non-empty.
     */
    public void loadCustomFields() {
        view.showLoading();
        service.requestCustomField(this, this.enrollId, TXErpModelConst.FieldSubModuleId.RECHARGE, new ServiceDataRequester.ListCallback<TXCustomFieldsModel.Field>() {
            @Override
            public void onListResult(RequestResult rt, List<TXCustomFieldsModel.Field> list, Object param) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (rt.code == 0 && list != null && !list.isEmpty()) {
                    view.showCustomFields(list);
                }
            }
        }, null);
    }

    @Override
    public void deleteOrder() {
        view.showLoading();
        service.requestDeleteOrder(this, enrollId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object o) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                // On success it posts RefreshTransferEvent and closes the view. Any other code
                // shows the delete error.
                if (rt.code == 0) {
                    EventUtils.postEvent(new RefreshTransferEvent());
                    view.finish();
                } else {
                    view.showDeleteError(rt);
                }
            }
        }, null);
    }

    @Override
    public void cancelSignup() {
        view.showLoading();
        service.requestNotice(this, enrollId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object o) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                // Codes 0 and 202076 both mark the record cancelled, 202075 shows the already-paid
                // message, and anything else shows the cancel error.
                if (rt.code == 0) {
                    setEnrollStatus(TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL);
                } else if (rt.code == 202075) {
                    view.showAlreadyPaid();
                } else if (rt.code == 202076) {
                    setEnrollStatus(TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL);
                } else {
                    view.showCancelError(rt);
                }
            }
        });
    }

    @Override
    public void setEnrollStatus(TXErpModelConst.EnrollRecordStatus status) {
        // enrollTable must already be loaded by loadEnrollTable, or this throws.
        enrollTable.status = status;
        // Redraws the table with the new status and posts RefreshStudentEvent.
        view.showTable(enrollTable);
        EventUtils.postEvent(new RefreshStudentEvent());
    }

    @Override
    public void loadEnrollTable() {
        view.showLoading();
        // The id is passed as a string here, unlike in the other requests.
        service.requestEnrollTable(this, String.valueOf(enrollId), new ServiceDataRequester.ModelCallback<TXEOrgEnrollTableModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXEOrgEnrollTableModel model, Object o) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (rt.code == 0 && model != null) {
                    enrollTable = model;
                    view.showTable(enrollTable);
                    // When the view is not editable, this chains a custom-field load, which calls
                    // showLoading again.
                    if (!view.isEditable()) {
                        loadCustomFields();
                    }
                } else {
                    view.showLoadError(rt);
                }
            }
        }, null);
    }
}
