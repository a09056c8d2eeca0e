/*
 * Builds a RequestHandle for the given URL string.
 */
package unnamed;

public interface RequestFactory {
  public RequestHandle createRequest(String url);
}
