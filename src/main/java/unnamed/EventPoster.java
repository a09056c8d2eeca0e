/*
 * Converts a campus context to campus info and posts it through the default ServiceLocator.
 */
package unnamed;

public class EventPoster {

    public static void postEvent(CampusContext campusContext) {
        ServiceLocator.getDefault().post(CampusUtils.toCampusInfo(campusContext));
    }
}
