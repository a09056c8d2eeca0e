/*
 * Stand-in for Hubble's statistics server (not part of the app): the in-tree Hubble SDK's
 * MessageManager posts its messages, form field "data" (a JSON array of messages: mEventType,
 * mParam, mTime, the app's and the device's info), to https://test-pb0.vendor.example/batch_event.gif
 * through the https tunnel; each message is stored in "hubbleEvents".
 */
package com.example.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class HubbleEndpoints implements StandInServer.Endpoints {

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        server.route("test-pb0.vendor.example", "/batch_event.gif", call -> {
            String data = call.param("data");
            if (data == null) {
                return Reply.error(400, "no data");
            }
            int stored = 0;
            for (JsonElement message : JsonParser.parseString(data).getAsJsonArray()) {
                store.add("hubbleEvents", message.getAsJsonObject());
                stored++;
            }
            return Reply.ok(stored);
        });
    }
}
