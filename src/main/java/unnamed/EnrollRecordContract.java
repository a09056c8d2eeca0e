package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

/**
 * What the enrolment record detail (TXEEnrollRechargeDetailActivity) asks of
 * EnrollRecordPresenter: showEmptyView loads the enrolment table, showLoading its backup and custom
 * fields, hideLoading deletes the order, showContent sends the notice.
 */
public interface EnrollRecordContract extends PresenterLifecycle {
    void showEmptyView();

    void showLoading();

    void hideLoading();

    void showContent();

    void setEnrollStatus(TXErpModelConst.EnrollRecordStatus isValid);
}
