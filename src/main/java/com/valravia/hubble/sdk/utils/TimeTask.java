/*
 * Periodically flushes queued messages through MessageManager on the Handler's thread. start posts
 * the first run after mInterval, and each run sends and then posts itself again; stop removes
 * pending runs.
 */
package com.valravia.hubble.sdk.utils;

import android.os.Handler;

import com.valravia.hubble.sdk.mananger.MessageManager;

public class TimeTask {
    public static int mInterval = 5 * 60 * 1000; // 5 minutes by default, can be changed later
    public boolean isWorking;

    /**
     * 设置间隔时间
     */
    public static void setInterval(int mInterval) {
        TimeTask.mInterval = mInterval;
    }

    /**
     * A Handler built with no Looper argument binds to the creating thread's Looper, so this
     * object must be created on a thread that has one.
     */
    public Handler mHandler = new Handler();
    public Runnable mExecuteTask = new Runnable() {
        public void run() {
            MessageManager.getInstance().sendMessage(true);
            // mInterval is read on every repost, so setInterval takes effect from the next
            // scheduled run.
            mHandler.postDelayed(mExecuteTask, mInterval);
        }
    };

    public boolean isWorking() {
        return isWorking;
    }

    public void start() {
        isWorking = true;
        // Each start call posts another run; stop's removeCallbacks removes every pending post of
        // this runnable.
        mHandler.postDelayed(mExecuteTask, mInterval);
    }

    public void stop() {
        isWorking = false;
        mHandler.removeCallbacks(mExecuteTask); // 停止计时器
    }
}
