/*
 * Checked exception for load failures, carrying a message and optional cause.
 */
package unnamed;

public class LoadException extends Exception {

  public LoadException(String detailMessage) {
    super(detailMessage);
  }

  public LoadException(String message, Throwable cause) {
    super(message, cause);
  }
}
