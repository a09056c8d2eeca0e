package unnamed;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.Format;

/**
 * Listener of audio renderer events.
 */
public interface AudioEventListener
{

  /**
   * Dispatches events to a {@link AudioEventListener}.
   */
  final class EventDispatcher
  {

    /**
     * Null exactly when listener is null.
     */
    @Nullable
    public final Handler handler;
    @Nullable
    public final AudioEventListener listener;

    /**
     * @param handler A handler for dispatching events; must not be null when a listener is given.
     * @param listener The listener to which events should be dispatched, or null.
     */
    public EventDispatcher(@Nullable Handler handler, @Nullable AudioEventListener listener)
    {
      // A handler is required only when a listener is given. Without a listener every notify call
      // does nothing.
      if (listener != null) {
        Assertions.checkNotNull(handler);
        this.handler = handler;
      }
      else {
        this.handler = null;
      }
      this.listener = listener;
    }

    public static AudioEventListener getListener(EventDispatcher dispatcher)
    {
      return dispatcher.listener;
    }

    public void notifyAudioSessionId(final int audioSessionId)
    {
      if (listener != null) {
        // Delivery is asynchronous: the listener runs later on the handler's thread, not the
        // caller's. Arguments are captured as finals for that reason.
        handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            // Read through the static accessor, so the runnable uses the listener held when it
            // runs.
            getListener(EventDispatcher.this).onAudioSessionId(audioSessionId);
          }
        });
      }
    }

    public void notifyUnderrun(final int bufferSize, final long bufferSizeMs, final long elapsedSinceLastFeedMs)
    {
      if (listener != null) {
        handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            getListener(EventDispatcher.this).onUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
          }
        });
      }
    }

    public void notifyDecoderInitialized(final String decoderName, final long initializedTimestampMs,
        final long initializationDurationMs)
    {
      if (listener != null) {
        handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            getListener(EventDispatcher.this).onDecoderInitialized(decoderName, initializedTimestampMs,
                initializationDurationMs);
          }
        });
      }
    }

    public void notifyDecoderEnabled(final DecoderCounters decoderCounters)
    {
      if (listener != null) {
        handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            // Runs on the handler's thread just before the listener receives the counters.
            decoderCounters.ensureUpdated();
            getListener(EventDispatcher.this).onDecoderEnabled(decoderCounters);
          }
        });
      }
    }

    public void notifyDecoderDisabled(final DecoderCounters decoderCounters)
    {
      if (listener != null) {
        handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            getListener(EventDispatcher.this).onDecoderDisabled(decoderCounters);
          }
        });
      }
    }

    public void notifyInputFormatChanged(final Format format)
    {
      if (listener != null) {
        handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            getListener(EventDispatcher.this).onInputFormatChanged(format);
          }
        });
      }
    }

  }

  /**
   * Called when a decoder is created.
   *
   * @param decoderName The decoder that was initialized.
   * @param initializedTimestampMs Timestamp when initialization finished.
   * @param initializationDurationMs The time taken to initialize the decoder in milliseconds.
   */
  void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

  /**
   * Called when the format of the media being consumed by the renderer changes.
   *
   * @param format The new format.
   */
  void onInputFormatChanged(Format format);

  /**
   * Called when an audio buffer underrun occurs.
   *
   * @param bufferSize The size of the buffer.
   * @param bufferSizeMs The size of the buffer, in milliseconds.
   * @param elapsedSinceLastFeedMs The time since the buffer was last fed data.
   */
  void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

  /**
   * Called when a decoder is enabled.
   *
   * @param decoderCounters {@link DecoderCounters} of the enabled decoder.
   */
  void onDecoderEnabled(DecoderCounters decoderCounters);

  /**
   * Called when a decoder is disabled.
   *
   * @param decoderCounters {@link DecoderCounters} of the disabled decoder.
   */
  void onDecoderDisabled(DecoderCounters decoderCounters);

  /**
   * Called when the audio session id is set.
   *
   * @param audioSessionId The audio session id.
   */
  void onAudioSessionId(int audioSessionId);

}
