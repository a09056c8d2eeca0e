/*
 * Screen contract that shows the loading state, the record list, or an error code with its
 * message.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRecordModel;

import java.util.List;

/**
 * Screen of the transfer records.
 */
public interface TransferRecordView extends BaseView<TransferRecordPresenter> {
    CampusContext getTxContext();

    void showLoading();

    void hideLoading();

    void showRecords(List<TXETransferRecordModel> records);

    /**
     * Receives the non-zero result code and the message of a failed request.
     */
    void showLoadError(long code, String message);
}
