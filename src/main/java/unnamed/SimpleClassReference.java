/*
 * Wraps a Java Class as a class reference. Equality and hash code both go through
 * ClassMapping.javaClassOf, so they stay consistent.
 */
package unnamed;

public final class SimpleClassReference implements KotlinClass<Object>, ClassContainer {

    public final Class<?> jClass;

    public SimpleClassReference(Class<?> jClass) {
        Checks.checkParameterNotNull(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        // Only another SimpleClassReference can be equal; the class each one maps to decides.
        return other instanceof SimpleClassReference && Checks.areEqual(ClassMapping.javaClassOf(this), ClassMapping.javaClassOf((KotlinClass<?>) other));
    }

    @Override
    public int hashCode() {
        return ClassMapping.javaClassOf(this).hashCode();
    }

    @Override
    public String toString() {
        // Appends a note that reflection is not available.
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }
}
