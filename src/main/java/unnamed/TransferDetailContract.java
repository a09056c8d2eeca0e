/*
 * Presenter contract for a transfer's detail screen: one loading call plus the PresenterLifecycle
 * calls.
 */
package unnamed;

public interface TransferDetailContract extends PresenterLifecycle {
    /**
     * Loads the detail of a transfer: its number and the purchase ids moved out of and into.
     */
    void loadTransferDetail(long transferNumber, long outPurchaseId, long inPurchaseId);
}
