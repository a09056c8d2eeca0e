/*
 * Overrides enqueue of Robolectric's JobSchedulerImpl shadow so that enqueued work is delivered
 * instead of kept. The intent is taken from the work item at once. A task posted to the main
 * looper later builds and creates the service the job names, calls JobIntentService's onHandleWork
 * on it by reflection and destroys it, so each item gets its own service instance.
 */
package com.baijiahulian.tianxiao;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;

/**
 * The device's job scheduler runs the work an app enqueues (a JobIntentService's work, such as the
 * push service's tokens and messages): Robolectric's keeps the job and drops the work. Here the work
 * runs on the main loop's next turn, in the service the job names, as the system would start it.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        Intent intent = work.getIntent();
        // Posted, not run inline, so enqueue returns before the work runs, and tests see its
        // effects only after the main looper idles.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                ServiceController<? extends Service> service = Robolectric.buildService(
                        Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create();
                // Looked up on the support JobIntentService, so the job's service must extend it;
                // invoke then runs the subclass's override.
                Method handle = android.support.v4.app.JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service.get(), intent);
                service.destroy();
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked, from the looper task rather than
                // from enqueue.
                throw new IllegalStateException(e);
            }
        });
        // Always reports success; the job itself is not stored anywhere.
        return JobScheduler.RESULT_SUCCESS;
    }
}
