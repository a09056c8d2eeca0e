/*
 * Tracks how long activities stay in the foreground and uploads one event per resume-to-pause
 * span. onActivityResumed records the resume time in epoch seconds. When an activity pauses and
 * both a resume time and its local class name are non-empty, onActivityPaused reports
 * "package|activity:resumeSecs,pauseSecs" and clears the stored time, so each resume is reported
 * at most once. The other lifecycle callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class ActivityTimeTracker
        implements Application.ActivityLifecycleCallbacks
{
    /**
     * Holds the last resume time in epoch seconds as a string. While it is empty, a pause reports
     * nothing.
     */
    public String mResumeTime = "";
    public Context mContext;
    public String mLastActivityName;

    public ActivityTimeTracker(Context paramContext, String paramString)
    {
        this.mContext = paramContext;
        this.mResumeTime = paramString;
    }

    /**
     * Wraps the text in an event tagged ActivityActiveTimeStamp with the current time in
     * milliseconds, then hands it to AppSampler for upload.
     */
    public final void uploadActivityEvent(String paramString)
    {
        com.xiaomi.xmpush.thrift.k event = new com.xiaomi.xmpush.thrift.k();
        event.c(paramString);
        event.a(System.currentTimeMillis());
        event.b(com.xiaomi.xmpush.thrift.d.ActivityActiveTimeStamp);
        AppSampler.upload(this.mContext, event);
    }

    @Override
    public void onActivityCreated(Activity paramActivity, Bundle paramBundle) {}

    @Override
    public void onActivityDestroyed(Activity paramActivity) {}

    @Override
    public void onActivityPaused(Activity paramActivity)
    {
        String str = paramActivity.getLocalClassName();
        if ((!TextUtils.isEmpty(this.mResumeTime)) && (!TextUtils.isEmpty(str))) {
            this.mLastActivityName = "";
            if ((!TextUtils.isEmpty("")) && (!TextUtils.equals(this.mLastActivityName, str)))
            {
                this.mResumeTime = "";
                return;
            }
            // Example: package com.example and activity ui.Main, resumed at 1700 s and paused at
            // 1760 s, give "com.example|ui.Main:1700,1760".
            uploadActivityEvent(this.mContext.getPackageName() + "|" + str + ":" + this.mResumeTime + "," + String.valueOf(System.currentTimeMillis() / 1000L));
            this.mResumeTime = "";
            this.mLastActivityName = "";
        }
    }

    @Override
    public void onActivityResumed(Activity paramActivity)
    {
        if (TextUtils.isEmpty(this.mLastActivityName)) {
            this.mLastActivityName = paramActivity.getLocalClassName();
        }
        this.mResumeTime = String.valueOf(System.currentTimeMillis() / 1000L);
    }

    @Override
    public void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle) {}

    @Override
    public void onActivityStarted(Activity paramActivity) {}

    @Override
    public void onActivityStopped(Activity paramActivity) {}
}
