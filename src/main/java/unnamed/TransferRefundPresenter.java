/*
 * Drives the refund screen through two services. The enroll service loads the order table, and the
 * transfer service submits the refund. setArguments supplies the purchase id that both requests
 * use. refundType holds the single chosen way and starts at NULL, and submitRefund will not send a
 * request until it is set. Every callback first checks that the view is still there and active,
 * because destroy clears the view while requests may still be running.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;

/**
 * Refund after a transfer: loads the order, keeps the chosen refund way, and refunds through the
 * transfer service.
 */
public class TransferRefundPresenter implements TransferRefundContract {

    public TransferRefundView view;
    public EnrollApi enrollService;
    public TransferRequestManager transferService;
    public Object lock = new Object();
    public long purchaseId;
    public boolean quitClass;
    public boolean fromNotFinish;
    /**
     * Only one way is held at a time. Selecting one replaces the other, and NULL means none is
     * chosen.
     */
    public TXErpModelConst.EnrollRefundType refundType = TXErpModelConst.EnrollRefundType.NULL;

    public TransferRefundPresenter(TransferRefundView view) {
        this.view = view;
        view.setPresenter(this);
        CampusComponents components = CampusComponents.getInstance(view.getTxContext());
        enrollService = components.getStudentService();
        transferService = components.getReportService();
    }

    @Override
    public void init() {
    }

    @Override
    public void setArguments(long purchaseId, boolean quitClass, boolean fromNotFinish) {
        this.purchaseId = purchaseId;
        this.quitClass = quitClass;
        this.fromNotFinish = fromNotFinish;
    }

    @Override
    public void loadData() {
        view.showLoading();
        // The order is requested with the purchase id as a decimal string, for example 42 becomes
        // "42".
        enrollService.requestEnrollTable(lock, String.valueOf(purchaseId), new ServiceDataRequester.ModelCallback<TXEOrgEnrollTableModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEOrgEnrollTableModel model, Object data) {
                // destroy sets view to null, and an inactive view must not be updated, so late
                // results are dropped here.
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (response.code == 0) {
                    view.showEnrollTable(model);
                    // The current choice is shown again after every load, so a way picked before
                    // the reload stays visible.
                    view.showRefundType(refundType);
                } else {
                    view.showError(response);
                }
            }
        }, null);
    }

    @Override
    public void selectAccount(boolean checked) {
        // Unchecking clears any choice, so selectAccount(false) right after selectOffline(true)
        // leaves refundType at NULL.
        refundType = checked ? TXErpModelConst.EnrollRefundType.STUDENT_ACCOUT : TXErpModelConst.EnrollRefundType.NULL;
        view.showRefundType(refundType);
    }

    @Override
    public void selectOffline(boolean checked) {
        refundType = checked ? TXErpModelConst.EnrollRefundType.CASH : TXErpModelConst.EnrollRefundType.NULL;
        view.showRefundType(refundType);
    }

    @Override
    public void submitRefund() {
        // With no way chosen, a toast is shown, no request is made and loading is never shown.
        if (refundType == TXErpModelConst.EnrollRefundType.NULL) {
            ToastUtil.showShortResId(R.string.txe_transfer_refund);
            return;
        }
        view.showLoading();
        transferService.refundEnroll(lock, purchaseId, refundType, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                // Code 0 opens the success screen for the same purchase id, and any other code
                // shows the error from the response.
                if (response.code == 0)
                    view.openTransferSuccess(purchaseId);
                else
                    view.showError(response);
            }
        });
    }

    @Override
    public void onBackClicked() {
        // Back does not leave right away; the view first asks for confirmation, and confirmCancel
        // then exits.
        view.showCancelConfirm();
    }

    @Override
    public void confirmCancel() {
        view.exitPage();
    }

    @Override
    public void onPaidHintClosed() {
        view.close();
    }

    @Override
    public void destroy() {
        // No request is cancelled here, so callbacks may still arrive and rely on the view null
        // check above.
        lock = null;
        view = null;
    }
}
