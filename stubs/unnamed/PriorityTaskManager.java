package unnamed;

/**
 * Stand-in for ExoPlayer's PriorityTaskManager as DefaultLoadControl calls it: counts the tasks
 * that are running per priority.
 */
public final class PriorityTaskManager {
    /**
     * Only counts; unlike ExoPlayer's, nothing here makes lower-priority tasks wait.
     */
    public final java.util.Map<Integer, Integer> running = new java.util.HashMap<>();

    public synchronized void add(int priority) {
        Integer count = running.get(priority);
        running.put(priority, count == null ? 1 : count + 1);
    }

    public synchronized void remove(int priority) {
        Integer count = running.get(priority);
        if (count != null && count > 1) {
            running.put(priority, count - 1);
        } else {
            running.remove(priority);
        }
    }
}
