/*
 * Sends locally stored analytics events to a remote service in batches and checks for app updates,
 * authenticating with a client-credentials token kept in a local database. The constructor wires
 * up LiveData from the two repositories, and each change to the event list calls trySendEvents.
 * That method launches a coroutine on a background scope, gets a token through
 * getAndCheckAuthToken, and posts up to 20 events; a 200 response deletes those events from the
 * repository. Tokens are reused while stored and unexpired; otherwise refreshAuthToken requests
 * and saves a new one, and any 401 response also triggers a refresh. The volatile sending flag is
 * checked and set before a batch starts and cleared when it ends, and the companion object holds a
 * single shared instance.
 */
package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.ellevex.skyeye.data.AnalyticsDatabase
import com.ellevex.skyeye.model.AuthResponse
import com.ellevex.skyeye.model.Authorization
import com.ellevex.skyeye.model.Event
import com.ellevex.skyeye.model.VersionInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from getInstance, which builds both
 * repositories from the same database.
 */
class AnalyticsSender private constructor(
    private val authRepository: AuthorizationRepository,
    private val eventRepository: EventRepository
) {
    /**
     * A SupervisorJob lets one failed request coroutine end without cancelling the scope, so later
     * sends and update checks can still launch on it.
     */
    private val scope: CoroutineScope
    private val authorizations: LiveData<List<Authorization>>
    private val events: LiveData<List<Event>>
    /**
     * Written on Dispatchers.Default inside the launched coroutine and read in trySendEvents from
     * the LiveData observer on the main thread, hence volatile.
     */
    @Volatile
    private var sending: Boolean

    /**
     * Sends only when no batch is in flight, the list has loaded and is non-empty, and either the
     * configured page size is 1 or at least 20 events are waiting. For example, with a page size
     * other than 1, 12 events are held back; 25 events send the first 20 and leave 5 stored.
     */
    private fun trySendEvents() {
        if (sending) return
        val pendingEvents = events.value
        if (pendingEvents != null) {
            Log.d("YTSkyEye", "check events size = " + pendingEvents.size)
            if (!pendingEvents.isEmpty()) {
                if ((AppConfig.Companion).getPageSize() == 1 || pendingEvents.size >= 20) {
                    sending = true
                    scope.launch {
                        val authToken: String? = getAndCheckAuthToken()
                        if (authToken != null) {
                            // The flag is set before launching and cleared when no token is
                            // obtained, so a failed token lookup leaves sending possible on the next change.
                            val headers: MutableMap<String, String> =
                                HashMap<String, String>()
                            // Basic credentials are the Base64 of "appId:appSecret". NO_WRAP keeps
                            // the encoder from inserting line breaks, which a header value cannot
                            // carry.
                            headers["Authorization"] = "Basic " + Base64.encodeToString(
                                ((AppConfig.Companion).appId() + ":" + (AppConfig.Companion).appSecret()).toByteArray(Charsets.UTF_8),
                                Base64.NO_WRAP
                            )
                            // The bearer-style token from getAndCheckAuthToken goes in its own
                            // header, next to the app credentials.
                            headers["OpenX-Auth"] = authToken
                            val requestUrl = (AppConfig.Companion).getBaseUrl() + "/openx-data/userEvent/batch"
                            // send at most 20 events per request
                            val batch: List<Event> =
                                pendingEvents.subList(0, Math.min(20, pendingEvents.size))
                            postBatchSendEvents(requestUrl, headers, batch)
                            // postBatchSendEvents logs and swallows argument, IO and JSON
                            // failures, so on those paths the flag is cleared here and the next
                            // list change can retry the same stored events.
                            sending = false
                        } else {
                            sending = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs two seconds after construction and discards the result. The call matters for its side
     * effect: when no valid token is stored, refreshAuthToken saves one before the first batch or
     * update check needs it.
     */
    private fun checkAuthorizationDelay() {
        scope.launch {
            delay(2000)
            getAndCheckAuthToken()
        }
    }

    /**
     * Results reach the callback on the main thread. When no token can be obtained, the coroutine
     * ends without calling the callback at all.
     */
    fun checkUpdate(callback: VersionCallback) {
        scope.launch {
            val authToken: String? = getAndCheckAuthToken()
            if (authToken != null) {
                val headers: MutableMap<String, String> =
                    HashMap<String, String>()
                headers["Authorization"] = "Basic " + Base64.encodeToString(
                    ((AppConfig.Companion).appId() + ":" + (AppConfig.Companion).appSecret()).toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
                headers["OpenX-Auth"] = authToken
                val params: MutableMap<String, String> =
                    HashMap<String, String>()
                // The only query parameter, so the final URL ends in "?app=android".
                params["app"] = "android"
                val requestUrl = (AppConfig.Companion).getBaseUrl() + "/openx-develop/appVersion/lastest"
                getCheckUpdate(requestUrl, headers, params, callback)
            }
        }
    }

    // returns a stored, unexpired token for this app, otherwise requests a new one
    private suspend fun getAndCheckAuthToken(): String? {
        // Takes the first stored authorization for the configured app id that has not expired. A
        // null LiveData value, meaning nothing has loaded yet, or no match falls through to a
        // network refresh.
        authorizations.value
            ?.firstOrNull { it.appId == (AppConfig.Companion).appId() && !it.isExpired() }
            ?.getFullToken()
            ?.let { return it }
        return refreshAuthToken()
    }

    // caller checks authToken
    private suspend fun getCheckUpdate(
        requestUrl: String,
        headers: Map<String, String>?,
        params: Map<String, String>,
        callback: VersionCallback
    ) {
        // Declared outside try so the finally block can release whatever was opened before a
        // failure.
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            Log.d("YTSkyEye", "check update post start")

            // GET request: parameters go into the query string
            val query: String? = UrlUtils.buildQueryString(params)
            // When the query string is empty, the URL is used as given; otherwise the query is
            // appended after a '?'.
            conn = HttpConnectionFactory.getInstance().openConnection2(
                if (TextUtils.isEmpty(query)) requestUrl else "$requestUrl?$query"
            )
            conn.setRequestMethod("GET")
            conn.setDoInput(true)
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("Content-type", "application/json")
            if (headers != null) {
                for ((key, value) in headers) {
                    conn.setRequestProperty(key, value)
                }
            }

            //implicitly call connect()
            val responseCode = conn.responseCode
            Log.d("YTSkyEye", "check update response code = $responseCode")
            // Success means status 200 exactly; the body is then parsed and its "data" member
            // deserialized into VersionInfo.
            if (responseCode == 200) {
                inputStream = conn.getInputStream()
                val result: String =
                    UrlUtils.readStream(inputStream, 500)
                Log.d("YTSkyEye", "check update success, response = $result")
                val jsonObject: JsonObject = JsonParser().parse(result).asJsonObject
                if (jsonObject.has("data")) {
                    // Callback calls switch to the main dispatcher so implementations may touch UI
                    // state.
                    withContext(Dispatchers.Main) {
                        callback.onVersionLoaded(
                            Gson().fromJson(jsonObject["data"], VersionInfo::class.java)
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback.onError("response data is empty")
                    }
                }
            } else {
                // On non-200 codes the body comes from the error stream, because getInputStream
                // throws for error statuses.
                inputStream = conn.getErrorStream()
                val result: String =
                    UrlUtils.readStream(inputStream, 500)
                Log.e("YTSkyEye", "check update fail, response = $result")
                // A 401 only refreshes the stored token and does not call the callback; any other
                // failure code is reported through onError.
                if (conn.responseCode == 401) {
                    Log.e("YTSkyEye", "unauthorized, need refresh AuthToken")
                    refreshAuthToken()
                } else {
                    withContext(Dispatchers.Main) {
                        callback.onError("check update fail, error code = " + conn.responseCode)
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("YTSkyEye", "check update fail, " + e.message)
            withContext(Dispatchers.Main) {
                callback.onError("check update fail, " + e.message)
            }
        } catch (e: IOException) {
            Log.e("YTSkyEye", "check update fail, " + e.message)
            withContext(Dispatchers.Main) {
                callback.onError("check update fail, " + e.message)
            }
        } catch (e: IllegalStateException) {
            Log.e("YTSkyEye", "check update fail, " + e.message)
            withContext(Dispatchers.Main) {
                callback.onError("check update fail, " + e.message)
            }
        } catch (e: JsonSyntaxException) {
            Log.e("YTSkyEye", "check update fail, " + e.message)
            withContext(Dispatchers.Main) {
                callback.onError("check update fail, " + e.message)
            }
        } finally {
            // The stream is closed before the connection is disconnected; both may be null if the
            // failure came earlier.
            inputStream?.close()
            conn?.disconnect()
        }
    }

    /**
     * Builds the client-credentials form, exchanges it for a token, and stores it with the current
     * time so getAndCheckAuthToken can reuse it later. Only AuthException is caught, and
     * requestAuthToken converts argument, IO and JSON failures into that type, so those cases
     * return null instead of throwing.
     */
    private suspend fun refreshAuthToken(): String? {
        try {
            val clientId = (AppConfig.Companion).appId()
            val reqData: MutableMap<String, String> = HashMap<String, String>()
            reqData["client_id"] = clientId
            reqData["client_secret"] = (AppConfig.Companion).appSecret()
            reqData["grant_type"] = "client_credentials"
            reqData["scope"] = "all"
            val requestUrl = (AppConfig.Companion).getBaseUrl() + "/openx-auth/oauth/token"
            val authToken: AuthResponse = requestAuthToken(requestUrl, reqData)
            // The timestamp is taken after the response arrives and is saved with the token in the
            // Authorization record.
            val timestamp: Long = Calendar.getInstance().getTimeInMillis()
            val authorization: Authorization = Authorization(clientId, authToken, timestamp)
            // Saving goes through the repository whose LiveData feeds authorizations, so later
            // getAndCheckAuthToken calls can find this token.
            authRepository.saveAuthorization(authorization)
            Log.d("YTSkyEye", "refresh AuthToken success")
            return authorization.getFullToken()
        } catch (ic: AuthException) {
            Log.e(
                "YTSkyEye",
                "refresh AuthToken fail, error = " + ic.error
                        + ", error description = " + ic.errorDescription
            )
            return null
        }
    }

    /**
     * Sends the form as an url-encoded POST body. A 200 body becomes an AuthResponse, and any
     * other status has its error body turned into an AuthException.
     */
    @Throws(AuthException::class)
    private suspend fun requestAuthToken(requestUrl: String, reqData: Map<String, String>): AuthResponse {
        Log.d("YTSkyEye", "refresh AuthToken post start")
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            conn = HttpConnectionFactory.getInstance().openConnection2(requestUrl)
            conn.setRequestMethod("POST")
            conn.setDoInput(true)
            conn.setDoOutput(true)
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8")
            val body: String = UrlUtils.buildQueryString(reqData)
            val postData: ByteArray = body.toByteArray(Charsets.UTF_8)
            // Content-Length is the UTF-8 byte count of the body, which can exceed the character
            // count for non-ASCII values.
            conn.setRequestProperty("Content-Length", Integer.toString(postData.size))
            OutputStreamWriter(conn.getOutputStream()).apply {
                write(body)
                flush()
            }

            Log.d("YTSkyEye", "refresh AuthToken response code = " + conn.responseCode)
            if (conn.responseCode == 200) {
                inputStream = conn.getInputStream()
                val response: String =
                    UrlUtils.readStream(inputStream, 500)
                return AuthResponse.fromJson(response)
            } else {
                inputStream = conn.getErrorStream()
                val response: String =
                    UrlUtils.readStream(inputStream, 500)
                throw AuthException.Companion.fromJson(response)
            }
        } catch (e: IllegalArgumentException) {
            throw AuthException.Companion.ofMessage(e.message)
        } catch (e: IOException) {
            throw AuthException.Companion.ofMessage(e.message)
        } catch (e: JsonSyntaxException) {
            // The parser's detail is replaced by a fixed message here, unlike the other two cases,
            // which pass the exception message through.
            throw AuthException.Companion.ofMessage("JSON deserialization error")
        } finally {
            inputStream?.close()
            conn?.disconnect()
        }
    }

    /**
     * Serializes the batch as a JSON array with Gson and posts it with the caller's headers.
     */
    private suspend fun postBatchSendEvents(
        requestUrl: String,
        headers: Map<String, String>?,
        body: List<Event>
    ) {
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            Log.d("YTSkyEye", "batch send events post start")
            conn = HttpConnectionFactory.getInstance().openConnection2(requestUrl)
            conn.setRequestMethod("POST")
            conn.setDoInput(true)
            conn.setDoOutput(true)
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("Content-type", "application/json")
            if (headers != null) {
                for ((key, value) in headers) {
                    conn.setRequestProperty(key, value)
                }
            }
            val queryData: String = Gson().toJson(body)
            val postData: ByteArray = queryData.toByteArray(Charsets.UTF_8)
            conn.setRequestProperty("Content-Length", Integer.toString(postData.size))
            OutputStreamWriter(conn.getOutputStream()).apply {
                write(queryData)
                flush()
            }

            Log.d("YTSkyEye", "batch send events response code = " + conn.getResponseCode())
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream()
                Log.d(
                    "YTSkyEye", "batch send events success, response = "
                            + UrlUtils.readStream(inputStream, 500)
                )
                // The sent batch is removed from the repository only after a 200 response; on any
                // other code or exception the batch is left alone.
                eventRepository.deleteEvents(body)
            } else {
                inputStream = conn.getErrorStream()
                Log.e(
                    "YTSkyEye", "batch send events fail, response = "
                            + UrlUtils.readStream(inputStream, 500)
                )
                // On a 401 the events stay stored, so a later trigger resends them once the
                // refreshed token is saved.
                if (conn.getResponseCode() == 401) {
                    Log.e("YTSkyEye", "unauthorized, need refresh AuthToken")
                    refreshAuthToken()
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("YTSkyEye", "batch send events fail, " + e.message)
        } catch (e: IOException) {
            Log.e("YTSkyEye", "batch send events fail, " + e.message)
        } catch (e: JsonSyntaxException) {
            Log.e("YTSkyEye", "batch send events fail, " + e.message)
        } finally {
            inputStream?.close()
            conn?.disconnect()
        }
    }

    /**
     * Only logs changes. Registering it with observeForever gives the authorizations LiveData an
     * active observer, so sources that load only while observed fill the value read by
     * getAndCheckAuthToken.
     */
    private object AuthorizationObserver : Observer<List<Authorization>> {
        override fun onChanged(authorizations: List<Authorization>?) {
            Log.d("YTSkyEye", "authorizations change size = " + authorizations?.size)
        }
    }

    companion object {
        @Volatile
        private var instance: AnalyticsSender? = null

        fun getInstanceOrNull(): AnalyticsSender? {
            return instance
        }

        /**
         * Double-checked locking: the unlocked read is the fast path, and the second read inside
         * synchronized stops two threads from each building a sender. The first call must happen
         * on the main thread because the constructor calls observeForever.
         */
        fun getInstance(context: Context): AnalyticsSender? {
            return getInstanceOrNull() ?: synchronized(this) {
                var sender = getInstanceOrNull()
                if (sender == null) {
                    sender = AnalyticsSender(
                        (AuthorizationRepository.Companion).getInstance(
                            AnalyticsDatabase.companion.getDatabase(context).authorizationDao()
                        ),
                        EventRepository.companion.getInstance(
                            AnalyticsDatabase.companion.getDatabase(context).eventDao()
                        )
                    )
                    setInstance(sender)
                }
                sender
            }
        }

        /**
         * Replaces the shared instance; passing null makes the next getInstance build a fresh
         * sender.
         */
        fun setInstance(xb: AnalyticsSender?) {
            instance = xb
        }
    }

    /**
     * Order matters: scope must exist before checkAuthorizationDelay and the event observer launch
     * coroutines on it, and both LiveData fields must be assigned before they are observed.
     */
    init {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        sending = false
        authorizations = authRepository.authorizations
        events = eventRepository.events
        authorizations.observeForever(AuthorizationObserver)
        checkAuthorizationDelay()
        // observeForever delivers the current value right away if one is already set, so events
        // stored earlier can trigger a send as soon as construction finishes.
        events.observeForever { trySendEvents() }
    }
}
