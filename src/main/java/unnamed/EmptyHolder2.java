/*
 * A stateless class whose single shared instance is held in INSTANCE.
 */
package unnamed;

public final class EmptyHolder2 {
    public static final EmptyHolder2 INSTANCE = new EmptyHolder2();
}
