// Stand-in for the Baidu location SDK (com.baidu.location): the location client. The device's
// position is the setting device.location ("latitude,longitude", a system property); each start
// answers the listeners once, on the main thread, with a GPS fix there and its city and province
// as the map search service (MapService) names them, or, without the setting or the service,
// with a result of type TypeServerError (no fix), after which callers offer their manual choice.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.MapService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationClient {
    public static final String POSITION = "device.location";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    /**
     * The context is ignored.
     */
    public LocationClient(Context context) {
    }

    /**
     * Kept but never read, so scan span, mode and coordinate type change nothing here; Baidu's
     * client repeats fixes while the scan span is 1000 ms or more.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        String[] position = System.getProperty(POSITION, "").split(",");
        if (position.length != 2) {
            answer(new BDLocation(BDLocation.TypeServerError, 0, 0, null));
            return;
        }
        final double latitude = Double.parseDouble(position[0].trim());
        final double longitude = Double.parseDouble(position[1].trim());
        Map<String, String> query = new HashMap<>();
        query.put("lat", String.valueOf(latitude));
        query.put("lng", String.valueOf(longitude));
        MapService.ask("/reverse_geocoding", query, new MapService.Answer() {
            @Override
            public void onAnswer(JsonElement data, boolean reached) {
                if (data == null) {
                    answer(new BDLocation(BDLocation.TypeServerError, 0, 0, null));
                    return;
                }
                JsonObject place = data.getAsJsonObject();
                answer(new BDLocation(BDLocation.TypeGpsLocation, latitude, longitude,
                        new Address(place.get("province").getAsString(), place.get("city").getAsString())));
            }
        });
    }

    private void answer(final BDLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
