package unnamed;

import java.lang.reflect.Method;

/**
 * Tracks reflection lookups for module name
 * <p>
 * Stores {@code Method} objects for lookups up to {@code String} name of a {@code java.lang.Module}
 */
public final class ModuleNameLookup {
    /**
     * Shared instance; the cache below is static, so every instance shares one lookup result.
     */
    public static final ModuleNameLookup instance = new ModuleNameLookup();
    public static final MethodTuple EMPTY = new MethodTuple(null, null, null);
    /**
     * Null until the first lookup; after that it holds either the found methods or EMPTY, and is
     * never reset.
     */
    public static MethodTuple cache;

    /**
     * Looks up the reflection methods and caches the result.
     *
     * @param continuation continuation whose class loader is used for the lookups
     * @return MethodTuple
     */
    public final MethodTuple createMethod(Continuation continuation) {
        try {
            // Java 9+ methods
            Method getModuleMethod = Class.class.getDeclaredMethod("getModule");
            // Loaded through the continuation's class loader, so a runtime without
            // java.lang.Module fails here and falls back to EMPTY.
            Method getDescriptorMethod = continuation.getClass().getClassLoader()
                .loadClass("java.lang.Module").getDeclaredMethod("getDescriptor");
            Method getNameMethod = continuation.getClass().getClassLoader()
                .loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name");
            MethodTuple methods = new MethodTuple(getModuleMethod, getDescriptorMethod, getNameMethod);
            cache = methods; // Cache & Return jointly
            return methods;
        } catch (Exception ignore) {
            // Any failure is cached as EMPTY, so later calls return null at once instead of
            // retrying reflection.
            cache = EMPTY; // Failed lookup is cached and not retried
            return EMPTY;
        }
    }

    /**
     * Retrieves continuation {@code Module} name or {@code null} if unavailable.
     *
     * @param continuation   to get {@code Module} name for
     * @return String
     */
    public final String getModuleName(Continuation continuation) {
        try {
            // Unsynchronized check-then-create: concurrent first calls may each run the lookup,
            // which only repeats the same work.
            MethodTuple methods = cache != null ? cache : createMethod(continuation);
            // Short-circuit if reflection lookups failed previously
            if (methods == EMPTY) {
                return null;
            } else {
                if (methods.getModuleMethod == null) {
                    return null;
                }
                // Asks for the module of the continuation's runtime class, not of a declared type.
                Object module = methods.getModuleMethod.invoke(continuation.getClass());
                if (module != null && methods.getDescriptorMethod != null) {
                    Object descriptor = methods.getDescriptorMethod.invoke(module);
                    if (descriptor != null) {
                        Object name = methods.getNameMethod != null ? methods.getNameMethod.invoke(descriptor) : null;
                        // A non-String name result is treated as unavailable and gives null.
                        return name instanceof String ? (String) name : null;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Exceptions thrown while invoking are rethrown unchanged rather than mapped to null.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the {@code Method} objects needed to read the {@code name} of a module.
     */
    public static final class MethodTuple {
        public final Method getModuleMethod;
        public final Method getDescriptorMethod;
        public final Method getNameMethod;
        public MethodTuple(Method getModuleMethod, Method getDescriptorMethod, Method getNameMethod) {
            this.getModuleMethod = getModuleMethod;
            this.getDescriptorMethod = getDescriptorMethod;
            this.getNameMethod = getNameMethod;
        }
    }
}
