package unnamed;

import android.support.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * Contract for a sink that is configured with a format, accepts audio buffers with timestamps,
 * plays them and reports its playback position. Events reach a single Listener set through
 * setListener.
 */
public interface AudioSink {

  /**
   * Callbacks for sink events. Sizes are in bytes where named bufferSize, and times are in
   * milliseconds where the name ends in Ms.
   */
  interface Listener {

    /**
     * Called when the audio sink runs out of data.
     */
    void onUnderrun(int bufferSize);

    /**
     * Called when the audio sink encounters a mismatch between actual and estimated position
     * values.
     */
    void onPositionMismatch(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    /**
     * Takes no arguments, unlike onPositionMismatch, so receivers get no sizes or timings with
     * this event.
     */
    void onSystemTimeMismatch();
  }

  /**
   * Thrown when an error occurs configuring the sink.
   */
  final class AudioSinkException extends Exception {
    public AudioSinkException(String msg) {
      super(msg);
    }
    /**
     * With no explicit message, the detail message is the cause's toString().
     */
    public AudioSinkException(Throwable cause) {
      super(cause);
    }
  }

  /**
   * Thrown on failure to write to the audio sink.
   */
  final class AudioWriteException extends Exception {
    /**
     * The message carries only the raw code returned by the failed write, e.g. "AudioTrack write
     * failed: -3".
     */
    public AudioWriteException(int errorCode) {
      super("AudioTrack write failed: " + errorCode);
    }
  }

  /**
   * Thrown when failure to initialize the audio sink.
   */
  final class AudioInitException extends Exception {
    /**
     * The message records the failing code together with the requested format, e.g. error -1 at
     * 48000 Hz gives "AudioTrack init failed: -1, Config(48000, 12, 2)". Channel config and
     * encoding are printed as raw ints.
     */
    public AudioInitException(int error, int sampleRate, int channelConfig, int encoding) {
      super("AudioTrack init failed: "
          + error + ", Config(" + sampleRate + ", " + channelConfig + ", " + encoding + ")");
    }
  }

  void reset();

  /**
   * Sets the listener for sink events.
   *
   * @param listener The listener for sink events.
   */
  void setListener(Listener listener);

  /**
   * Returns whether the sink can handle the specified encoding.
   *
   * @param encoding The encoding to support.
   * @return Whether the sink can handle the encoding.
   */
  boolean isEncodingSupported(String encoding);

  /**
   * Returns the playback position in microseconds.
   *
   * @param sourceEnded Specify {@code true} if no more input buffers will be provided.
   */
  long getCurrentPositionUs(boolean sourceEnded);

  /**
   * Configures (or reconfigures) the sink.
   *
   * @throws AudioSinkException If the sink cannot be configured.
   */
  void configure(String mime,
                 int inputChannelCount, int sampleRate, int outputEncoding,
                 int specifiedBufferSize, @Nullable int[] outputChannels, int trimStartFrames,
                 int trimEndFrames) throws AudioSinkException;

  /** Starts or resumes playing audio. */
  void play();

  /** Signals to the sink that the next buffer may be discontinuous with the previous buffer. */
  void handleDiscontinuity();

  /**
   * Attempts to process data from a {@link ByteBuffer}.
   *
   * @param buffer     The buffer containing audio data.
   * @param presentationTimeUs The presentation timestamp of the buffer in microseconds.
   * @return Whether the buffer was handled fully.
   * @throws AudioInitException If an error occurs initializing the track.
   * @throws AudioWriteException If an error occurs writing the audio data.
   */
  boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs)
      throws AudioInitException, AudioWriteException;

  /**
   * Processes any remaining data.
   *
   * @throws AudioWriteException If an error occurs draining data to the track.
   */
  void playToEndOfStream() throws AudioWriteException;

  /**
   * Returns whether {@link #playToEndOfStream} has been called and all buffers have been processed.
   */
  boolean isEnded();

  /**
   * Returns whether the sink still has pending data to play.
   */
  boolean hasPendingData();

  /**
   * Attempts to set the playback parameters and returns the active playback parameters, which may
   * differ from those passed in.
   *
   * @param playbackParameters The new playback parameters to attempt to set.
   */
  PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters);

  /**
   * Returns the active playback parameters.
   */
  PlaybackParameters getPlaybackParameters();

  /**
   * Sets attributes for the audio stream.
   *
   * @param audioAttributes The attributes to use for audio playback.
   */
  void setAudioAttributes(AudioAttributesWrapper audioAttributes);

  /**
   * Sets the audio session id.
   *
   * @param audioSessionId The audio session id.
   */
  void setAudioSessionId(int audioSessionId);

  /** Pauses playback. */
  void pause();

  /**
   * Discards any buffered data and prepares the sink to play audio from a new position.
   */
  void flush();

  /**
   * Releases the sink.
   */
  void release();

  /**
   * Sets the audio volume.
   *
   * @param volume The linear gain.
   */
  void setVolume(float volume);
}
