/*
 * Runs one region write for a ContentLoader, then wakes threads waiting on its region lock, and
 * reports a stat when the time from startTime to the end of the write exceeds lateThreshold
 * milliseconds.
 */
package unnamed;

import com.xiaomi.push.service.module.PushChannelRegion;

public class RegionWriteTask implements Runnable {
    public final PushChannelRegion region;
    public final int lateThreshold;
    public final long startTime;
    public final ContentLoader manager;

    public RegionWriteTask(ContentLoader contentLoader, PushChannelRegion region, long startTime, int lateThreshold) {
        this.manager = contentLoader;
        this.region = region;
        this.startTime = startTime;
        this.lateThreshold = lateThreshold;
    }

    @Override
    public void run() {
        ContentLoader.saveRegion(this.manager, ContentLoader.getContext(this.manager), this.region);
        ContentLoader.setRegionReady(this.manager, true);
        // notifyAll must be called while holding the lock; the ready flag is set first so it is
        // already true when the waiters wake.
        synchronized (ContentLoader.getRegionLock(this.manager)) {
            ContentLoader.getRegionLock(this.manager).notifyAll();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - this.startTime;
        // E.g. startTime 1000, end 1600, threshold 500: the duration of 600 is reported as "600".
        if (duration > (long) this.lateThreshold) {
            StatsReporter.report(ContentLoader.getContext(this.manager), "category_region_read", "region_write_late", 1L, String.valueOf(duration));
        }

    }
}
