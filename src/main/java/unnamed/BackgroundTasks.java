/*
 * Static entry points that hand callbacks, and Runnables wrapped in RunnableTask, to one shared
 * TaskController, either at once or after a delay.
 */
package unnamed;

public class BackgroundTasks {

    public static TaskController executor = new TaskController(true, 20);

    public static void post(TaskController.TaskCallback t) {
        executor.submit(t);
    }

    public static void postDelayed(TaskController.TaskCallback t, long delay) {
        executor.submitDelayed(t, delay);
    }

    public static void postRunnable(Runnable runnable) {
        executor.submit(new RunnableTask(runnable));
    }

}
