/*
 * Wraps an EventDao in a process-wide singleton reached through Companion.getInstance, and
 * forwards inserts, deletes and reads straight to the DAO. Reads come back as LiveData from the
 * DAO. insertEvent and deleteEvents run on the calling thread and return Unit.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.ellevex.skyeye.model.Event;

import java.util.List;

import kotlin.Unit;

public final class EventRepository {

    public final EventDao eventDao;

    public EventRepository(EventDao eventDao) {
        this.eventDao = eventDao;
    }

    /**
     * Volatile, so the double-checked lock in Companion sees a fully built instance written by
     * another thread.
     */
    public static volatile EventRepository instance = null;

    public static final Companion companion = new Companion();

    public static final class Companion {

        /**
         * The dao argument is used only by the call that creates the repository; later calls
         * return the existing instance and ignore their argument.
         */
        public final EventRepository getInstance(EventDao eventDao) {
            EventRepository instance = EventRepository.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = EventRepository.getInstance();
                    if (instance == null) {
                        instance = new EventRepository(eventDao);
                        EventRepository.setInstance(instance);
                    }


                }
            }
            return instance;
        }
    }

    /**
     * Deletes the given (sent) events on the calling thread and returns Unit at once.
     */
    public final Object deleteEvents(List<Event> events) {
        eventDao.deleteAll(events);
        return Unit.INSTANCE;
    }

    public final LiveData<List<Event>> getEvents() {
        return this.eventDao.getAllEvents();
    }

    public final Object insertEvent(Event event) {
        eventDao.insert(event);
        return Unit.INSTANCE;
    }

    public static final EventRepository getInstance() {
        return instance;
    }

    public static final void setInstance(EventRepository obj) {
        instance = obj;
    }
}
