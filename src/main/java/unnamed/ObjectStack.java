package unnamed;

/**
 * Fixed-size stack of values with no growth. Writing past initialCapacity throws
 * ArrayIndexOutOfBoundsException.
 */
public final class ObjectStack {
    public Object[] stack;
    public int top;
    public final CoroutineContext context;

    public final void push(Object exceptionsState) {
        // top always points at the next free slot.
        this.stack[this.top++] = exceptionsState;
    }

    public final CoroutineContext getContext() {
        return this.context;
    }

    public ObjectStack(CoroutineContext context, int initialCapacity) {
        this.context = context;
        this.stack = new Object[initialCapacity];
    }

    public final void reset() {
        this.top = 0;
    }

    // after reset() this reads the values back in the order they were pushed
    public final Object pop() {
        // Reads forward from top rather than backward. For example, pushing a and b, then reset,
        // then two pops yields a and then b.
        return this.stack[this.top++];
    }
}
