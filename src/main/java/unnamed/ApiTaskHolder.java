/*
 * Lazily creates a shared ApiTask on first getInstance call, then returns the stored instance.
 */
package unnamed;

public class ApiTaskHolder {
    public static ApiTask instance;

    public static ApiTask getInstance() {
        if (instance == null) {
            instance = ApiTask.create();
        }
        return instance;
    }

    public static interface Handle extends RequestHandle {
    }
}
