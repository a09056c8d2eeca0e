/*
 * Immutable serializable pair compared and hashed by both parts, with null allowed in either. The
 * hash is 31 times the first part's hash plus the second's, with null counting as 0; hashes 2 and
 * 5 give 67.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise other must be a Pair2 whose parts each
        // match through RuntimeChecks.areEqual.
        if (this != other) {
            if (other instanceof Pair2) {
                Pair2 otherPair = (Pair2) other;
                if (RuntimeChecks.areEqual(this.first, otherPair.first) && RuntimeChecks.areEqual(this.second, otherPair.second)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        Object value = this.first;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.second;
        return result + (value != null ? value.hashCode() : 0);
    }
}
