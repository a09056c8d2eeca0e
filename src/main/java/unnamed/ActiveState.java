/*
 * Stateless singleton session state that prints as "Active".
 */
package unnamed;

public final class ActiveState implements SessionState {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public String toString() {
        return "Active";
    }
}
