package unnamed;

/**
 * Hands out Allocations (getItem) and takes them back, one (setItem) or several at once
 * (setItems); clear drops spare ones above the target size, and getItemCount is the size of each
 * in bytes.
 */
public interface Allocator {
    void clear();

    Allocation getItem();

    int getItemCount();

    void setItem(Allocation item);

    void setItems(Allocation[] itemArr);
}
