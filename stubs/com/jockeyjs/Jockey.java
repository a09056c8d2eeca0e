// Stand-in for the Jockey JS bridge (com.jockeyjs, jockeyjs-android), which no registry serves.
// Only the members the app calls.
package com.jockeyjs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Events between native code and the page's jockey.js: the page sends an event by loading
 * jockey://type/id?json, native handlers registered with on(type) receive its payload; send()
 * triggers an event in the page.
 */
public interface Jockey {

    void on(String type, JockeyHandler handler);

    void off(String type);

    void send(String type, WebView toWebView, Object withPayload);

    /**
     * Enables JavaScript and installs the client that catches jockey:// loads.
     */
    void configure(WebView webView);

    /**
     * The app's own client; every call the bridge does not consume is passed to it.
     */
    void setWebViewClient(WebViewClient client);
}
