/*
 * Screen contract driven by TransferRefundPresenter. It covers the loading and error display, the
 * order table, the refund way, the dialogs, and navigation out of the screen.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;

/**
 * The refund screen after a transfer, as TransferRefundPresenter drives it. showCancelConfirm asks
 * whether to go back (and cancel), showPaidHint tells that the order was paid meanwhile.
 */
public interface TransferRefundView extends BaseView<TransferRefundContract> {
    CampusContext getTxContext();

    /**
     * Checked by the presenter before it applies any request result.
     */
    boolean isActive();

    void showLoading();

    void hideLoading();

    void showError(RequestResult result);

    void showEnrollTable(TXEOrgEnrollTableModel model);

    /**
     * Receives NULL whenever no refund way is selected.
     */
    void showRefundType(TXErpModelConst.EnrollRefundType type);

    void showCancelConfirm();

    void showPaidHint();

    /**
     * Called only after a refund succeeds, with the same purchase id that was refunded.
     */
    void openTransferSuccess(long purchaseId);

    void close();

    void exitPage();
}
