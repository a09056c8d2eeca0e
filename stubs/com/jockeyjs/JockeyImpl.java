// Stand-in for the Jockey JS bridge (com.jockeyjs, jockeyjs-android), which no registry serves.
package com.jockeyjs;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the handlers per event type and dispatches the page's jockey:// loads to them. After the
 * handlers ran, the page's callback for that message is triggered (Jockey.triggerCallback(id)).
 */
public class JockeyImpl implements Jockey {

    private static final String SCHEME = "jockey";

    private final Map<String, List<JockeyHandler>> handlers = new HashMap<>();
    private final Gson gson = new Gson();
    private WebViewClient delegate;
    private int messageCount;

    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void on(String type, JockeyHandler handler) {
        List<JockeyHandler> list = handlers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(type, list);
        }
        list.add(handler);
    }

    @Override
    public void off(String type) {
        handlers.remove(type);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload) {
        String js = "javascript:Jockey.trigger(\"" + type + "\", " + (messageCount++) + ", "
                + gson.toJson(withPayload) + ")";
        toWebView.loadUrl(js);
    }

    @Override
    public void configure(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BridgeClient());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        delegate = client;
    }

    /**
     * Runs the handlers of the type named by a jockey://type/id?json url. A load with no
     * registered handler is still consumed, as the page expects its callback.
     */
    @SuppressWarnings("unchecked")
    void dispatch(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String type = uri.getHost();
        String id = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        Map<Object, Object> payload = new HashMap<>();
        String query = uri.getEncodedQuery();
        if (query != null && query.length() > 0) {
            try {
                Map<Object, Object> parsed = gson.fromJson(URLDecoder.decode(query, "UTF-8"), Map.class);
                if (parsed != null) {
                    payload = parsed;
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        List<JockeyHandler> list = handlers.get(type);
        if (list != null) {
            for (JockeyHandler handler : new ArrayList<>(list)) {
                handler.doPerform(payload);
            }
        }
        // Sent as soon as the handlers return; in jockeyjs-android the callback waits until each
        // handler reports it has completed.
        view.loadUrl("javascript:Jockey.triggerCallback(\"" + id + "\")");
    }

    private class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(SCHEME + "://")) {
                dispatch(view, url);
                return true;
            }
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (delegate != null) {
                delegate.onLoadResource(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegate != null) {
                delegate.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
