/*
 * Builds one outgoing message from the config store's integer values for MISC_CONFIG and
 * PLUGIN_CONFIG. Both values go into a new thrift struct, and PayloadEncoder encodes that struct.
 * The encoded bytes and the DailyCheckClientConfig value are given to a message constructed with
 * "-1" and false. PushClientManager then sends that message with Notification and a null third
 * argument.
 */
package unnamed;

import android.content.Context;

/**
 * Sends the client's misc and plugin config values for the daily config check.
 */
public class PushConfigJob extends Scheduler.JobBase {
    public Context appContext;

    public PushConfigJob(Context context) {
        appContext = context;
    }

    @Override
    public int getJobId() {

        // Fixed id shared by every instance of this job.
        return 2;
    }

    @Override
    public void run() {

        final ConfigStore miscConfig = ConfigStore.getInstance(appContext);
        final com.xiaomi.xmpush.thrift.ab dailyCheckConfig = new com.xiaomi.xmpush.thrift.ab();
        dailyCheckConfig.a(OcConfigUtils.getConfigInt(miscConfig, com.xiaomi.xmpush.thrift.h.MISC_CONFIG));
        dailyCheckConfig.f(OcConfigUtils.getConfigInt(miscConfig, com.xiaomi.xmpush.thrift.h.PLUGIN_CONFIG));

        com.xiaomi.xmpush.thrift.ai miscMessage = new com.xiaomi.xmpush.thrift.ai("-1", false);
        miscMessage.o(com.xiaomi.xmpush.thrift.r.DailyCheckClientConfig.W);
        miscMessage.e(PayloadEncoder.encode(dailyCheckConfig));

        final PushClientManager pushClient = PushClientManager.getInstance(appContext);
        pushClient.sendMessage(miscMessage, com.xiaomi.xmpush.thrift.a.Notification, null);
    }
}
