/*
 * Runnable that, when run, applies its stored string to the FilterConfig singleton with the flag
 * set to true.
 */
package unnamed;

public class StringTaskRunnable implements Runnable {
    public final String value;

    public StringTaskRunnable(PushConnection pushConnection, String value) {
        this.value = value;
    }

    @Override
    public void run() {
        FilterConfig.getInstance().apply(value, true);
    }
}
