/*
 * Declares callbacks for audio decoder lifecycle events, plus video size and first-frame events,
 * along with a nested dispatcher that delivers each event to a listener through a Handler. Each
 * dispatch method returns without doing anything when no listener was given. Otherwise it posts a
 * Runnable, so the listener runs later on the handler's thread rather than inside the caller.
 */
package unnamed;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.google.android.exoplayer2.Format;

public interface AudioRendererListener {

  void onAudioEnabled(DecoderCounters counters);

  void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs);

  void onAudioDecoderInitialized(
      String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void onAudioInputFormatChanged(Format format);

  void onAudioDisabled(DecoderCounters counters);

  void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);


  void onRenderedFirstFrame(Surface surface);

  /**
   * Posts listener callbacks on the given handler.
   */
  final class EventDispatcher {

    @Nullable
    public final AudioRendererListener listener;
    @Nullable
    public final Handler handler;

    /**
     * A handler is kept only when a listener is given. With a null listener, the handler is stored
     * as null even if one was passed, which is why every dispatch method tests listener before
     * touching handler.
     */
    public EventDispatcher(@Nullable Handler handler, @Nullable AudioRendererListener listener) {
      if (listener != null) {
        Assertions.checkNotNull(handler);
        this.handler = handler;
      } else {
        this.handler = null;
      }
      this.listener = listener;
    }

    public void dispatchAudioDecoderInitialized(final String decoderName,
        final long initializedTimestampMs, final long initializationDurationMs) {
      if (listener != null) {
        // The arguments are captured by the anonymous Runnable when the event is dispatched, and
        // are delivered only when the handler's looper runs it.
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onAudioDecoderInitialized(decoderName, initializedTimestampMs,
                initializationDurationMs);
          }
        });
      }
    }

    /**
     * The disabled event is forwarded to onAudioDisabled after ensureUpdated, so the counters are
     * read on the handler thread.
     */
    public void dispatchAudioDisabled(final DecoderCounters counters) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            // Calling ensureUpdated inside the Runnable, and not before post, means the refresh
            // happens immediately before the listener reads the counters.
            counters.ensureUpdated();
            listener.onAudioDisabled(counters);
          }
        });
      }
    }

    public void dispatchAudioSinkUnderrun(final int bufferSize, final long bufferSizeMs) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onAudioSinkUnderrun(bufferSize, bufferSizeMs);
          }
        });
      }
    }

    /**
     * The enabled event is forwarded to onAudioEnabled.
     */
    public void dispatchAudioEnabled(final DecoderCounters counters) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onAudioEnabled(counters);
          }
        });
      }
    }

    /**
     * The parameter is not declared final but is still captured by the Runnable, which requires it
     * to be effectively final.
     */
    public void dispatchAudioInputFormatChanged(Format format) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run(){
            listener.onAudioInputFormatChanged(format);
          }
        });
      }

    }

    public void dispatchRenderedFirstFrame(Surface surface) {
      if(listener != null){
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onRenderedFirstFrame(surface);
          }
        });
      }
    }

    public void dispatchVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
      if(listener != null){
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onVideoSizeChanged(width, height,unappliedRotationDegrees, pixelWidthHeightRatio);
          }
        });
      }
    }

  }
}
