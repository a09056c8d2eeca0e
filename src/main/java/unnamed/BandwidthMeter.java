package unnamed;

/**
 * Time source with a hook for when clock sync starts.
 */
public interface BandwidthMeter {
  long getTime();

  interface Listener {
    /**
     * Reports the sync id, the offset found (delta) and when the sync was created.
     */
    void onSyncInitialized(int id, long delta, long createTime);
  }
}
