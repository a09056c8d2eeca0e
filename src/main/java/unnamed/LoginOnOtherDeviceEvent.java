package unnamed;

/**
 * Mutable holder for a single path.
 */
public class LoginOnOtherDeviceEvent {

    public String path;
}
