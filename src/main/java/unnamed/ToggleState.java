package unnamed;

/**
 * Mutable holder pairing a boolean flag with a long timestamp, which are false and 0 until set.
 */
public class ToggleState {
    public boolean enabled;
    public long timestamp;
}
