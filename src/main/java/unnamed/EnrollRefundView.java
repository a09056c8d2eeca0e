/*
 * View contract of a refund screen, typed to TransferRefundContract as its presenter: it shows the
 * enrolment table and refund type, loading and progress states and errors, and removes enrolments
 * by id.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;

/**
 * A view contract of the refund screen after a transfer like TransferRefundView, which the screen
 * implements instead; nothing implements or uses this one.
 */
public interface EnrollRefundView extends BaseView<TransferRefundContract> {
    void showEnrollTable(TXEOrgEnrollTableModel model);

    void showLoading();
    void hideLoading();

    void showProgress();
    void hideProgress();

    void showError(RequestResult response);
    void close();

    CampusContext getTxContext();

    void showRefundType(TXErpModelConst.EnrollRefundType state);

    void removeEnroll(long enrollId);

    /**
     * Asks the view to redraw after its data changed.
     */
    void notifyDataChanged();
}
