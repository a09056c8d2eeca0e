package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

/**
 * The recharge detail screen (TXEEnrollRechargeDetailActivity) as EnrollRecordPresenter drives it:
 * the order, its custom fields and backup, and the errors of loading, cancelling and deleting it.
 */
public interface EnrollTableView extends BaseView<EnrollRecordContract> {
    CampusContext getTxContext();

    void hideLoading();

    void showLoading();

    void showLoadError(RequestResult error);

    void finish();

    void showTable(TXEOrgEnrollTableModel table);

    void showCancelError(RequestResult error);

    void showCustomFields(List<TXCustomFieldsModel.Field> list);

    void showAlreadyPaid();

    boolean isEditable();

    boolean isActive();

    void showBackUp(TXEEnrollBakUpModel backUp);

    void showDeleteError(RequestResult error);
}
