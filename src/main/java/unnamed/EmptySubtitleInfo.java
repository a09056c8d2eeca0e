/*
 * A SubtitleInfo whose getText always returns null.
 */
package unnamed;

public final class EmptySubtitleInfo extends SubtitleInfo {

    @Override
    public String getText() {
        return null;
    }
}
