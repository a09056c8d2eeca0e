package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

/**
 * View contract for the enroll table screen, covering progress, errors, content and backup
 * display.
 */
public interface EnrollTableView extends BaseView<EnrollRecordContract> {
    CampusContext getTxContext();

    void dismissLoading();

    void hideProgress();

    void showToast(RequestResult error);

    void finish();

    void showTable(TXEOrgEnrollTableModel table);

    void showLoadError(RequestResult error);

    void showCustomFields(List<TXCustomFieldsModel.Field> list);

    void showContent();

    boolean isEditable();

    boolean isActive();

    void showBackUp(TXEEnrollBakUpModel backUp);

    void showAlert(RequestResult error);
}
