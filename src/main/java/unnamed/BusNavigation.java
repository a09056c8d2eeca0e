/*
 * The unread feedback count arrives through UnreadNumCallback instead of a return value, and
 * openOrgCardSetting takes a request code along with the activity it starts from.
 */
package unnamed;

import android.app.Activity;

/**
 * The person module's entry points reached through ServiceLocator: feedback unread count, the org
 * card setting screen and the help centre.
 */
public interface BusNavigation {

    void getFeedbackUnreadNum(ReportContext reportContext, UnreadNumCallback callback);

    void openOrgCardSetting(Activity activity, ReportContext reportContext, int requestCode);

    void openHelpCenter(ReportContext reportContext);

    interface UnreadNumCallback {
        void onUnreadNum(int count);
    }
}
