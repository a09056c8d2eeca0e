package unnamed;

import android.annotation.TargetApi;

/**
 * Holder of a loaded resource with its state and load error.
 */
@TargetApi(16)
public interface ResourceHolder<T extends HeldResource> {
  T getResource();

  LoadException getError();

  int getState();

  public static class LoadException extends Exception {

  }
}
