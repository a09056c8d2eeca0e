package unnamed;

/**
 * A list cell, as CellHolder: layout, view lookup and binding.
 */
public interface ItemCell<T> extends CellHolder<T> {
}
