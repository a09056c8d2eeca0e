/*
 * Static entry points that forward to one shared ReflectionFactory, chosen once when the class
 * loads.
 */
package unnamed;

public class Reflection {

    public static KClass getOrCreateKotlinClass(Class jClass) {
        return Reflection.factory.getOrCreateKotlinClass(jClass);
    }

    public static MutableStateMap function(BaseMapEntryHolder lambda) {
        // The lambda is passed to the factory and then returned unchanged.
        Reflection.factory.function(lambda);
        return lambda;
    }

    public static String lambdaToString(FunctionBase lambda) {
        return Reflection.factory.lambdaToString(lambda);
    }

    public static String functionToString(LambdaBase lambda) {
        return Reflection.factory.functionToString(lambda);
    }

    public static final ReflectionFactory factory;

    static {
        ReflectionFactory impl = null;
        // Loads the full implementation by name. A missing class, a failed cast or a failed
        // instantiation each leaves impl null.
        try {
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // full reflection is unavailable; the basic factory is used instead
        }

        factory = impl == null ? new ReflectionFactory() : impl;
    }
}
