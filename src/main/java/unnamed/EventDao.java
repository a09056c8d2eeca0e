package unnamed;

import android.arch.lifecycle.LiveData;

import com.ellevex.skyeye.model.Event;

import java.util.List;

/**
 * Event storage read as LiveData; insert and deleteAll are the write operations.
 */
public interface EventDao {

    LiveData<List<Event>> getAllEvents();

    void insert(Event event);

    void deleteAll(List<Event> events);

}
