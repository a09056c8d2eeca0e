package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassRecordModel;

import java.util.List;

/**
 * View contract for the enroll-quit record screen.
 */
public interface EnrollQuitRecordView extends BaseView<EnrollQuitRecordContract> {

    void showLoading();

    void hideLoading();

    CampusContext getTxContext();

    boolean isActive();

    void showRecords(List<TXEEnrollQuitClassRecordModel> records);

    /**
     * Reports the outcome for one record; error carries the failure text.
     */
    void showQuitResult(long recordId, String error);
}
