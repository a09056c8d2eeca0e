/*
 * Shows, updates or clears a single fixed-id notification whose number field holds the count,
 * using the application context's NotificationManager.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The unread count on the app icon, carried by a notification's number; with no notification and
 * no count the count's notification is removed.
 */
public class NotificationHelper {

    public static final int BADGE_NOTIFICATION_ID = 0x7478;

    public static void update(Context context, Notification notification, int count) {
        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification service available, nothing is shown or cleared.
        if (manager == null) {
            return;
        }
        // A null notification with a positive count changes nothing, so any notification already
        // posted stays as it was.
        if (notification == null) {
            if (count <= 0) {
                manager.cancel(BADGE_NOTIFICATION_ID);
            }
            return;
        }
        notification.number = count;
        // Posting under the same id replaces any earlier notification from this helper.
        manager.notify(BADGE_NOTIFICATION_ID, notification);
    }
}
