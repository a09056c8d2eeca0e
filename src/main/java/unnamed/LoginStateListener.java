/*
 * Config listener that forwards a message's limit to the LoginStateHandler singleton and ignores
 * messages that carry no limit.
 */
package unnamed;

public class LoginStateListener extends ConfigManager.ConfigListenerBase {

    public LoginStateListener(LoginStateHandler loginStateHandler) {
    }

    @Override
    public void onConfigUpdated(ConfigMessage configMessage) {
        if (configMessage.hasLimit()) {
            LoginStateHandler.getInstance().onLimitChanged(configMessage.getLimit());
        }
    }
}
