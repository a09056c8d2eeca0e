/*
 * Wraps one task callback as a Runnable that, when run, hands the callback back to its owner's
 * runTask.
 */
package unnamed;

public class TaskRunnable implements Runnable {
    public final TaskController owner;
    public final TaskController.TaskCallback task;

    public TaskRunnable(TaskController owner, TaskController.TaskCallback task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        this.owner.runTask(this.task);
    }
}
