package unnamed;

import android.arch.lifecycle.LiveData;

import com.ellevex.skyeye.model.Event;

import java.util.List;

/**
 * Event storage read as LiveData; addEvent and setEvents are the write operations.
 */
public interface EventDao {

    LiveData<List<Event>> getEventsLiveData();

    void addEvent(Event event);

    void setEvents(List<Event> events);

}
