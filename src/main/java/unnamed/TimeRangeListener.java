package unnamed;

public interface TimeRangeListener extends BaseView {
    /**
     * Times are longs; the units are not set by this interface.
     */
    void onTimeSelected(long startTime, long offset, long minOffset);
}
