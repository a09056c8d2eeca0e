package unnamed;

/**
 * Presenter of the transfer records of one signup purchase and class.
 */
public interface TransferRecordPresenter extends BaseView {
    void loadRecords(long purchaseId, long classId);
}
