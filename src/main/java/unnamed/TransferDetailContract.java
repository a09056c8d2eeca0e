package unnamed;

public interface TransferDetailContract extends PresenterLifecycle {
    /**
     * Loads the detail of a transfer: its number and the purchase ids moved out of and into.
     */
    void onTimeSelected(long startTime, long offset, long minOffset);
}
