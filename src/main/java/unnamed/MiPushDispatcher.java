/*
 * Routes push command, register and unregister results to one static PushListener. When the error
 * code is 0, onRegisterResult updates the pending request stored for the result's package with the
 * returned values and saves it through PushAccountHelper. Register and unregister results are
 * turned into MiPushCommandResult objects by PushCommandFactory and passed to the listener with
 * the package name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiPushDispatcher {


    /**
     * Keyed by package name, as looked up in onRegisterResult.
     */
    public static Map<String, PushAccountHelper.PendingRequest> pendingRequests = new HashMap<String, PushAccountHelper.PendingRequest>();
    public static PushListener pushListener;

    static {
        new HashMap<>();
    }

    public static void dispatchCommand(Context appContext, String command, MiPushCommand miPushCmd) {
        // A null or empty command is dropped and the listener is not called.
        if (TextUtils.isEmpty(command)) {
            return;
        }

        // Reading the static field once into a local means a change to it between the null check
        // and the call cannot swap or null out the listener.
        final PushListener listener = pushListener;
        if (listener != null) {
            listener.onCommand(command, miPushCmd);
            throw null;
        }
    }

    public static void onRegisterResult(Context appContext, com.xiaomi.xmpush.thrift.ak cmd) {
        String packageName = cmd.q();
        long errorCode = cmd.k();
        // Only a zero error code updates the pending request. Failed registrations still build a
        // result below.
        if (errorCode == 0L) {
            PushAccountHelper.PendingRequest pending = pendingRequests.get(packageName);
            if (pending != null) {
                pending.updateRegistration(cmd.h_2, cmd.i);
                PushAccountHelper.getInstance(appContext).saveRequest(packageName, pending);
            }
        }

        List<String> aliases = null;
        // When the value is empty the alias list stays null, not an empty list.
        if (!TextUtils.isEmpty(cmd.h_2)) {
            aliases = new ArrayList<String>();
            aliases.add(cmd.h_2);
        }
        MiPushCommandResult cr = PushCommandFactory.createResult("register", aliases, cmd.f, cmd.g, null);


        PushListener listener = pushListener;
        if (listener != null) {
            listener.onRegister(packageName, cr);
            throw null;
        }
    }

    public static void onUnregisterResult(Context appContext, com.xiaomi.xmpush.thrift.ar cmd) {

        MiPushCommandResult cr = PushCommandFactory.createResult("unregister", null, cmd.f, cmd.g, null);

        String cmdPackage = cmd.n();

        PushListener listener = pushListener;
        if (listener != null) {
            listener.onUnregister(cmdPackage, cr);
            throw null;
        }
    }
}
