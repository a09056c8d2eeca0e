/*
 * Callback interface with one method that receives a ReportContext.
 */
package unnamed;

public interface UpdateListener {

    /**
     * 数据更新
     */
    void onUpdate(ReportContext context);
}
