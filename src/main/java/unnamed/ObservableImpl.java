/*
 * Keeps a lazily created ItemBinderAdapter of listeners and forwards add, remove and notify calls
 * to it, passing itself as the sender. The lock covers only the null check and creation, and the
 * adapter calls run outside it. notifyChanged sends event 0, while notifyEvent sends the given
 * code.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ObservableImpl implements ChangeObserver {
    /**
     * transient keeps the listeners out of Java serialization.
     */
    public transient ItemBinderAdapter observers;

    @Override
    public void addListener(@NonNull Listener listener) {
        synchronized (this) {
            if (observers == null) observers = new ItemBinderAdapter();
        }
        observers.add(listener);
    }

    @Override
    public void removeListener(@NonNull Listener listener) {
        synchronized (this) {
            if (observers == null) return;
        }
        observers.remove(listener);
    }

    public void notifyChanged() {
        synchronized (this) {
            if (observers == null) return;
        }
        observers.notifyCallbacks(this, 0, null);
    }

    public void notifyEvent(int event) {
        synchronized (this) {
            if (observers == null) return;
        }
        observers.notifyCallbacks(this, event, null);
    }
}
