/*
 * Callbacks for a task's outcome: success, cancellation, failure, and each retry with its count
 * and cause.
 */
package unnamed;

/**
 * 任务监听器.
 */
public interface TaskListener2 {

    void onSucceeded(TaskItem task);

    void onCancelled(TaskItem task);

    void onFailed(TaskItem task, Exception e);

    void onRetry(TaskItem task, int retryCount, Exception e);

}
