package unnamed;

/**
 * Receives what an extractor finds: one TrackOutput per track id, a readiness signal, and the seek
 * map. Per its docs, a known id returns the existing output.
 */
public interface ExtractorOutput {

  /**
   * Gets or creates a TrackOutput for a track id.
   *
   * @param id The id for the track.
   * @param type The type of the track.
   * @return The {@link TrackOutput} for the given track id.
   */
  public TrackOutput createTrackOutput(int id, int type);

  /**
   * Called when all tracks have been identified.
   */
  public void endTracks();

  /**
   * Called when seek map is available
   * @param seekMap Seek map
   */
  public void setSeekMap(SeekMap seekMap);
}
