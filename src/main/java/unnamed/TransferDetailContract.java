package unnamed;

public interface TransferDetailContract extends PresenterLifecycle {
    /**
     * Times are longs; the units are not set by this interface.
     */
    void onTimeSelected(long startTime, long offset, long minOffset);
}
