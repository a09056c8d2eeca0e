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
     * The records could not be loaded: the server's error code and message.
     */
    void showLoadError(long code, String message);
}
