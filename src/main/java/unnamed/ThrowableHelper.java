/*
 * Calls Throwable.addSuppressed through reflection. A nested holder class looks the method up
 * once, and the call does nothing when the method is not found.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public class ThrowableHelper {
    /**
     * Both arguments are checked as non-null first. Any failure, whether from those checks or from
     * the reflective call, is rethrown unchanged through rethrow.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkParameterIsNotNull(cause, "cause");
            Intrinsics.checkParameterIsNotNull(exception, "exception");
            Method method = AddSuppressedHolder.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring the checked reflection exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Keeping the lookup in a nested class defers it until addSuppressed first reads the field.
     */
    public static final class AddSuppressedHolder {
        public static final Method addSuppressedMethod;

        static {
            Method found = null;
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkExpressionValueIsNotNull(methods, "throwableClass.methods");
            int length = methods.length;

            for (int i = 0; i < length; i++) {
                Method method = methods[i];
                Intrinsics.checkExpressionValueIsNotNull(method, "it");
                boolean matches;
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkExpressionValueIsNotNull(parameterTypes, "it.parameterTypes");
                    // Only a method named addSuppressed whose single parameter is Throwable is
                    // kept; the loop stops at the first one.
                    matches = Intrinsics.areEqual((Class) ArrayUtils.singleOrNull(parameterTypes), Throwable.class);
                } else {
                    matches = false;
                }

                if (matches) {
                    found = method;
                    break;
                }
            }

            // Stays null when no such method exists, which makes addSuppressed a no-op.
            addSuppressedMethod = found;
        }
    }
}
