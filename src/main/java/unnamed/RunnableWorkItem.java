/*
 * Wraps a Runnable as a TaskController task, and execute runs it directly on the calling thread.
 */
package unnamed;

public final class RunnableWorkItem extends TaskController.TaskCallback {
    public final Runnable runnable;

    public RunnableWorkItem(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void execute() {
        runnable.run();
    }
}
