/*
 * Stand-in for the address back-end on the AddressApi test host (test-m.campus-app.example): the
 * province/city list the city picker reads (the seed's "areas": level 1 provinces, level 2 cities
 * under pId) and the campus's saved addresses (the seed's "addresses", kept per campus), listed,
 * added, changed and deleted as TXMapAddressModel reads them.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class AddressEndpoints implements StandInServer.Endpoints {
    static final String HOST = AccountEndpoints.CAMPUS_APP;
    private static final String[] FIELDS = {"name", "unit", "description", "province", "city", "district"};

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(HOST, "/address/areaList.json", call -> {
            // Level 1: the provinces; deeper levels: the children of pId.
            int level = call.intParam("level", 1);
            long parent = call.longParam("pId", -1);
            JsonArray areas = new JsonArray();
            for (JsonObject area : store.where("areas", "level", level)) {
                if (level == 1 || (area.has("pId") && area.get("pId").getAsLong() == parent)) {
                    JsonObject a = new JsonObject();
                    a.add("id", area.get("id"));
                    a.add("name", area.get("name"));
                    areas.add(a);
                }
            }
            return Reply.ok(areas);
        });
        server.route(HOST, "/address/addressList.json", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject address : store.where("addresses", "campusId", campusId(call))) {
                list.add(address);
            }
            return Reply.ok(list);
        });
        server.route(HOST, "/address/addressInsert.json", call -> {
            JsonObject address = fields(call);
            address.addProperty("campusId", campusId(call));
            return Reply.ok(store.add("addresses", address));
        });
        server.route(HOST, "/address/addressUpdate.json", call -> {
            JsonObject address = own(call);
            return address == null ? Reply.error(404, "No such address")
                    : Reply.ok(store.edit("addresses", address.get("id").getAsLong(), fields(call)));
        });
        server.route(HOST, "/address/addressDelete.json", call -> {
            JsonObject address = own(call);
            return address != null && store.delete("addresses", address.get("id").getAsLong())
                    ? Reply.ok() : Reply.error(404, "No such address");
        });
    }

    private long campusId(StandInServer.Call call) {
        return account.campusOf(call).get("id").getAsLong();
    }

    /** The address named by addressId when it belongs to the caller's campus. */
    private JsonObject own(StandInServer.Call call) {
        JsonObject address = store.get("addresses", call.longParam("addressId", -1));
        return address != null && address.get("campusId").getAsLong() == campusId(call) ? address : null;
    }

    /** The address fields the app sends (AddressApi.addAddress / updateAddress). */
    private static JsonObject fields(StandInServer.Call call) {
        JsonObject o = new JsonObject();
        for (String f : FIELDS) {
            if (call.param(f) != null) {
                o.addProperty(f, call.param(f));
            }
        }
        o.addProperty("latitude", Double.parseDouble(call.param("latitude", "0")));
        o.addProperty("longitude", Double.parseDouble(call.param("longitude", "0")));
        return o;
    }
}
