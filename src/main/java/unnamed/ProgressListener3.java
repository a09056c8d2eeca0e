/*
 * Callback reporting completion with a context, a message and a status flag.
 */
package unnamed;

public interface ProgressListener3 {
    void onComplete(ReportContext context, String message,boolean status);
}
