/*
 * Both static methods convert a CampusContext with CampusUtils.toCampusInfo and forward it, either
 * to the command engine's openHome or to the router service's openOrgCardSetting with a request
 * code.
 */
package unnamed;

import android.app.Activity;

public class ContextRouter
{
    public static void sendCommand(CampusContext txContext, String command, boolean skipAnimation)
    {
        ServiceLocator.getCommandEngine().openHome(CampusUtils.toCampusInfo(txContext), command, skipAnimation);
    }

    public static void navigateForResult(Activity activity, CampusContext txContext, int requestCode)
    {
        ServiceLocator.getRouterService().openOrgCardSetting(activity, CampusUtils.toCampusInfo(txContext), requestCode);
    }
}
