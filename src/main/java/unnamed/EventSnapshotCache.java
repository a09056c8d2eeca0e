/*
 * Keeps, per event id, an in-memory list of ThriftRequest objects used as a stack: addEvent
 * appends at the end and pollEvent takes from the end. With autoSync on, both methods first
 * restore the id's list from SharedPreferences if memory lacks it, then persist the changed list
 * back as JSON. With autoSync off, changes stay in memory only.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***************************************************************
 * caches events per id and can back them up to SharedPreferences
 **************************************************************/
public class EventSnapshotCache {

	public Map<String, ArrayList<ThriftRequest>> eventMap;
	public SharedPreferences prefs;
	/**
	 * Off by default, so nothing is read from or written to disk until setAutoSync(true) is
	 * called.
	 */
	public boolean autoSync = false;

	public EventSnapshotCache(Context context) {
		this.eventMap = new HashMap<String, ArrayList<ThriftRequest>>();
		this.prefs = SharedPrefsUtil.getPrefs(context, "umeng_event_snapshot");
	}

	public void addEvent(String eventId, ThriftRequest Oneevent) {
		if (autoSync) {
			restore(eventId);
		}
		if (eventMap.containsKey(eventId)) {
			eventMap.get(eventId).add(Oneevent);
		} else {
			ArrayList<ThriftRequest> tempList = new ArrayList<ThriftRequest>();
			tempList.add(Oneevent);
			eventMap.put(eventId, tempList);
		}
		if (autoSync) {
			persist(eventId);
		}
	}

	public void setAutoSync(boolean auto) {
		autoSync = auto;
	}

	/***************************************************************
	 * removes the newest event; syncs with disk when auto sync is on
	 **************************************************************/
	public ThriftRequest pollEvent(String eventId) {
		if (autoSync) {
			restore(eventId);
		}
		ThriftRequest obj = null;
		// An unknown id or an empty list gives null instead of throwing.
		if (eventMap.containsKey(eventId)) {
			ArrayList<ThriftRequest> tempList = eventMap.get(eventId);
			if (tempList.size() > 0)
				obj = tempList.remove(tempList.size() - 1);
		}
		if (autoSync) {
			persist(eventId);
		}
		return obj;
	}

	/***************************************************************
	 * keeps at most 4 entries, dropping the oldest
	 **************************************************************/
	public final void persist(String eventId) {
		String value = null;
		if (eventMap.containsKey(eventId)) {
			ArrayList<ThriftRequest> restorelist = eventMap.get(eventId);
			// This trims the in-memory list as well as the stored copy. With six entries, index 0
			// is removed twice, leaving the four most recently added.
			while (restorelist.size() > 4) {
				restorelist.remove(0);
			}
			value = JsonUtil.serialize(restorelist);
		}
		// An id with no list in memory writes a null value for that key.
		prefs.edit().putString(eventId, value).commit();
	}

	public final boolean restore(String eventId) {
		// Memory takes precedence: once an id has a list in memory, its stored copy is never read
		// again.
		if (eventMap.containsKey(eventId)) {
			return true;
		}
		String value = prefs.getString(eventId, null);
		if (value != null) {
			ArrayList<ThriftRequest> restorelist = (ArrayList<ThriftRequest>) JsonUtil
					.deserialize(value);
			// If deserializing gives null, memory is left unchanged and the method returns false.
			if (restorelist != null) {
				eventMap.put(eventId, restorelist);
				return true;
			}
		}
		return false;
	}

}
