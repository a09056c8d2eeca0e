/*
 * Presenter contract for one enrolment record, extending the shared lifecycle with load, delete,
 * cancel and status calls.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

/**
 * What the enrolment record detail (TXEEnrollRechargeDetailActivity) asks of
 * EnrollRecordPresenter: loading the enrolment table (with its custom fields) and its backup,
 * deleting the order and cancelling the sign-up.
 */
public interface EnrollRecordContract extends PresenterLifecycle {
    void loadEnrollTable();

    void loadBackUp();

    void deleteOrder();

    void cancelSignup();

    /**
     * Hands the record's current status to the presenter.
     */
    void setEnrollStatus(TXErpModelConst.EnrollRecordStatus status);
}
