/*
 * Wraps one ShareParams in a final field, set once by the constructor and never replaced.
 */
package unnamed;

/**
 * The share request ShareParams.build() makes: it holds the builder it was made from.
 */
public class ShareRequest {
    public final ShareParams params;

    public ShareRequest(ShareParams params) {
        this.params = params;
    }
}
