/*
 * Contract between a trace screen and the code that drives it. It combines loading, dialog and
 * refresh-state methods with actions on a TXCTraceModel and permission checks for deleting,
 * editing, completing, replying to and revoking a trace. It inherits PresenterLifecycle and
 * declares no behavior of its own.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;

public interface TraceEditContract extends PresenterLifecycle {
    void showLoading();
    void hideLoading();
    void showDialog(String title, String msg);
    void setRefreshing(boolean state);
    void deleteTrace(TXCTraceModel trace);
    void updateTraceTime(TXCTraceModel trace, long time);
    void editTrace(TXCTraceModel trace);
    void addTrace(TXCTraceModel trace);
    void openTrace(TXCTraceModel trace);
    void showTraceDetail(TXCTraceModel trace);
    boolean canDeleteTrace(TXCTraceModel trace);
    boolean canEditTrace(TXCTraceModel trace);
    boolean canCompleteTrace(TXCTraceModel trace);
    boolean canReplyTrace(TXCTraceModel trace);
    boolean canRevokeTrace(TXCTraceModel trace);
}
