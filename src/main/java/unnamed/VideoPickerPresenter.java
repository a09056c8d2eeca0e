package unnamed;

/**
 * Contract for a playback component that can be paused, released and log events.
 */
public interface VideoPickerPresenter {

  boolean isActive();

  boolean isBusy();
  void pause();
  void release();

  void logEvent(String event, int value);
}
