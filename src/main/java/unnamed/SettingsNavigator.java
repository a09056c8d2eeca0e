package unnamed;

/**
 * Static helpers that convert a CampusContext to campus info and forward it. Start, stop, range
 * and count go to one service, reset to another and flush to a third.
 */
public class SettingsNavigator {
    public SettingsNavigator() {
    }

    public static void startSession(CampusContext context) {
        ServiceLocator.getService1().startSession(CampusUtils.toCampusInfo(context));
    }

    public static void stopSession(CampusContext context) {
        ServiceLocator.getService1().stopSession(CampusUtils.toCampusInfo(context));
    }

    public static void resetSession(CampusContext context) {
        ServiceLocator.getService3().resetSession(CampusUtils.toCampusInfo(context));
    }

    public static void recordRange(CampusContext context, long exposureDuration, long visibleDuration, long readyAt) {
        ServiceLocator.getService1().recordRange(CampusUtils.toCampusInfo(context), exposureDuration, visibleDuration, readyAt);
    }

    public static void recordCount(CampusContext context, long flushThreshold, long replaceThreshold) {
        ServiceLocator.getService1().recordCount(CampusUtils.toCampusInfo(context), flushThreshold, replaceThreshold);
    }

    public static void flushSession(CampusContext context) {
        ServiceLocator.getService2().flushSession(CampusUtils.toCampusInfo(context));
    }
}
