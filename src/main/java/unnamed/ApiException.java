/*
 * Exception that passes an optional message or cause up to CodecException. None of the
 * constructors stores the integer code argument.
 */
package unnamed;

public class ApiException extends CodecException {

    public ApiException(final int code) {
    }

    public ApiException(final int code, final String message) {
        super(message);
    }

    public ApiException(final String message) {
        super(message);
    }

    public ApiException(final int code, final Throwable e) {
        super(e);
    }
}
