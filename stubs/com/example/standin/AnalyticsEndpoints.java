/*
 * Stand-in for the usage-analytics back-ends (not part of the app):
 * - SkyEye's event batch (AnalyticsSender: POST https://openapi.example/openx-data/userEvent/batch,
 *   through the https tunnel): a caller with the app's Basic credentials (a client of the seed's
 *   "openxClients") and an unexpired token of the open API (MeScreensEndpoints.signed) has
 *   each event of its JSON array stored in "analyticsEvents" (eventKey, eventTime, clientId...).
 */
package com.example.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class AnalyticsEndpoints implements StandInServer.Endpoints {

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        server.route(MeScreensEndpoints.OPENX, "/openx-data/userEvent/batch", call -> {
            String client = client(call.header("Authorization"));
            if (client == null || !signed(call.header("OpenX-Auth"))) {
                return Reply.error(401, "unauthorized");
            }
            int stored = 0;
            for (JsonElement event : JsonParser.parseString(call.body).getAsJsonArray()) {
                JsonObject record = event.getAsJsonObject().deepCopy();
                record.remove("id");
                record.addProperty("clientId", client);
                store.add("analyticsEvents", record);
                stored++;
            }
            return Reply.ok(stored);
        });
    }

    /** The client id of "Basic base64(id:secret)" when the pair is a seeded client, else null. */
    private String client(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        for (JsonObject client : store.where("openxClients", "clientId", pair[0])) {
            if (pair.length == 2 && client.get("secret").getAsString().equals(pair[1])) {
                return pair[0];
            }
        }
        return null;
    }

    /** Whether the OpenX-Auth header carries a token the open API gave and that has not expired. */
    private boolean signed(String auth) {
        return MeScreensEndpoints.signed(auth);
    }
}
