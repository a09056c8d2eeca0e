/*
 * Shared executor for background Runnables, created once through a holder class and sized from the
 * processor count.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 processors, min(7, 4) gives 4 core threads; with 2 processors, min(1, 4) gives 1,
     * which is raised to 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    public ThreadPoolExecutor executor;

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void execute(Runnable task){
        executor.execute(task);
    }

    public ThreadPoolManager() {
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>();
        // Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor queues new tasks once
        // the core threads are busy instead of adding threads toward the maximum; the 10-second
        // keep-alive applies only to threads above the core size.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 10, TimeUnit.SECONDS, blockingQueue);
    }

    /**
     * INSTANCE is built when this class is first initialized, on the first getInstance call, and
     * the JVM serializes that initialization.
     */
    public static final class SingletonHolder{
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        public static ThreadPoolManager getInstance(){
            return INSTANCE;
        }
    }
}
