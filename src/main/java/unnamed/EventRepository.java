package unnamed;

import android.arch.lifecycle.LiveData;

import com.ellevex.skyeye.model.Event;

import java.util.List;

/**
 * Repository over EventDao, shared as one instance per process.
 */
public final class EventRepository {

    public final EventDao eventDao;

    public EventRepository(EventDao eventDao) {
        this.eventDao = eventDao;
    }

    public static volatile EventRepository instance = null;

    public static final Companion companion = new Companion();

    public static final class Companion {

        /**
         * Double-checked locking on a volatile field, so only one instance is built. The DAO
         * passed on later calls is ignored.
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
     * Inserts on the calling thread and returns v22.a at once without suspending, despite the
     * continuation parameter.
     */
    public final Object insertEvents(List<Event> events, z32<? super v22> continuation) {
        eventDao.insertAll(events);
        return v22.a;
    }

    /**
     * Returns the DAO's LiveData unchanged, so observers follow the table as it changes.
     */
    public final LiveData<List<Event>> getEvents() {
        return this.eventDao.getAll();
    }

    public final Object insertEvent(Event event, z32<? super v22> continuation) {
        eventDao.insert(event);
        return v22.a;
    }

    public static final EventRepository getInstance() {
        return instance;
    }

    public static final void setInstance(EventRepository obj) {
        instance = obj;
    }
}
