/*
 * Maps a list item to the integer view type its row should use.
 */
package unnamed;

public interface ItemViewTypeListener<T> {
    int getItemViewType(T item);
}
