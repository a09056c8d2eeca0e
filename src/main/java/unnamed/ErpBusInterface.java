package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Report hooks. Every call carries a non-null ReportContext, while Activity and Fragment arguments
 * may be null and implementations must handle that.
 */
public interface ErpBusInterface {

    void onSelect(@NonNull ReportContext context);
    void onCancelSelect(@NonNull ReportContext context);
    void onConfirm(@NonNull ReportContext context);
    /**
     * The result comes back through callback rather than a return value.
     */
    void onRequest(@NonNull ReportContext context, @NonNull ResultCallback callback);
    void onDismiss(@NonNull ReportContext context);
    void onShareDialog(@Nullable Activity activity, @NonNull ReportContext context, long start, String title, String subtitle, String img, int source);
    void onLaunch(@Nullable Activity activity, @NonNull ReportContext context, String type, String url, long start);
    void onToggle(@NonNull ReportContext context, long current, boolean on);
    void onOpen(@NonNull ReportContext context);
    void onReady(@NonNull ReportContext context);
    void onPlayStart(@Nullable Activity activity, @NonNull ReportContext context, long current, long start, int source);
    void onPause(@NonNull ReportContext context);
    void onBuffering(@NonNull ReportContext context);
    void onResume(@NonNull ReportContext context);
    void onStop(@NonNull ReportContext context);
    void onSeek(@NonNull ReportContext context, long position);
    void onTimeUpdate(@NonNull ReportContext context, long current, long length);
    void onRetry(@NonNull ReportContext context, long retries, int total);
    void onError(@NonNull ReportContext context, long status, String error);
    void onClose(@NonNull ReportContext context);
    void onDownloadStart(@NonNull ReportContext context, long retries, String error);
    void onDownloadFail(@NonNull ReportContext context, long retries, String error);
    void onDownloadCancel(@NonNull ReportContext context);
    void onFragmentShow(@Nullable Fragment fragment, @NonNull ReportContext context, long retries, long ts, String error, int page);
    void onFragmentAction(@Nullable Fragment fragment, @NonNull ReportContext context, long retries, long ts, long ts2, long duration, String error, int page);
    /**
     * Overload of onRequest that also passes a fromTs to toTs range.
     */
    void onRequest(ReportContext rc, long fromTs, long toTs, ResultCallback callback);
    void onRangeChange(ReportContext rc, long fromTs, long toTs);
    void onRecordSaved(ReportContext rc, long length, long from, long to, long start, String callback);
    void onRefresh(ReportContext rc);
    void onLoad(ReportContext rc, long from);

    /**
     * value carries the result flag; error carries a message.
     */
    interface ResultCallback {

        void onResult(boolean value, String error);
    }
}
