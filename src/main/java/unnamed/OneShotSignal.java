/*
 * A flag guarded by the object's monitor: signal sets it once and wakes waiters, awaitSignal
 * blocks until it is set, and consumeSignal reads and clears it so it can fire again.
 */
package unnamed;

public final class OneShotSignal {

    public boolean signaled = false;

    /**
     * 阻塞等待信号，收到信号后返回
     */
    public synchronized void awaitSignal() throws InterruptedException {
        while(!signaled) {
            wait();
        }
    }

    /**
     * 返回是否已经收到信号，并且重置
     */
    public synchronized boolean consumeSignal() {
        boolean rv = signaled;
        signaled = false;
        return rv;
    }

    public synchronized boolean signal() {
        if(signaled) {
            return false;
        }

        signaled = true;
        notifyAll();

        return true;
    }
}
