/*
 * Lets a caller check whether its host is still active and get that host's progress dialog.
 */
package unnamed;

public interface ProgressHost {
    boolean isActive();

    ProgressDialog getDialog();
}
