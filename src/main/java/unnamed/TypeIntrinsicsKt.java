/*
 * Checks at runtime that an object is a function of a given arity. When it is not, it throws a
 * ClassCastException naming the expected FunctionN type. The exception's stack trace is passed
 * through ParameterChecks.trimStackTrace with this class's name.
 */
package unnamed;

public class TypeIntrinsicsKt {

    public static Object checkFunctionArity(Object obj, int arity) {
        // Null passes unchecked. For example, a TriFunction that is also a Function, checked for
        // arity 2, throws with Function2 in the message.
        if (obj != null && !isFunctionOfArity(obj, arity)) {
            throwCannotCast(obj, "kotlin.jvm.functions.Function" + arity);
            // Never reached, because the call above always throws.
            throw null;
        }
        return obj;
    }

    public static int getFunctionArity(Object obj) {
        // ArityFunction reports its own arity, and the fixed interfaces give 0 to 3. Anything else
        // gives -1.
        if (obj instanceof ArityFunction) {
            return ((ArityFunction)obj).getArity();
        }
        if (obj instanceof Provider) {
            return 0;
        }
        if (obj instanceof ThrowableCallback) {
            return 1;
        }
        if (obj instanceof SuspendBlockWithReceiver) {
            return 2;
        }
        if (obj instanceof TriFunction) {
            return 3;
        }

        return -1;
    }

    public static boolean isFunctionOfArity(Object obj, int arity) {
        return obj instanceof Function && getFunctionArity(obj) == arity;
    }

    public static <T extends Throwable> T sanitizeStackTrace(T e) {
        ParameterChecks.trimStackTrace(e, TypeIntrinsicsKt.class.getName());
        return e;
    }

    public static ClassCastException rethrowSanitized(ClassCastException e) {
        sanitizeStackTrace(e);
        throw e;
    }

    public static void throwCannotCast(Object obj, String p) {
        String objClassName = obj == null ? "null" : obj.getClass().getName();
        throwClassCastException(objClassName + " cannot be cast to " + p);
        throw null;
    }

    public static void throwClassCastException(String name) {
        rethrowSanitized(new ClassCastException(name));
        throw null;
    }
}
