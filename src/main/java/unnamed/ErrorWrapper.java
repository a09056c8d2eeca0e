/*
 * Unchecked Error that only forwards its message and cause to Error.
 */
package unnamed;

public final class ErrorWrapper extends Error {
   public ErrorWrapper(String message, Throwable cause) {
      super(message, cause);
   }
}
