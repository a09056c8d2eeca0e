// Stand-in for the Baidu map SDK's link to its search service (no part of the SDK's API): asks the
// map search service (http://api.map.example, which the stand-in server answers from the places
// it holds) on a background thread and hands the reply to the main thread: the reply's data, or
// null when nothing was found, and whether the service was reached at all.
package com.baidu.mapapi.search.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapService {
    public interface Answer {
        void onAnswer(JsonElement data, boolean reached);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final java.util.concurrent.ExecutorService SEARCH = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "map-search");
        t.setDaemon(true);
        return t;
    });

    private MapService() {
    }

    /** Asks path with the query; the answer comes on the main thread. */
    public static void ask(final String path, final Map<String, String> query, final Answer answer) {
        // one connection: answers come in the order they were asked
        SEARCH.execute(new Runnable() {
            @Override
            public void run() {
                JsonElement data = null;
                boolean reached = true;
                try {
                    data = fetch(path, query);
                } catch (Exception e) {
                    reached = false;
                }
                final JsonElement found = data;
                final boolean ok = reached;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(found, ok);
                    }
                });
            }
        });
    }

    /** A place of the service's reply as the SDK's point of interest. */
    public static PoiInfo poi(JsonObject place) {
        PoiInfo info = new PoiInfo();
        info.name = place.get("name").getAsString();
        info.address = place.get("address").getAsString();
        info.city = place.get("city").getAsString();
        info.location = new LatLng(place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
        info.type = PoiInfo.POITYPE.valueOf(place.get("type").getAsString());
        return info;
    }

    /** The data of the service's reply (null when it found nothing); throws when it can't be reached. */
    public static JsonElement fetch(String path, Map<String, String> query) throws Exception {
        Uri.Builder uri = Uri.parse("http://api.map.example" + path).buildUpon();
        for (Map.Entry<String, String> q : query.entrySet()) {
            uri.appendQueryParameter(q.getKey(), q.getValue());
        }
        HttpURLConnection c = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try (Reader in = new InputStreamReader(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), Charset.forName("UTF-8"))) {
            JsonObject reply = new JsonParser().parse(in).getAsJsonObject();
            return reply.get("code").getAsLong() == 0 ? reply.get("data") : null;
        } finally {
            c.disconnect();
        }
    }
}
