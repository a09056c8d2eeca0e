package unnamed;

public interface EnrollQuitRecordContract extends PresenterLifecycle {
    /**
     * Both timestamps and both widths are longs; callers pass a start, an end, the view width and
     * a duration.
     */
    void onRangeChanged(long startTimestamp, long endTimestamp, long viewWidth, long durationInt);
}
