package unnamed;

/**
 * A bandwidth based {@link TrackSelection} that picks its track from the current bandwidth
 * estimate.
 */
public class AdaptiveTrackSelection extends BaseTrackSelection {

  /**
   * Factory for {@link AdaptiveTrackSelection} instances.
   */
  public static final class Factory implements TrackSelection.Factory {

    public final BandwidthMeter bandwidthMeter;
    public final int maxInitialBitrate;
    public final int minDurationForQualityIncreaseMs;
    public final int maxDurationForQualityDecreaseMs;
    public final int minDurationToRetainAfterDiscardMs;
    public final float bandwidthFraction;
    public final float bufferedFraction;

    /**
     * @param bandwidthMeter Provides an estimate of the currently available bandwidth.
     */
    public Factory(BandwidthMeter bandwidthMeter) {
      // Defaults: 800000 bps assumed without an estimate, 10000/25000/25000 ms durations, and 0.75
      // of both bandwidth and buffer.
      this(bandwidthMeter, 800000, 10000, 25000, 25000, 0.75f,
          0.75f);
    }

    /**
     * @param bandwidthMeter Provides an estimate of the currently available bandwidth.
     * @param maxInitialBitrate The bitrate that is assumed when a bandwidth estimate is
     *     unavailable.
     * @param bandwidthFraction The fraction of the estimated bandwidth that the selection should
     *     consider available for use.
     */
    public Factory(BandwidthMeter bandwidthMeter, int maxInitialBitrate,
        int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
        int minDurationToRetainAfterDiscardMs, float bandwidthFraction, float bufferedFraction) {
      this.bandwidthMeter = bandwidthMeter;
      this.maxInitialBitrate = maxInitialBitrate;
      this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
      this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
      this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
      this.bandwidthFraction = bandwidthFraction;
      this.bufferedFraction = bufferedFraction;
    }

    @Override
    public AdaptiveTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
      // Only the meter, fallback bitrate and bandwidth fraction are kept by the selection; the
      // duration and buffered-fraction arguments are accepted but not stored.
      return new AdaptiveTrackSelection(group, tracks, bandwidthMeter, maxInitialBitrate,
          minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs,
          minDurationToRetainAfterDiscardMs, bandwidthFraction, bufferedFraction);
    }
  }

  public final BandwidthMeter bandwidthMeter;
  public final int fallbackBitrate;
  public final float bandwidthFraction;
  public int selectedIndex;


  public AdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter,
      int fallbackBitrate, long minDurationForQualityIncreaseMs,
      long maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs,
      float bandwidthFraction, float bufferedFraction) {
    super(group, tracks);
    this.bandwidthMeter = bandwidthMeter;
    this.fallbackBitrate = fallbackBitrate;
    this.bandwidthFraction = bandwidthFraction;

    // Long.MIN_VALUE makes the initial choice ignore blacklisting, since no playback time exists
    // yet.
    selectedIndex = determineIdealIndex(Long.MIN_VALUE);
  }

  @Override
  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * Returns the first eligible track whose bitrate fits the effective bandwidth, else the last
   * eligible track. Passing {@link Long#MIN_VALUE} ignores black listing.
   */
  public final int determineIdealIndex(long nowMs) {
    long bandwidthEstimate = bandwidthMeter.getBitrateEstimate();
    // An estimate of -1 means none is available, so the fallback bitrate is used unscaled.
    // Example: an estimate of 1000000 with fraction 0.75 gives 750000.
    long effectiveBitrate = bandwidthEstimate == -1 ? fallbackBitrate
        : (long) (bandwidthEstimate * bandwidthFraction);
    int lowestBitrateIndex = 0;

    // Tracks are scanned in index order and the first that fits wins, so this relies on formats
    // being ordered from highest to lowest bitrate.
    for (int i = 0; i < length; i++) {
      if (nowMs == Long.MIN_VALUE || !isBlacklisted(i, nowMs)) {
        if (getFormat(i).bitrate <= effectiveBitrate) {
          return i;
        } else {
          // Keeps overwriting so the last eligible track, the lowest bitrate, is returned when
          // none fits; if every track is blacklisted the result stays 0.
          lowestBitrateIndex = i;
        }
      }
    }
    return lowestBitrateIndex;
  }
}
