package unnamed;

/**
 * Static helpers that convert a CampusContext to campus info and forward it. The password and
 * org/campus switch screens go to the account module, the image picker demo to the ERP module and
 * the phone binding to the CRM module.
 */
public class SettingsNavigator {
    public SettingsNavigator() {
    }

    public static void openPayPassword(CampusContext context) {
        ServiceLocator.getService1().startSession(CampusUtils.toCampusInfo(context));
    }

    public static void openLoginPassword(CampusContext context) {
        ServiceLocator.getService1().stopSession(CampusUtils.toCampusInfo(context));
    }

    public static void openImagePickerDemo(CampusContext context) {
        ServiceLocator.getService3().resetSession(CampusUtils.toCampusInfo(context));
    }

    public static void openSwitchCampus(CampusContext context, long orgId, long campusId, long currentOrgId) {
        ServiceLocator.getService1().recordRange(CampusUtils.toCampusInfo(context), orgId, campusId, currentOrgId);
    }

    public static void openSwitchOrg(CampusContext context, long orgId, long campusId) {
        ServiceLocator.getService1().recordCount(CampusUtils.toCampusInfo(context), orgId, campusId);
    }

    public static void openBindPhone(CampusContext context) {
        ServiceLocator.getService2().flushSession(CampusUtils.toCampusInfo(context));
    }
}
