package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.baijiahulian.tianxiao.erp.sdk.uikit.weekview.WeekView;
import com.baijiahulian.tianxiao.erp.sdk.uikit.weekview.WeekViewEvent;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * Abstract class for weekly events provider.
 */
public abstract class WeekEventProvider {
    public DataSetObservable observable = new DataSetObservable();

    /**
     * Get the events of the given day.
     *
     * @return A list of the events of that day.
     */
    public abstract List<WeekViewEvent> getEventsOfDay(Calendar day);

    /**
     * Builds one event from the given blocks.
     */
    public abstract WeekViewEvent createEvent(List<WeekView.EventBlock> blocks);

    /**
     * Day the week view starts from.
     */
    public abstract Calendar getFirstDay();

    /**
     * Get the event comparator used to sort events.
     *
     * @return The comparator.
     */
    public abstract Comparator<? super WeekViewEvent> getEventComparator();

    /**
     * Get the number of days to display.
     *
     * @return The default value is 7 days.
     */
    public int getNumberOfDays() {
        return 7;
    }

    /**
     * Notify every registered data set observer that data set changed.
     */
    public void notifyEventsChanged() {
        observable.notifyChanged();
    }

    /**
     * Observers added here get notified by notifyEventsChanged until they are unregistered.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
