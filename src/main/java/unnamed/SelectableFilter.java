/*
 * Panels return their choice as Object, and the confirm listener casts it to whatever the panel
 * hands over.
 */
package unnamed;

/**
 * A drop-down filter panel whose current choice is handed to its confirm listener: one item, a
 * list of items, or the checked values, depending on the panel.
 */
public interface SelectableFilter<T> {

    Object getSelectedItem();
}
