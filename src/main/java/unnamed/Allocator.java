package unnamed;

/**
 * Holds either one item or an array of items.
 */
public interface Allocator {
    void clear();

    Allocation getItem();

    int getItemCount();

    void setItem(Allocation item);

    void setItems(Allocation[] itemArr);
}
