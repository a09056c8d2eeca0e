/*
 * The selection state stays with the implementer; cells only query it.
 */
package unnamed;

/**
 * Asked by selectable cells: whether an item is selected now and whether it may be toggled.
 */
public interface SelectionCallback<T> {
    boolean isSelected(T item);

    boolean canSelect(T item);
}
