/*
 * Hands one string value to whoever implements onResult.
 */
package unnamed;

/**
 * Receives a single string result.
 */
public interface DeviceReportListener {
    void onResult(String value);
}
