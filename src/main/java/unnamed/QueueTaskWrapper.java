/*
 * Forwards start and stop to the owner's queue: start removes and runs the head entry only when it
 * is ready, and stop stops whichever task start last took.
 */
package unnamed;

public class QueueTaskWrapper extends TaskExecutor.TaskCallback
{
    public final TaskManager owner;
    public TaskExecutor.TaskCallback current;
    
    public QueueTaskWrapper(final TaskManager owner) {
        super();
        this.owner = owner;
    }
    
    // Runs the next queued task, but only once its entry is ready.
    @Override
    public void start() {
        final TaskManager.TaskEntry taskEntry = (TaskManager.TaskEntry) TaskManager.getQueue(this.owner).peek();
        // An empty queue or an unready head leaves both the queue and current unchanged.
        if (taskEntry == null || !taskEntry.isReady()) {
            return;
        }
        this.current = (TaskExecutor.TaskCallback) TaskManager.getQueue(this.owner).remove();
        if (this.current != null) {
            this.current.start();
        }
    }
    
    @Override
    public void stop() {
        if (this.current != null) {
            this.current.stop();
        }
    }
}
