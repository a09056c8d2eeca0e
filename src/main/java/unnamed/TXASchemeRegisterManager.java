/*
 * Registers with the shared ActionRouter a handler for action_scan_code_login, which starts the
 * scan-code login screen with the qrId parameter. registerScanCodeLogin has to run before such an
 * action is routed, or the router has no handler for it.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.ui.scancode.TXAScanCodeLoginActivity;

import java.util.Map;

/**
 * Scheme actions of the account module.
 */
public class TXASchemeRegisterManager {

    /**
     * Created when the class loads. getInstance always returns this same object.
     */
    public static final TXASchemeRegisterManager instance = new TXASchemeRegisterManager();

    public static TXASchemeRegisterManager getInstance() {
        return instance;
    }

    /**
     * A scanned tianxiao://action_scan_code_login?qrId=... code opens the confirm screen for
     * signing in on the web with this account.
     */
    public void registerScanCodeLogin() {
        ActionRouter.getInstance().register("action_scan_code_login", new ActionRouter.ActionHandler() {
            @Override
            public void handle(CampusContext context, String host, Map<String, String> params) {
                // A null parameter map passes a null qrId to start instead of failing here.
                TXAScanCodeLoginActivity.start(context, params != null ? params.get("qrId") : null);
            }
        });
    }
}
