/*
 * A Runnable that calls Bootstrap.init with the instance from AppProvider.get().
 */
package unnamed;

public final class InitTask implements Runnable {

    @Override
    public void run() {
        Bootstrap.init(AppProvider.get());
    }
}
