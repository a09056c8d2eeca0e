/*
 * Eager singleton; init does one thing, asking CrashReporter to attach the current user data, so
 * it belongs after sign-in.
 */
package unnamed;

/**
 * What starts once a staff member has signed in: crash reports then carry the account.
 */
public class LoginInitializer {

    public static final LoginInitializer instance = new LoginInitializer();

    public static LoginInitializer getInstance() {
        return instance;
    }

    public void init() {
        CrashReporter.getInstance().setUserData();
    }
}
