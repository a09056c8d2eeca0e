/*
 * Immutable int wrapper usable as a map key: two keys are equal only when both are exactly
 * IndexKey with the same value, and the hash is that value itself.
 */
package unnamed;

public final class IndexKey {
    public static final IndexKey ZERO = new IndexKey(0);
    public final int value;

    public IndexKey(int value) {
        this.value = value;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && IndexKey.class == o.getClass()) {
            IndexKey indexKey = (IndexKey)o;
            return this.value == indexKey.value;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.value;
    }
}
