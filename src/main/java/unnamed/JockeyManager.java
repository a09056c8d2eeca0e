/*
 * Process-wide registry that routes JavaScript bridge events from web views to handlers registered
 * by event name. The first handler registered for a name is kept, and later ones are only logged.
 * dispatch hands the matching handler the fragment through a weak reference. sendCallback replies
 * to the page with a "callback" event that carries the name, code, token and optional data.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jockeyjs.Jockey;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Jockey manager
 */
public class JockeyManager {

  public interface JockeyHandler2 {
    void doJockey(WeakReference<Fragment> webInBrowser, CampusContext host, WebView webView, Jockey jockey,
        String event, String webviewHash, Map<String, Object> payload);
  }

  public static JockeyManager instance;

  public ConcurrentHashMap<String, JockeyHandler2> handlers = new ConcurrentHashMap<>();

  /**
   * Lazily creates the single instance, using a second null check inside the class lock so that
   * two threads cannot both create one.
   */
  public static JockeyManager getInstance() {
    if (instance == null) {
      synchronized (JockeyManager.class) {
        if (instance == null) {
          instance = new JockeyManager();
        }
      }
    }
    return instance;
  }

  public void sendCallback(Fragment fragment, WebView webView, Jockey jockey, String name, long code,
      String webViewHash, Map<String, Object> data) {
    // Nothing is sent unless the fragment, web view and bridge are all present.
    if (fragment == null || webView == null || jockey == null) return;
    Map<String, Object> cbMap = new HashMap<>();
    cbMap.put("name", name);
    cbMap.put("code", code);
    // The web view hash is returned as the token, so the page can match the reply to its own
    // request.
    cbMap.put("token", webViewHash);
    if (data != null) {
      cbMap.put("data", data);
    }
    jockey.send("callback", webView, cbMap);
  }

  public void dispatch(Fragment fragment, CampusContext host, WebView webView, Jockey jockey,
      String event, String webViewHash, Map<String, Object> payload) {
    // Events with no web view hash are dropped before any handler lookup.
    if (TextUtils.isEmpty(webViewHash)) {
      return;
    }

    if (handlers.containsKey(event)) {
      // Wrapping the fragment lets the handler hold on to it without keeping it from being
      // collected.
      handlers.get(event).doJockey(new WeakReference<>(fragment), host, webView, jockey, event, webViewHash, payload);
    }
  }

  public void register(String event, JockeyHandler2 handler) {
    // A duplicate name leaves the existing handler in place, so a new handler for a taken event
    // never takes effect.
    if (handlers.containsKey(event)) {
      LogUtils.log("TXJockeyManager", "register containsKey action " + event);
    } else {
      handlers.put(event, handler);
    }
  }
}
