/*
 * Keeps one process-wide map from action names to handlers and turns scheme URLs into handler
 * calls. parseScheme splits a URL into a TXSchemeUrlModel. handleUrl looks up the handler for its
 * action, optionally checks the target account and derives the campus context. buildAction makes
 * URLs in the same shape. The map is a ConcurrentHashMap, so handlers can be registered and looked
 * up from different threads.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXSchemeUrlModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes in-app scheme URLs (scheme://action?key=value...) to the handler registered for the
 * action. The URL's host is the action; pushMsgId, campusId, campusName, fullAccountId and from are
 * read into the model's fields and every other query value goes into params. http and https
 * links are not routes.
 */
public class ActionRouter {
    public static final String TAG = "ActionRouter";
    public static final String SCHEME = "tianxiao";

    public static final ActionRouter instance = new ActionRouter();

    /**
     * ConcurrentHashMap rejects null keys and values, so a null action or handler throws in
     * register.
     */
    public final Map<String, ActionHandler> handlers = new ConcurrentHashMap<>();

    public static ActionRouter getInstance() {
        return instance;
    }

    /**
     * A later registration for the same action replaces the earlier one.
     */
    public void register(String action, ActionHandler handler) {
        handlers.put(action, handler);
    }

    public void registerHandler(String action, ActionHandler handler) {
        register(action, handler);
    }

    /**
     * Builds the URL of an action with its parameters, e.g. tianxiao://action_edit_lesson?lessonId=1.
     */
    public static String buildAction(String action, Map<String, String> params) {
        // The action becomes the authority, which parseScheme reads back as the host.
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(action);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // appendQueryParameter encodes each key and value, and getQueryParameter decodes
                // them again.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Returns null for an empty URL, a web link or a URL without an action.
     */
    public TXSchemeUrlModel parseScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The comparison ignores case, so HTTPS links are refused too; a URL with no scheme is
        // also refused.
        if (TextUtils.isEmpty(scheme) || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return null;
        }
        String action = uri.getHost();
        // Opaque URIs are refused here, before getQueryParameterNames, which throws
        // UnsupportedOperationException on them.
        if (TextUtils.isEmpty(action) || uri.isOpaque()) {
            return null;
        }
        TXSchemeUrlModel model = new TXSchemeUrlModel();
        model.action = action;
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value of a repeated key; for example, ?a=1&a=2
            // stores 1.
            String value = uri.getQueryParameter(key);
            switch (key) {
                case "pushMsgId":
                    model.pushMsgId = value;
                    break;
                case "campusId":
                    model.campusId = value;
                    break;
                case "campusName":
                    model.campusName = value;
                    break;
                case "fullAccountId":
                    model.fullAccountId = value;
                    break;
                case "from":
                    model.from = value;
                    break;
                default:
                    model.params.put(key, value);
                    break;
            }
        }
        return model;
    }

    /**
     * route never checks the account, so a fullAccountId in the URL is ignored.
     */
    public boolean route(CampusContext context, String url) {
        return handleUrl(context, url, false);
    }

    /**
     * Runs the handler of the URL's action and returns true, or returns false when the URL is not
     * a route or no handler is registered for it. With checkAccount, a URL addressed to another
     * account (fullAccountId) is refused. A campusId in the URL runs the handler for that campus.
     */
    public boolean handleUrl(CampusContext context, String url, boolean checkAccount) {
        TXSchemeUrlModel model = parseScheme(url);
        if (model == null) {
            return false;
        }
        ActionHandler handler = handlers.get(model.action);
        if (handler == null) {
            LogUtils.logDebug(TAG, "no handler for action " + model.action);
            return false;
        }
        // Refuses only when the URL names an account that differs from the signed-in one; a URL
        // without fullAccountId passes.
        if (checkAccount && !TextUtils.isEmpty(model.fullAccountId)
                && !model.fullAccountId.equals(TXAccountManager.getInstance().getFullAccountId())) {
            return false;
        }
        // A null context reaches the handler as null, and campusId is then not applied.
        CampusContext target = context == null ? null : CampusUtils.withCampusId(context, model.campusId);
        // The handler gets a copy, so changes it makes to the map leave the model untouched.
        handler.handle(target, model.action, new HashMap<>(model.params));
        return true;
    }

    public interface ActionHandler {
        /**
         * host is the action name taken from the URL.
         */
        void handle(CampusContext context, String host, Map<String, String> params);
    }
}
