package unnamed;

/**
 * Scroll callbacks of a TXListView.
 */
public interface ListScrollListener {
    /**
     * RecyclerView scroll state: 0 idle, 1 dragged by touch, 2 settling.
     */
    void onScrollStateChanged(int scrollState);

    /**
     * Called after each scroll step with the adapter position of the first visible row.
     */
    void onScrolled(int firstVisiblePosition);
}
