/*
 * Declares a runnable unit of work that also reports its TaskMode.
 */
package unnamed;

import kotlinx.coroutines.scheduling.TaskMode;

public interface TaskScheduler2 {

    public void run();

    public TaskMode getTaskMode();

}
