/*
 * Keeps a lazily created list of data-set observers and calls onChanged on each registered
 * observer whenever notifyObservers runs, so subclasses only need to call it after their data
 * changes.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseObservableAdapter implements DataSetAdapter {
    public List<DataSetObserver> observers;

    public BaseObservableAdapter() {
    }

    public void notifyObservers() {
        // The list is created only on first registration, so notifying or unregistering before any
        // observer registers does nothing.
        if (this.observers != null) {
            for (DataSetObserver o : this.observers) {
                o.onChanged();
            }
        }

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (this.observers == null) {
            this.observers = new LinkedList<>();
        }

        this.observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (this.observers != null) {
            this.observers.remove(observer);
        }

    }
}
