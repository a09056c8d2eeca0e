package unnamed;

/**
 * Maps 90 kHz PTS values to microseconds and offsets them so the first sample after a reset lands
 * on the start time. Long.MAX_VALUE as the start time means no offset is applied.
 */
public final class TimestampAdjuster {

  /**
   * PTS values are 33 bits, so they wrap at 2^33.
   */
  private static final long MAX_PTS_PLUS_ONE = 0x200000000L;
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * Converts a PTS to a timestamp in microseconds.
   *
   * @param pts The PTS to convert.
   * @return The corresponding time stamp (in us).
   */
  public static long ptsToUs(long pts) {
    // For example, 90000 ticks become 1000000 us.
    return pts * 1000000L / 90000;
  }

  /**
   * Converts a timestamp in microseconds to a PTS.
   *
   * @param us The time stamp to convert (in us).
   * @return The corresponding PTS.
   */
  public static long usToPts(long us) {
    return us * 90000 / 1000000L;
  }

  public long startTimeUs;
  public long offsetUs;
  public volatile long lastPts;

  /**
   * @param firstSampleTimestampUs The desired value for the first adjusted sample timestamp.
   */
  public TimestampAdjuster(long firstSampleTimestampUs) {
    this.lastPts = TIME_UNSET;
    setStartTime(firstSampleTimestampUs);
  }


  /**
   * Offsets a timestamp so that the first one passed after a reset maps to the start time.
   *
   * @param timeUs A timestamp in microseconds.
   * @return The corresponding adjusted timestamp in microseconds.
   */
  public long adjustTimestamp(long timeUs) {
    if (timeUs == TIME_UNSET) {
      return TIME_UNSET;
    }

    // Once the first timestamp has been seen, offsetUs stays fixed until resetTimestamp.
    if (lastPts != TIME_UNSET) {
      lastPts = timeUs;
    } else {
      if (startTimeUs != Long.MAX_VALUE) {
        offsetUs = startTimeUs - timeUs;
      }
      // Notify threads waiting for lastPts to become available
      synchronized (this) {
        lastPts = timeUs;
        this.notifyAll();
      }
    }

    return timeUs + offsetUs;
  }

  /**
   * Converts a 90 kHz clock timestamp to an adjusted timestamp in microseconds.
   *
   * @param pts The 90 kHz clock timestamp.
   * @return The corresponding timestamp in microseconds.
   */
  public long unwrapTimestamp(long pts) {
    if (pts == TIME_UNSET) {
      return TIME_UNSET;
    }

    if (lastPts != TIME_UNSET) {
      // The wrap count for the current PTS may be lastPtsWrapCount or (lastPtsWrapCount - 1),
      // and we need to snap to the one closest to lastPts.
      long lastPtsTicks = usToPts(lastPts);
      // Rounds to the nearest wrap count, so a pts just past a wrap counts as the next wrap rather
      // than a jump backwards.
      long lastPtsWrapCount = (lastPtsTicks + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
      long ptsWrapBelow = pts + (MAX_PTS_PLUS_ONE * (lastPtsWrapCount - 1));
      long ptsWrapAbove = pts + (MAX_PTS_PLUS_ONE * lastPtsWrapCount);
      // Picks whichever candidate lies closer to the last timestamp. On a tie the upper wrap wins.
      pts = Math.abs(ptsWrapBelow - lastPtsTicks) < Math.abs(ptsWrapAbove - lastPtsTicks)
          ? ptsWrapBelow : ptsWrapAbove;
    }

    return adjustTimestamp(ptsToUs(pts));
  }


  /**
   * Returns the desired value for the first adjusted timestamp.
   */
  public long getStartTimeUs() {
    return startTimeUs;
  }

  /**
   * Returns the last timestamp passed to {@link #adjustTimestamp}, or the start time if there is
   * none yet.
   */
  public long getCurrentTimeUs() {
    return lastPts != TIME_UNSET ? lastPts : startTimeUs != Long.MAX_VALUE ? startTimeUs : TIME_UNSET;
  }

  /**
   * Returns the current timestamp offset in microseconds.
   */
  public long getOffsetUs() {
    // Returns 0 when no offset applies, and TIME_UNSET while the offset is not yet known.
    return startTimeUs == Long.MAX_VALUE ? 0 : lastPts != TIME_UNSET ? offsetUs
        : TIME_UNSET;
  }

  /**
   * Resets the timestamp adjuster, so that the next timestamp determines a new offset.
   */
  public void resetTimestamp() {
    lastPts = TIME_UNSET;
  }

  /**
   * Sets the first sample timestamp in microseconds to {@code firstSampleTimestampUs}.
   *
   * @param firstSampleTimestampUs The desired value for the first adjusted sample timestamp.
   */
  public synchronized void setStartTime(long firstSampleTimestampUs) {
    // The start time may only change before the first timestamp or after a reset.
    Assertions.checkState(lastPts == TIME_UNSET);
    startTimeUs = firstSampleTimestampUs;
  }
}
