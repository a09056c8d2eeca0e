/*
 * Unchecked exception carrying a message and cause; after super, each argument is checked and a
 * null one throws.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedRuntimeException extends RuntimeException {

    public CheckedRuntimeException(String message, Throwable cause) {
        super(message, cause);
        
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
