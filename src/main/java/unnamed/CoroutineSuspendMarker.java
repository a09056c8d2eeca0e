/*
 * Holds one shared named marker, NO_DECISION, returned by a static getter.
 */
package unnamed;

public final class CoroutineSuspendMarker {
    public static final Object noDecision = new NamedMarker("NO_DECISION");

    public static final Object getNoDecision() {
        return CoroutineSuspendMarker.noDecision;
    }
}
