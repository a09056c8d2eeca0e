/*
 * Takes no arguments, so listeners fetch the changed content themselves.
 */
package unnamed;

/**
 * Told by the rich-text editor whenever its content changes.
 */
public interface EditChangeListener {
    void onContentChanged();
}
