package unnamed;

/**
 * Callback view for a time countdown or tick.
 */
public interface ClassWaitLessonContract extends PresenterLifecycle {
    /**
     * Called with the current time value on each change.
     */
    void onTimeChanged(long time);

    void onTimeCompleted();
}
