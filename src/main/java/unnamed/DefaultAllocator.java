/*
 * Keeps spare fixed-size Allocation objects as a stack in availableAllocations, in slots 0 to
 * availableCount-1. allocate pops one or makes a new byte array, release pushes returned ones and
 * wakes waiters, and allocatedCount tracks those handed out. setTargetBufferSize lowers a byte
 * budget and calls trim, which drops spares beyond what the budget leaves after in-use
 * allocations, but keeps the ones carved from sharedBuffer. The public mutating methods all hold
 * the pool's lock.
 */
package unnamed;

import java.util.Arrays;

/**
 * A pool of allocations, each of which is a byte[].
 *
 * <p>Use {@link #allocate} to obtain an allocation. Use {@link #release} to return resources to
 * the pool, or {@link #getTotalBytesAllocated()} to determine how much data is currently allocated.
 */
public final class DefaultAllocator implements Allocator {

    public final boolean cacheAllocations;
    /**
     * Byte length of every allocation handed out; release accepts only allocations of this length
     * or from sharedBuffer.
     */
    public final int individualAllocationSize;
    /**
     * Null when the pool starts empty; otherwise every initial allocation points into it.
     */
    public final byte[] sharedBuffer;
    public final Allocation[] singleAllocationArray;

    /**
     * Byte budget, 0 until set; trim weighs it against allocations in use plus spares.
     */
    public int targetBufferSize;
    /**
     * Raised by allocate, lowered by release, and read by trim and getTotalBytesAllocated.
     */
    public int allocatedCount;
    /**
     * Count of spare allocations in the stack; every slot at or past it holds null.
     */
    public int availableCount;
    public Allocation[] availableAllocations;

    /**
     * Constructs a pool without any pre-allocated ByteAllocations.
     *
     * @param cacheAllocations Whether ByteAllocations will be cached for re-use after being returned
     *     using {@link #release(Allocation[])}.
     * @param individualAllocationSize The length of each {@link Allocation}.
     */
    public DefaultAllocator(boolean cacheAllocations, int individualAllocationSize) {
        this(cacheAllocations, individualAllocationSize, 0);
    }

    /**
     * Constructs a pool with a pre-allocated set of ByteAllocations available.
     *
     * @param cacheAllocations Whether ByteAllocations will be cached for re-use after being returned
     *     using {@link #release(Allocation[])}.
     * @param individualAllocationSize The length of each {@link Allocation}.
     * @param initialAllocationCount The number of allocations available immediately after
     *     construction.
     */
    public DefaultAllocator(boolean cacheAllocations, int individualAllocationSize,
                              int initialAllocationCount) {
        // A zero or negative size, or a negative initial count, fails these checks.
        Assertions.checkTrue(individualAllocationSize > 0);
        Assertions.checkTrue(initialAllocationCount >= 0);
        this.cacheAllocations = cacheAllocations;
        this.individualAllocationSize = individualAllocationSize;
        // The array leaves 100 free slots beyond the initial allocations, so early returns do not
        // force it to grow.
        this.availableAllocations = new Allocation[100 + initialAllocationCount];
        availableCount = initialAllocationCount;
        if (initialAllocationCount > 0) {
            // All initial allocations share one large byte[], each at its own offset.
            sharedBuffer = new byte[initialAllocationCount * individualAllocationSize];
            for (int i = 0; i < initialAllocationCount; i++) {
                // With 4 allocations of 64 bytes the offsets are 0, 64, 128 and 192 in a 256-byte
                // array.
                int bufferOffset = i * individualAllocationSize;
                availableAllocations[i] = new Allocation(sharedBuffer, bufferOffset);
            }
        } else {
            sharedBuffer = null;
        }
        // Holds the single item release(Allocation) forwards, and keeps referring to the last one
        // released.
        singleAllocationArray = new Allocation[1];
    }

    @Override
    public synchronized void release(Allocation allocation) {
        // The one-element array is reused to avoid allocating on each return. That is only sound
        // because both methods hold this pool's lock.
        singleAllocationArray[0] = allocation;
        release(singleAllocationArray);
    }

    @Override
    public synchronized void release(Allocation[] allocations) {
        // The array grows to double its size, or to the exact size needed if that is larger. Using
        // >= means it also grows when the new items would exactly fill it.
        if (availableCount + allocations.length >= availableAllocations.length) {
            availableAllocations =
                    Arrays.copyOf(
                            availableAllocations,
                            Math.max(
                                    availableAllocations.length * 2, availableCount + allocations.length));
        }
        // The length check admits allocations made by allocate, whose arrays are exactly
        // individualAllocationSize long, while the sharedBuffer check covers the initial ones,
        // whose array is longer.
        for (Allocation allocation : allocations) {
            // Weak check that the allocation may have come from this pool.
            Assertions.checkTrue(allocation.data == sharedBuffer
                    || allocation.data.length == individualAllocationSize);
            availableAllocations[availableCount++] = allocation;
        }
        // Returned allocations stop counting as allocated, even if they came from the shared
        // buffer.
        allocatedCount -= allocations.length;
        // Wake up waiting threads.
        notifyAll();
    }

    @Override
    public synchronized void trim() {
        // For example, a 1000-byte target with 64-byte allocations allows 16 allocations. With 10
        // in use, up to 6 spare ones are kept.
        int targetAllocationCount = Util.ceilDivide(targetBufferSize, individualAllocationSize);
        // Number of available allocations that may be kept.
        int targetAvailableAllocationCount = Math.max(0, targetAllocationCount - allocatedCount);
        if (targetAvailableAllocationCount >= availableCount) {
            // Nothing to discard, either because we're retaining all available allocations or because
            // there are no available allocations to begin with.
            return;
        }
        if (sharedBuffer != null) {
            // Move the allocations backed by sharedBuffer to the front.
            int lowIndex = 0;
            int highIndex = availableCount - 1;
            // This pass partitions the array so allocations backed by sharedBuffer end up in front
            // and are kept. They share one array, so dropping them would free no memory.
            while (lowIndex <= highIndex) {
                Allocation lowAllocation = availableAllocations[lowIndex];
                if (lowAllocation.data == sharedBuffer) {
                    lowIndex++;
                } else {
                    Allocation highAllocation = availableAllocations[highIndex];
                    if (highAllocation.data != sharedBuffer) {
                        highIndex--;
                    } else {
                        availableAllocations[lowIndex] = highAllocation;
                        availableAllocations[highIndex] = lowAllocation;
                        highIndex--;
                        lowIndex++;
                    }
                }
            }
            // lowIndex is the index of the first ByteAllocation that did not come from sharedBuffer.
            targetAvailableAllocationCount = Math.max(targetAvailableAllocationCount, lowIndex);
            // So with a target of 2 and those 3 shared spares, the target rises to 3, and only the
            // N entries past it are dropped.
            if (targetAvailableAllocationCount >= availableCount) {
                // We're already retaining fewer than targetAvailableAllocationCount available
                // allocations, so there's nothing to do.
                return;
            }
        }
        // Spare allocations are dropped from the top of the stack, and their slots are nulled so
        // the arrays can be reclaimed.
        Arrays.fill(availableAllocations, targetAvailableAllocationCount, availableCount, null);
        // Dropped spares are simply forgotten; later allocate calls make new arrays once the stack
        // runs dry.
        availableCount = targetAvailableAllocationCount;
    }

    /**
     * Never waits: an empty stack makes a fresh allocation instead.
     */
    @Override
    public synchronized Allocation allocate() {
        // The count rises even when a new array has to be created.
        allocatedCount++;
        Allocation allocation;
        if (availableCount > 0) {
            // Returns the most recently released allocation first.
            allocation = availableAllocations[--availableCount];
            // The emptied slot is nulled so the stack holds no reference to an allocation in use.
            availableAllocations[availableCount] = null;
        } else {
            // A fresh allocation owns its own array at offset 0, so it never counts as
            // sharedBuffer-backed and trim may drop it later.
            allocation = new Allocation(new byte[individualAllocationSize], 0);
        }
        return allocation;
    }

    @Override
    public int getIndividualAllocationLength() {
        // This returns the size of each allocation in bytes, not the number of items.
        return individualAllocationSize;
    }

    /** Returns the current total number of bytes allocated. */
    public synchronized int getTotalBytesAllocated() {
        // For example, 10 allocations in use at 64 bytes each gives 640.
        return allocatedCount * individualAllocationSize;
    }

    /** Releases allocations down to the target size. */
    public synchronized void trimToTargetSize() {
        // This does nothing when allocations are not cached. Even when they are, it trims only if
        // the current target is above 0.
        if (cacheAllocations) {
            // With a target of 0, trim keeps only spares backed by sharedBuffer.
            setTargetBufferSize(0);
        }
    }

    /** Sets the target buffer size and releases allocations until we're under it. */
    public synchronized void setTargetBufferSize(int targetBufferSize) {
        // Only lowering the target trims spare allocations. Raising it keeps them.
        boolean targetSizeDecreased = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (targetSizeDecreased) {
            // trim runs under the same lock, since both methods synchronize on the pool.
            trim();
        }
    }
}
