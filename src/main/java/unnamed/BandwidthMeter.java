package unnamed;

/**
 * Gives the current bandwidth estimate: getBitrateEstimate returns it in bits per second, or -1
 * while there is none yet.
 */
public interface BandwidthMeter {
  long getBitrateEstimate();

  interface Listener {
    /**
     * Reports one transfer sample: how long it took in ms, the bytes it moved and the bitrate
     * estimate after it.
     */
    void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
  }
}
