package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;

/**
 * View contract for the enrollment table screen; removeEnroll drops one enrollment by id.
 */
public interface EnrollRefundView extends BaseView<EnrollTablePresenter> {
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

    void notifyDataChanged();
}
