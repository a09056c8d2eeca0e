/*
 * Callback that receives the clicked item itself rather than its position.
 */
package unnamed;

/**
 * Click on one item of a list or menu.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item);
}
