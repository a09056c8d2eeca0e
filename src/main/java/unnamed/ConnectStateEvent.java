/*
 * Carries one connection state as a plain public int.
 */
package unnamed;

/**
 * Posted by IMService when the IM socket's connection state changes.
 */
public class ConnectStateEvent {
    public int state;
}
