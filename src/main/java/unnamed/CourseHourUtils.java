/*
 * Turns a number of minutes into hours text followed by the localized unit.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Course hours as shown in enrolment cells.
 */
public final class CourseHourUtils {

    /**
     * A duration in minutes as hours with the unit: 90 gives "1.5 Hours".
     */
    public static String formatHoursText(Context context, int minutes) {
        // A single space joins the number and the unit.
        return DurationFormatter.formatHours(minutes) + " " + context.getString(R.string.txe_hours);
    }
}
