/*
 * Keeps one Runnable in pollTask that sends a purchase-status request each time it runs. Each
 * answer either posts the same Runnable again after INTERVAL_MILLIS on a main-looper handler, or
 * ends the poll. pendingRequest holds the request in flight so stop can cancel it. Comparing
 * pollTask with the running task drops answers from a poll that was stopped or replaced.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollPurchaseSuccess;

/**
 * Polls whether an enrolment order has been paid: asks the server every few seconds, with no time
 * limit, until the answer says paid (status 1) or stop() is called. Every answer goes to the
 * callback. Starting again replaces the running poll.
 */
public class EnrollCountdown {
    public static final long INTERVAL_MILLIS = 3000L;

    public EnrollApi enrollApi;
    public Handler handler = new Handler(Looper.getMainLooper());
    public RequestHandle pendingRequest;
    public Runnable pollTask;

    public EnrollCountdown(CampusContext campusContext) {
        enrollApi = CampusComponents.getInstance(campusContext).getStudentService();
    }

    public void startWithoutTimeout(final long purchaseId, final ServiceDataRequester.ModelCallback<TXEEnrollPurchaseSuccess> callback) {
        // Cancels any earlier poll and its request first, so only one poll is ever live.
        stop();
        pollTask = new Runnable() {
            @Override
            public void run() {
                // Kept so the answer can check it still belongs to the current poll and can
                // reschedule itself.
                final Runnable task = this;
                pendingRequest = enrollApi.requestPurchaseSuccess(EnrollCountdown.this, purchaseId, new ServiceDataRequester.ModelCallback<TXEEnrollPurchaseSuccess>() {
                    @Override
                    public void onModelResult(RequestResult response, TXEEnrollPurchaseSuccess model, Object tag) {
                        pendingRequest = null;
                        // A stopped or replaced poll ends here, and its callback is not called.
                        if (pollTask != task) {
                            return;
                        }
                        // A nonzero code or a missing model counts as unpaid, so errors keep the
                        // poll going.
                        boolean paid = response.code == 0 && model != null && model.status == 1;
                        if (!paid) {
                            // The 3 s delay counts from each answer, so a slow request stretches
                            // the time between checks.
                            handler.postDelayed(task, INTERVAL_MILLIS);
                        } else {
                            pollTask = null;
                        }
                        if (callback != null) {
                            callback.onModelResult(response, model, tag);
                        }
                    }
                });
            }
        };
        // Runs at once, so the first request goes out inside this call.
        pollTask.run();
    }

    public void stop() {
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }
}
