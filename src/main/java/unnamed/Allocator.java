package unnamed;

/**
 * Holds either one item or an array of items.
 */
public interface Allocator {
    void clear();

    ItemModel getItem();

    int getItemCount();

    void setItem(ItemModel item);

    void setItems(ItemModel[] itemArr);
}
