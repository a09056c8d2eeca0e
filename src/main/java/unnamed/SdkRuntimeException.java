/*
 * Unchecked exception carrying a message and, optionally, the Throwable that caused it; callers
 * need not declare it.
 */
package unnamed;

/**
 * sdk 异常
 */
public class SdkRuntimeException extends RuntimeException {

    public static final long serialVersionUID = -2912559384646531479L;

    public SdkRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public SdkRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
