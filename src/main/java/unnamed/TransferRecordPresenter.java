/*
 * Presenter contract for loading the records of one signup purchase within one class.
 */
package unnamed;

/**
 * Presenter of the transfer records of one signup purchase and class.
 */
public interface TransferRecordPresenter extends PresenterLifecycle {
    void loadRecords(long purchaseId, long classId);
}
