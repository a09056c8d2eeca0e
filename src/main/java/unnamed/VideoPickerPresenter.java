/*
 * Calls the picker screen makes on its presenter: state queries, pause, release, and logging an
 * event with an int value.
 */
package unnamed;

/**
 * Presenter contract of the video picker (TXVideoPickerActivity), implemented by AlbumPresenter,
 * whose notes say what each call does.
 */
public interface VideoPickerPresenter {

  boolean isActive();

  boolean isBusy();
  void pause();
  void release();

  void logEvent(String event, int value);
}
