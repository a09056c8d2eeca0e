/*
 * Unchecked exception that can be thrown with no message, with a detail message, or with a message
 * and a wrapped cause.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {
  public AppRuntimeException() {
    super();
  }

  public AppRuntimeException(String detailMessage) {
    super(detailMessage);
  }

  public AppRuntimeException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

}
