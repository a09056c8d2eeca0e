package unnamed;

/**
 * Receives a single string result.
 */
public interface StringCallback2 {
    void onResult(String value);
}
