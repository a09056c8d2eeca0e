/*
 * Eager singleton with no state of its own; every getInstance call returns the same object.
 */
package unnamed;

/**
 * The API environment handed to ApiClientManager at start-up. The base URL of each request is
 * worked out from TXDeployManager's current environment by the API classes.
 */
public class ApiEnvironment {

    private static final ApiEnvironment INSTANCE = new ApiEnvironment();

    public static ApiEnvironment getInstance() {
        return INSTANCE;
    }
}
