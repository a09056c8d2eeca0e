package unnamed;

/**
 * Task that is released by handing it to the owner it was built with.
 */
public final class ActionTask extends ReleasableTask {

    public final TaskOwner owner;

    public ActionTask(TaskOwner owner) {
        this.owner = owner;
    }

    // hands this task back to its owner
    @Override
    public final void release() {
        // owner must be non-null, or release() throws.
        owner.releaseTask(this);
    }
}
