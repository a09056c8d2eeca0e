/*
 * Exposes a single final resolve method taking a url string.
 */
package unnamed;

public class StringResolver {

    public final String resolve(String url) {
        throw null;
    }

}
