/*
 * Single-method callback that receives a ReportContext through onResult.
 */
package unnamed;

public interface ResponseListener {
    void onResult(ReportContext reportContext);
}
