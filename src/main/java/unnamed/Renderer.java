package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * 单个媒体源轨道渲染器
 * Component that renders a media stream.
 */
public interface Renderer extends PlayerMessage.Target {

  /**
   * Sets the index of this renderer.
   */
  void setIndex(int index);

  /**
   * Returns the track type of this renderer.
   */
  int getTrackType();

  /**
   * Returns the current state of the renderer.
   */
  int getState();

  /**
   * Returns the capabilities of this renderer.
   */
  RendererCapabilities getCapabilities();

  /**
   * Enables the renderer for the given formats and stream.
   */
  void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs,
      boolean joining, long offsetUs);

  /**
   * Starts the renderer.
   */
  void start();

  /**
   * Marks the current stream as final.
   */
  void setCurrentStreamFinal();

  /**
   * Whether the current stream has been marked as final.
   */
  boolean isCurrentStreamFinal();

  /**
   * Stops the renderer.
   */
  void stop();

  /**
   * Disables the renderer.
   */
  void disable();

  /**
   * Resets the renderer.
   */
  void reset();

  /**
   * Whether the renderer is able to immediately render media from the current position.
   */
  boolean isReady();

  /**
   * Returns true if the source for the current stream has been read to the end.
   */
  boolean hasReadStreamToEnd();

  /**
   * Whether the renderer has finished rendering.
   */
  boolean isEnded();

  /**
   * @return If available, a {@link MediaClock} that provides the current media
   *     time. If not, null.
   */
  MediaClock getMediaClock();

  /**
   * Sets stream reset position.
   *
   * @param positionUs the reset position.
   */
  void resetPosition(long positionUs);

  /**
   * Replaces the formats and stream the renderer reads from.
   */
  void replaceStream(Format[] formats, SampleStream stream, long offsetUs);

  /**
   * Get current stream sample source
   */
  SampleStream getStream();

  /**
   * Renders the current stream.
   *
   * @param positionUs The current media time in microseconds.
   * @param elapsedRealtimeUs The elapsed realtime in microseconds.
   * @throws ExoPlaybackException If an error occurs during rendering.
   */
  void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;
}
