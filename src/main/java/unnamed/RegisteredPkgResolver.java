/*
 * Push callback for an XMPushService that forwards received messages to the service as a job, and
 * looks up a stored registration value by package name.
 */
package unnamed;

import android.content.SharedPreferences;

import com.xiaomi.push.service.XMPushService;

import java.util.List;

public class RegisteredPkgResolver implements PushCallback {

    public final XMPushService service;

    public RegisteredPkgResolver(XMPushService service) {
        this.service = service;
    }

    /**
     * 发送给注册监听者
     */
    @Override
    public void onReceive(final List<com.xiaomi.xmpush.thrift.f> messages, final String cmd, final String packageName) {
        // Wraps the messages, command and package name in a PushMessageJob built with 4 and hands
        // it to the service.
        service.n(new PushMessageJob(this, 4, cmd, messages, packageName));
    }

    /**
     * One fixed package name gets a built-in value. Others are read from the
     * pref_registered_pkg_names preferences, and the result is null for a package never stored.
     */
    public final String queryPkgName(String packageName) {
        if ("com.xiaomi.xmsf".equals(packageName)) {
            return "1000271";
        }
        SharedPreferences sp = service.getSharedPreferences("pref_registered_pkg_names", 0);
        return sp.getString(packageName, null);
    }
}
