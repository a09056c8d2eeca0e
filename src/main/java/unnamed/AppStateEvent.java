/*
 * Plain event object carrying a single int state that listeners read directly.
 */
package unnamed;

/**
 * Posted by IMService with the IM state (1 while messages are being pulled).
 */
public class AppStateEvent {
    public int state;
}
