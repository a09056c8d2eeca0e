package unnamed;

public interface CommentRecordPresenter extends PresenterLifecycle {
    /**
     * All three callbacks get the same range and pointer positions; they differ only in which
     * event fired.
     */
    void onRangeChanged(long lowerValue, long upperValue, int pointer2Position, int pointer1Position, int bothPosition);

    void onSeekRange(long lowerValue, long upperValue, int pointer2Position, int pointer1Position, int bothPosition);

    void onRepeat(long lowerValue, long upperValue, int pointer2Position, int pointer1Position, int bothPosition);


}
