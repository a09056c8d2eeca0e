/*
 * Process-wide singleton created eagerly. init stores the caller and environment, and later users
 * of getInstance read them back.
 */
package unnamed;

/**
 * Holds what the API classes share: the caller that turns a reply into a result for the
 * callbacks (TXApiConfig) and the environment, both set once at start-up.
 */
public class ApiClientManager {

    private static final ApiClientManager INSTANCE = new ApiClientManager();

    public ServiceCaller caller;
    public ApiEnvironment environment;

    public static ApiClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces both values.
     */
    public void init(ServiceCaller caller, ApiEnvironment environment) {
        this.caller = caller;
        this.environment = environment;
    }

    /**
     * Null until init has run; replies then reach no callback.
     */
    public ServiceCaller getCaller() {
        return caller;
    }
}
