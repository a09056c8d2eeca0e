package unnamed;

public interface EnrollQuitRecordContract extends PresenterLifecycle {
    /**
     * Loads the quit records for the purchase, course, extra-fee and user ids of the screen: a
     * positive course id loads the quit-class list, else a positive extra-fee id the quit-fee list.
     */
    void onRangeChanged(long startTimestamp, long endTimestamp, long viewWidth, long durationInt);
}
