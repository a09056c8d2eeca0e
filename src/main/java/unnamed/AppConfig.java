/*
 * Keeps one shared, mutable config and two service slots in static fields, and the Companion
 * methods read and write them. start must run first. It stores appId and appSecret as the primary
 * and secondary text, the page index and the page size, then builds the uploader and event tracker
 * from the application context. Until then, checkUpdate does nothing, trackEvent only logs "not
 * start", and appId and appSecret give empty strings when nothing is stored. Terminal and user
 * profile setters write into objects held inside the shared config, so any holder of those objects
 * sees the changes.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ellevex.skyeye.model.Terminal;
import com.ellevex.skyeye.model.UserProfile;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {

    /**
     * Single Companion instance; its methods carry the whole static-style API and work only on the
     * static fields below.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Shared by every Companion method; the reference never changes, only the objects and values
     * inside it.
     */
    public static final ListQueryState config = new ListQueryState();

    /**
     * Stays null until start assigns it, and start replaces it on each call.
     */
    public static AnalyticsSender uploader;

    /**
     * Stays null until start assigns it; while null, events are dropped and only a debug line is
     * logged.
     */
    public static AnalyticsLogger eventTracker;


    /**
     * Every Companion accessor reaches the shared config through this method.
     */
    public static final ListQueryState access$getConfig$cp() {
        return config;
    }

    public static final AnalyticsSender getUploader() {
        return uploader;
    }

    public static final void setUploader(AnalyticsSender sender) {
        uploader = sender;
    }

    public static final AnalyticsLogger getEventTracker() {
        return eventTracker;
    }

    public static final void setEventTracker(AnalyticsLogger logger) {
        eventTracker = logger;
    }

    public static final class Companion {
        public final UserProfile getUserProfile() {
            // get user profile
            return AppConfig.access$getConfig$cp().getUserProfile();
        }

        public final void checkUpdate(VersionCallback callback) {
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            // get analytics sender
            AnalyticsSender sender = AppConfig.getUploader();
            // With no sender the callback is never invoked, so a caller gets no answer at all
            // before start has run.
            if (sender != null) {
                // check update
                sender.checkUpdate(callback);
                return;
            }

        }

        public final void trackEvent(String eventKey) {
            Intrinsics.checkParameterIsNotNull(eventKey, "eventKey");
            // get analytics logger
            AnalyticsLogger logger = AppConfig.getEventTracker();
            if (logger != null) {
                // log event
                logger.logEvent(eventKey);
                return;
            } else {
                Log.d("YTSkyEye", "not start");
                return;
            }

        }

        /**
         * Copies the nine fields one by one into the terminal already held by config instead of
         * storing the argument, so references earlier obtained from getTerminal see the new
         * values.
         */
        public final void setTerminal(Terminal terminal) {
            Intrinsics.checkParameterIsNotNull(terminal, "terminal");
            // copy the terminal fields into the config
            AppConfig.access$getConfig$cp().getTerminal().setConnectType(terminal.getConnectType());
            AppConfig.access$getConfig$cp().getTerminal().setCoordinate(terminal.getCoordinate());
            AppConfig.access$getConfig$cp().getTerminal().setEnv(terminal.getEnv());
            AppConfig.access$getConfig$cp().getTerminal().setIpAddr(terminal.getIpAddr());
            AppConfig.access$getConfig$cp().getTerminal().setMobileModel(terminal.getMobileModel());
            AppConfig.access$getConfig$cp().getTerminal().setOsVersion(terminal.getOsVersion());
            AppConfig.access$getConfig$cp().getTerminal().setPlatform(terminal.getPlatform());
            AppConfig.access$getConfig$cp().getTerminal().setResolution(terminal.getResolution());
            AppConfig.access$getConfig$cp().getTerminal().setVersion(terminal.getVersion());
        }

        public final void setConnectType(String connectType) {
            Intrinsics.checkParameterIsNotNull(connectType, "connectType");
            // set connect type
            AppConfig.access$getConfig$cp().getTerminal().setConnectType(connectType);
        }

        public final void setIpAddr(String ipAddr) {
            Intrinsics.checkParameterIsNotNull(ipAddr, "ipAddr");
            // set ip addr
            AppConfig.access$getConfig$cp().getTerminal().setIpAddr(ipAddr);
        }

        /**
         * Returns the live shared terminal, so setting fields on the result changes the config
         * directly.
         */
        public final Terminal getTerminal() {
            // get terminal
            return AppConfig.access$getConfig$cp().getTerminal();
        }

        public final void setUuid(String uuid) {
            // set user profile id
            AppConfig.access$getConfig$cp().getUserProfile().setUuid(uuid);
        }

        public final void setAuthToken(String token) {
            // log the login without the token value
            Log.d("YTSkyEye", "user login, set user auth token");
            // set user profile token
            AppConfig.access$getConfig$cp().getUserProfile().setAuthToken(token);
        }

        /**
         * The index is the aliP2PPort argument given to start, so start(ctx, id, secret, 1, n)
         * makes this return the first host.
         */
        public final String getBaseUrl() {
            // page index 1 selects the production host, anything else the test host
            return AppConfig.access$getConfig$cp().getPageIndex() == 1 ? "https://openapi.example" : "http://test-openapi.example";
        }

        /**
         * Returns the appId stored by start, or an empty string when none is stored.
         */
        public final String appId() {
            String primaryText = AppConfig.access$getConfig$cp().getPrimaryText();
            return primaryText != null ? primaryText : "";
        }

        /**
         * Returns the appSecret stored by start, or an empty string when none is stored.
         */
        public final String appSecret() {
            String secondaryText = AppConfig.access$getConfig$cp().getSecondaryText();
            return secondaryText != null ? secondaryText : "";
        }

        public final int getPageSize() {
            // get page size
            return AppConfig.access$getConfig$cp().getPageSize();
        }

        public final void setPageSize(int size) {
            // set page size
            AppConfig.access$getConfig$cp().setPageSize(size);
        }

        /**
         * Config values are written before the services are built, and the page index and size
         * come from aliP2PPort and path. Calling start again overwrites all four values and both
         * services.
         */
        public final void start(Context context, String appId, String appSecret, int aliP2PPort, int path) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(appId, "appId");
            Intrinsics.checkParameterIsNotNull(appSecret, "appSecret");
            // debug start
            Log.d("YTSkyEye", "YTSkyEye start");
            // set primary text
            AppConfig.access$getConfig$cp().setPrimaryText(appId);
            // set secondary text
            AppConfig.access$getConfig$cp().setSecondaryText(appSecret);
            // set page index
            AppConfig.access$getConfig$cp().setPageIndex(aliP2PPort);
            // set page size
            AppConfig.access$getConfig$cp().setPageSize(path);
            // create analytics sender
            AnalyticsSender.Companion senderCompanion = AnalyticsSender.Companion;
            // Both services get the application context rather than the caller's own context.
            Context applicationContext = context.getApplicationContext();
            // Throws if the application context is null, before any service has been stored.
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
            AppConfig.setUploader(senderCompanion.getInstance(applicationContext));
            // create analytics logger
            AnalyticsLogger.Companion loggerCompanion = AnalyticsLogger.Companion;
            Context applicationContext2 = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext2, "context.applicationContext");
            AppConfig.setEventTracker(loggerCompanion.getOrCreate(applicationContext2));
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

    }
}
