/*
 * Abstract type that extends ErrorCallback, implements CallbackMarker and declares no members of
 * its own.
 */
package unnamed;

public abstract class BaseRoomInfo extends ErrorCallback implements CallbackMarker {
}
