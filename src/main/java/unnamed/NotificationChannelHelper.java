/*
 * Creates the app's notification channel groups and channels on Android O and later through
 * NotificationManager. createDefaultChannels first registers two groups, message and download, and
 * then three channels that refer to them by group id. Chat and notify go under message at default
 * importance, and app download goes under download at low importance. The groups are created
 * before the channels that reference them. A lazy holder class supplies one shared instance, and
 * the constructor is also public.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.baijiahulian.tianxiao.base.R;

public class NotificationChannelHelper {
    /**
     * The JVM initializes this nested class only when INSTANCE is first accessed, so the helper is
     * built once, on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final NotificationChannelHelper INSTANCE = new NotificationChannelHelper();
    }
    /**
     * 获取单例
     *
     * @return 类的实例
     */
    public static NotificationChannelHelper getInstance(){
        return NotificationChannelHelper.SingletonHolder.INSTANCE;
    }
    public NotificationChannelHelper() {
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel(Context context, String channelId, String name, String desc, String groupId, int importance) {
        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(desc);
        channel.setGroup(groupId);
        // Registering an existing channel id again updates its name and description rather than
        // adding a duplicate, while its importance stays as first set, so repeated calls do not
        // multiply channels.
        manager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannelGroup(Context context, String id, String name) {
        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelGroup group = new NotificationChannelGroup(id, name);
        manager.createNotificationChannelGroup(group);
    }

    public void createDefaultChannels(Context context) {
        // Below API 26 nothing is created, because notification channels do not exist there. This
        // check also guards the calls to the @RequiresApi methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.createChannelGroup(
                    context,
                    "group_message",
                    context.getString(R.string.tx_notification_channel_group_message));
            this.createChannelGroup(
                    context,
                    "group_download",
                    context.getString(R.string.tx_notification_channel_group_download));
            this.createChannel(
                    context,
                    "channel_chat",
                    context.getString(R.string.tx_notification_channel_chat),
                    context.getString(R.string.tx_notification_channel_chat_description),
                    "group_message",
                    NotificationManager.IMPORTANCE_DEFAULT);
            this.createChannel(
                    context,
                    "channel_notify",
                    context.getString(R.string.tx_notification_channel_notify),
                    context.getString(R.string.tx_notification_channel_notify_description),
                    "group_message",
                    NotificationManager.IMPORTANCE_DEFAULT);
            this.createChannel(
                    context,
                    "channel_app_download",
                    context.getString(R.string.tx_notification_channel_app_download),
                    context.getString(R.string.tx_notification_channel_app_download_description),
                    "group_download",
                    NotificationManager.IMPORTANCE_LOW);
        }
    }
}
