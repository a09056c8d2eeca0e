/*
 * Builds timestamped analytics events from a key and optional string properties, and writes them
 * through the repository on a background coroutine. One shared instance is created lazily from the
 * database's event DAO.
 */
package unnamed

import android.content.Context
import com.ellevex.skyeye.data.AnalyticsDatabase
import com.ellevex.skyeye.model.Event
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Calendar

class AnalyticsLogger(private val repository: EventRepository) {

	/**
	 * The SupervisorJob keeps one failed insert from cancelling the scope and every later insert.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

	fun logEvent(eventKey: String): Unit = logEvent(eventKey, null)

	fun logEvent(eventKey: String, properties: Map<String, String>?) {
		// A null map leaves the attribute null; otherwise the map is stored as one JSON object
		// string.
		val props = properties?.run { Gson().toJson(properties) }
		val event = Event(
				eventKey = eventKey,
				eventAttribute = props,
				eventTime = Calendar.getInstance().timeInMillis,
				eventTerminal = (AppConfig.Companion).terminal,
				userProfile = (AppConfig.Companion).userProfile)

		// Store the event in the background without blocking the caller.
		scope.launch {
			repository.insertEvent(event)
		}
	}

	companion object {
		@Volatile
		private var instance: AnalyticsLogger? = null

		fun getOrCreate(context: Context): AnalyticsLogger {
			if (instance == null) {
				// This check repeats inside the lock, so two racing first calls build only one
				// logger.
				synchronized(this) {
					if (instance == null) {
						val dao = AnalyticsDatabase.companion.getDatabase(context).eventDao()
						instance = AnalyticsLogger(EventRepository.companion.getInstance(dao))
					}
				}
			}
			return instance!!
		}
	}
}
