/*
 * Turns a request of type T into a RequestHandle.
 */
package unnamed;

public interface Converter<T> {
    RequestHandle convert(T request);
}
