/*
 * Inclusive bounds: first 3 with count 4 gives last 6, and contains holds for 3 through 6. With
 * count 0, getLast is first - 1, so contains is false for every index.
 */
package unnamed;

/**
 * Range of wheel item indexes: count items starting at first.
 */
public class ItemsRange {
    public int first;
    public int count;

    /**
     * An empty range, which contains no index.
     */
    public ItemsRange() {
        this(0, 0);
    }

    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return first + count - 1;
    }

    public boolean contains(int index) {
        return index >= first && index <= getLast();
    }
}
