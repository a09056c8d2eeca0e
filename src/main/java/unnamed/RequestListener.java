/*
 * Because body and info may be null, implementations should check result before reading either
 * one.
 */
package unnamed;

/**
 * Told once when a request ends: the transport result (code 0 when a reply came), the reply body
 * and the request's details. Failures before sending come with a null body and null info.
 */
public interface RequestListener {
    void onRequestCompleted(RequestResult result, String body, ResponseInfo info);
}
