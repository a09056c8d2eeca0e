/*
 * Every Allocation handed out has the same length, reported by getIndividualAllocationLength. The
 * array form of release returns several in one call.
 */
package unnamed;

/**
 * Hands out Allocations (allocate) and takes them back, one or several at once (release); trim
 * drops spare ones above the target size, and getIndividualAllocationLength is the size of each in
 * bytes.
 */
public interface Allocator {
    void trim();

    Allocation allocate();

    int getIndividualAllocationLength();

    void release(Allocation allocation);

    void release(Allocation[] allocations);
}
