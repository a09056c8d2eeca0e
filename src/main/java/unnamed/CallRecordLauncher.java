package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

/**
 * Opens the call record page (线索通话记录检查落地页) of a clue or of a customer in the web view;
 * the id not in use is passed as -1 (ClueCallHelper.launchCallRecord).
 */
public class CallRecordLauncher {

    public static void start(Activity activity, CampusContext campusContext, long clueId, long customerId, String name) {
        if (activity == null) {
            return;
        }
        String url = Uri.parse(HostConfig.getHost() + "/crm/callRecord").buildUpon()
                .appendQueryParameter("clueId", String.valueOf(clueId))
                .appendQueryParameter("customerId", String.valueOf(customerId))
                .appendQueryParameter("name", name == null ? "" : name)
                .appendQueryParameter("auth_token", AccountManager3.getInstance().getAuthToken())
                .build().toString();
        TXWebViewFragment.launch(campusContext, url);
    }
}
