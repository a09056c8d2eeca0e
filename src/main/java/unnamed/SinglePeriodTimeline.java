package unnamed;

/**
 * One window over one period; PERIOD_UID is the only uid either can have.
 */
public final class SinglePeriodTimeline extends Timeline {

  public static final Object PERIOD_UID = new Object();

  public final long presentationStartTimeUs;
  public final long windowStartTimeUs;
  public final long windowPositionInPeriodUs;
  public final long windowDurationUs;
  public final long periodDurationUs;
  public final boolean isSeekable;
  public final boolean isDynamic;
  public final long defaultPositionUs;

  /**
   * Creates a timeline with one period of known duration.
   *
   * @param durationUs The duration of the period, in microseconds.
   * @param isSeekable Whether seeking is supported within the period.
   */
  public SinglePeriodTimeline(long durationUs, boolean isSeekable) {
    // The window spans the whole period from 0, with default position 0, and is not dynamic.
    this(durationUs, durationUs, 0, 0, isSeekable, false);
  }

  /**
   * Creates a timeline with one period and one window, with unset start times.
   *
   * @param periodDurationUs The duration of the period, in microseconds.
   * @param windowDurationUs The duration of the window, in microseconds.
   * @param windowPositionInPeriodUs The position of the start of the window within the period,
   *     in microseconds.
   * @param defaultPositionUs The default position relative to the start of the window, in
   *     microseconds.
   * @param isSeekable Whether seeking is supported within the window.
   * @param isDynamic Whether the default position is moved by the requested projection.
   */
  public SinglePeriodTimeline(
      long periodDurationUs,
      long windowDurationUs,
      long windowPositionInPeriodUs,
      long defaultPositionUs,
      boolean isSeekable,
      boolean isDynamic) {
    // Both start times get the same marker that getWindow uses for an unset position.
    this(
        -9223372036854775807L,
        -9223372036854775807L,
        periodDurationUs,
        windowDurationUs,
        windowPositionInPeriodUs,
        defaultPositionUs,
        isSeekable,
        isDynamic);
  }

  /**
   * Creates a timeline with one period and one window.
   *
   * @param presentationStartTimeMs The start time of the presentation.
   * @param windowStartTimeMs The window's start time.
   * @param periodDurationUs The duration of the period, in microseconds.
   * @param windowDurationUs The duration of the window, in microseconds.
   * @param windowPositionInPeriodUs The position of the start of the window within the period,
   *     in microseconds.
   * @param defaultPositionUs The default position relative to the start of the window, in
   *     microseconds.
   * @param isSeekable Whether seeking is supported within the window.
   * @param isDynamic Whether the default position is moved by the requested projection.
   */
  public SinglePeriodTimeline(
      long presentationStartTimeMs,
      long windowStartTimeMs,
      long periodDurationUs,
      long windowDurationUs,
      long windowPositionInPeriodUs,
      long defaultPositionUs,
      boolean isSeekable,
      boolean isDynamic) {
    this.presentationStartTimeUs = presentationStartTimeMs;
    this.windowStartTimeUs = windowStartTimeMs;
    this.windowPositionInPeriodUs = windowPositionInPeriodUs;
    this.windowDurationUs = windowDurationUs;
    this.periodDurationUs = periodDurationUs;
    this.defaultPositionUs = defaultPositionUs;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
  }

  @Override
  public int getWindowCount() {
    return 1;
  }

  @Override
  public int getPeriodCount() {
    return 1;
  }

  @Override
  public Window getWindow(int windowIndex, Window window, boolean setTag,
      long defaultPositionProjectionUs) {
    // Only index 0 is accepted.
    Assertions.checkElementIndex(windowIndex, 0, 1);
    Object tag = setTag ? PERIOD_UID : null;
    long windowDefaultStartPositionUs = defaultPositionUs;
    // The projection applies only to dynamic windows. Example: default 2s plus projection 5s in a
    // 6s window gives 7s, which is past the end and so unset.
    if (isDynamic) {
      windowDefaultStartPositionUs += defaultPositionProjectionUs;
      // A projected position past the window's end is unset.
      if (windowDefaultStartPositionUs > windowDurationUs) {
        windowDefaultStartPositionUs = -9223372036854775807L;
      }
    }
    return window.set(
        tag,
        presentationStartTimeUs,
        windowStartTimeUs,
        isSeekable,
        isDynamic,
        windowDefaultStartPositionUs,
        windowDurationUs,
        0,
        0,
        windowPositionInPeriodUs);
  }

  @Override
  public Period getPeriod(int periodIndex, Period period, boolean setIds) {
    Assertions.checkElementIndex(periodIndex, 0, 1);
    Object id = setIds ? PERIOD_UID : null;
    // The last argument is the negated window offset: a window 3s into the period puts the period
    // at -3s.
    return period.set(id, id, 0, periodDurationUs, -windowPositionInPeriodUs);
  }

  @Override
  public int getIndexOfPeriod(Object uid) {
    // Only PERIOD_UID maps to 0; null or any other object gives -1.
    return PERIOD_UID.equals(uid) ? 0 : -1;
  }

}
