/*
 * Moves a campus id and name between Intents, Bundles and the CampusContext and ReportContext
 * holders under the keys campus.id and campus.name. Readers return -1 for a missing id and null
 * for a missing name or container; writers do nothing when the container or campus is null. Every
 * save, put, copy and write method taking a CampusContext delegates to putCampusToIntent or
 * putCampusToBundle, so they all write the same keys.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class CampusUtils {
    public static final String TAG = "e11";

    /**
     * An absent extra also gives -1, so callers cannot tell a missing id from a stored -1.
     */
    public static long getCampusIdFromIntent(Intent intent) {
        if (intent == null) {
            return -1;
        }
        return intent.getLongExtra("campus.id", -1);
    }

    public static long getCampusIdFromBundle(Bundle bundle) {
        if (bundle == null) {
            return -1;
        }
        return bundle.getLong("campus.id", -1);
    }

    public static String getCampusNameFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("campus.name");
    }

    public static String getCampusNameFromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getString("campus.name");
    }

    /**
     * Reads the three values once, at call time, so later changes in campus are not seen; null
     * gives null.
     */
    public static ReportContext toCampusInfo(CampusContext campus) {
        if (campus != null) {
            return new ReportContext(campus.getAndroidContext(), campus.getCampusId(), campus.getCampusName());
        }
        return null;
    }

    /**
     * Returns a view of campus whose id is the parsed string, with context and name still read
     * live from campus. The original object comes back for an empty or unparsable string, an id of
     * -1 or below, or an id equal to the current one; e.g. on campus 7, "42" gives id 42, while
     * "7", "-1" or "abc" give campus unchanged.
     */
    public static CampusContext withCampusId(@NonNull final CampusContext campus,
                                             String campusIdStr) {
        if (TextUtils.isEmpty(campusIdStr)) {
            return campus;
        }
        try {
            final long campusId = Long.parseLong(campusIdStr);
            if (campusId <= -1 || campusId == campus.getCampusId()) {
                return campus;
            } else {
                return new CampusContext() {
                    @Override
                    public Context getAndroidContext() {
                        return campus.getAndroidContext();
                    }

                    @Override
                    public long getCampusId() {
                        return campusId;
                    }

                    @Override
                    public String getCampusName() {
                        return campus.getCampusName();
                    }
                };
            }
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "exception when parseLong campusId, e:" + e.getLocalizedMessage() + "campusId:" + campusIdStr);
            return campus;
        }
    }

    /**
     * Each getter reads the ReportContext field on every call; a null reportContext yields null
     * context, id -1 and null name instead of a null result.
     */
    public static CampusContext fromCampusInfo(final ReportContext reportContext) {
        return new CampusContext() {
            @Override
            public Context getAndroidContext() {
                if (reportContext != null) {
                    return reportContext.context;
                }
                return null;
            }

            @Override
            public long getCampusId() {
                if (reportContext != null) {
                    return reportContext.campusId;
                }
                return -1;
            }

            @Override
            public String getCampusName() {
                if (reportContext != null) {
                    return reportContext.campusName;
                }
                return null;
            }
        };
    }

    public static void putCampusToBundle(Bundle bundle, CampusContext campus) {
        if (bundle != null && campus != null) {
            bundle.putLong("campus.id", campus.getCampusId());
            bundle.putString("campus.name", campus.getCampusName());
        }
    }

    /**
     * Same keys as putCampusToIntent but with raw values, for callers that have no CampusContext.
     */
    public static void putCampusExtras(Intent intent, long campusId, String campusName) {
        if (intent != null) {
            intent.putExtra("campus.id", campusId);
            intent.putExtra("campus.name", campusName);
        }
    }

    public static void putCampusToIntent(Intent intent, CampusContext campus) {
        if (intent != null && campus != null) {
            intent.putExtra("campus.id", campus.getCampusId());
            intent.putExtra("campus.name", campus.getCampusName());
        }
    }

    public static void saveToIntent(Intent intent, CampusContext campus) {
        putCampusToIntent(intent, campus);
    }

    public static void copyCampusExtras(Intent intent, CampusContext campus) {
        putCampusToIntent(intent, campus);
    }

    public static void saveToBundle(Bundle bundle, CampusContext campus) {
        putCampusToBundle(bundle, campus);
    }

    public static void putContext(Intent intent, CampusContext campus) {
        putCampusToIntent(intent, campus);
    }

    public static void writeToIntent(Intent intent, CampusContext campus) {
        putCampusToIntent(intent, campus);
    }

    public static void putContext(Bundle bundle, CampusContext campus) {
        putCampusToBundle(bundle, campus);
    }
}
