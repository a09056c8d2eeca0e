/*
 * Registers and unregisters listeners that receive the changed source and an integer value.
 */
package unnamed;

/**
 * 通知观察者
 */
public interface ChangeObserver {

    void addListener(Listener listener);

    void removeListener(Listener listener);

    abstract class Listener {
        public abstract void onChanged(ChangeObserver observable, int value);
    }
}
