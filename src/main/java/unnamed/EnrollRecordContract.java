package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

/**
 * View side for enroll records; the loading calls are meant to be paired.
 */
public interface EnrollRecordContract extends PresenterLifecycle {
    void showEmptyView();

    void showLoading();

    void hideLoading();

    void showContent();

    void setEnrollStatus(TXErpModelConst.EnrollRecordStatus isValid);
}
