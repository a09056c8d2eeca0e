package unnamed;

/**
 * Holds information about a period.
 */
public final class PeriodInfo {

  /**
   * Positions are volatile so another thread can read them without locking; the other fields never
   * change.
   */
  public final Timeline timeline;
  public final Object periodUid;
  public final PeriodSource.Position periodId;

  /**
   * Start position of the period.
   */
  public final long startPositionUs;

  /**
   * End position of the period, or {@code -9223372036854775807L} when unset.
   */
  public final long endPositionUs;

  /**
   * Current position; starts at {@link #startPositionUs}.
   */
  public volatile long positionUs;

  /**
   * Buffered position; starts at {@link #startPositionUs}.
   */
  public volatile long bufferedPositionUs;

  /**
   * Creates a new period info instance with an unset end position.
   */
  public PeriodInfo(
      Timeline timeline, Object periodUid, int windowSequenceNumber, long startPositionUs) {
    // The unset end value is Long.MIN_VALUE plus one.
    this(
        timeline,
        periodUid,
        new PeriodSource.Position(windowSequenceNumber),
        startPositionUs,
        -9223372036854775807L);
  }

  public PeriodInfo(
      Timeline timeline,
      Object periodUid,
      PeriodSource.Position periodId,
      long startPositionUs,
      long endPositionUs) {
    this.timeline = timeline;
    this.periodUid = periodUid;
    this.periodId = periodId;
    this.startPositionUs = startPositionUs;
    this.endPositionUs = endPositionUs;
    // Both positions begin at the start so a fresh period reports no progress yet.
    this.positionUs = startPositionUs;
    this.bufferedPositionUs = startPositionUs;
  }

  /**
   * Returns a copy of this period info with the given window sequence number.
   *
   * @param windowSequenceNumber The new window sequence number.
   * @return The copied period info.
   */
  public PeriodInfo copyWithWindowSequence(int windowSequenceNumber) {
    PeriodInfo periodInfo =
        new PeriodInfo(
            timeline,
            periodUid,
            periodId.withIndex(windowSequenceNumber),
            startPositionUs,
            endPositionUs);
    // The constructor resets positions to the start, so they are copied afterwards to keep
    // playback progress.
    copyPositionsTo(this, periodInfo);
    return periodInfo;
  }

  /**
   * Returns a copy of this period info with the given timeline and period uid.
   *
   * @param timeline The new timeline.
   * @param periodUid The new period uid.
   * @return The copied period info.
   */
  public PeriodInfo copyWithTimeline(Timeline timeline, Object periodUid) {
    PeriodInfo periodInfo =
        new PeriodInfo(timeline, periodUid, periodId, startPositionUs, endPositionUs);
    copyPositionsTo(this, periodInfo);
    return periodInfo;
  }

  /**
   * Returns a copy of this period info with the given period index, start and end position.
   *
   * @param periodIndex The new period index.
   * @param startPositionUs The new start position.
   * @param endPositionUs The new end position.
   * @return The copied period info.
   */
  public PeriodInfo copyWithPeriodIndex(
      int periodIndex,
      long startPositionUs,
      long endPositionUs) {
    return copyWithPeriodId(
        new PeriodSource.Position(periodIndex), startPositionUs, endPositionUs);
  }

  /**
   * Returns a copy of this period info with the given period identifier, start and end position.
   *
   * @param periodId The new period identifier.
   * @param startPositionUs The new start position.
   * @param endPositionUs The new end position.
   * @return The copied period info.
   */
  public PeriodInfo copyWithPeriodId(
      PeriodSource.Position periodId,
      long startPositionUs,
      long endPositionUs) {
    // Unlike the other copies, positions are not carried over and restart at the new start
    // position.
    return new PeriodInfo(timeline, periodUid, periodId, startPositionUs, endPositionUs);
  }

  /**
   * Copies position information from one period info to another.
   *
   * @param from The period info to copy from.
   * @param to The period info to copy to.
   */
  public static void copyPositionsTo(PeriodInfo from, PeriodInfo to) {
    // The two fields are copied separately, so a concurrent reader may see one updated before the
    // other.
    to.positionUs = from.positionUs;
    to.bufferedPositionUs = from.bufferedPositionUs;
  }

}
