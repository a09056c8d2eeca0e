/*
 * Stand-in for the map search service the map SDK stand-in (stubs/com/baidu) asks, on
 * api.map.example: the places of the seed's "places" (name, address, city, latitude, longitude,
 * type), searched for real. /geocoding finds an address in a city (a place whose name holds it,
 * else the city's centre: the mean of its places); /reverse_geocoding answers the city of the
 * nearest place and the places within 3 km, nearest first; /place/search answers the places of a
 * city whose name or address holds the keyword, names that start with it first.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MapEndpoints implements StandInServer.Endpoints {
    public static final String HOST = "api.map.example";
    private static final double NEARBY_METRES = 3000;

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        server.route(HOST, "/geocoding", call -> {
            String city = call.param("city", "");
            String address = call.param("address", "").toLowerCase();
            List<JsonObject> inCity = store.where("places", "city", city);
            if (inCity.isEmpty()) {
                return Reply.error(404, "No such city: " + city);
            }
            double lat = 0;
            double lng = 0;
            for (JsonObject place : inCity) {
                if (!address.equals(city.toLowerCase()) && place.get("name").getAsString().toLowerCase().contains(address)) {
                    return Reply.ok(point(place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble()));
                }
                lat += place.get("latitude").getAsDouble() / inCity.size();
                lng += place.get("longitude").getAsDouble() / inCity.size();
            }
            return Reply.ok(point(lat, lng));
        });
        server.route(HOST, "/reverse_geocoding", call -> {
            double lat = Double.parseDouble(call.param("lat", "0"));
            double lng = Double.parseDouble(call.param("lng", "0"));
            List<JsonObject> places = store.list("places");
            places.sort(Comparator.comparingDouble(p -> metres(lat, lng, p)));
            if (places.isEmpty()) {
                return Reply.error(404, "No place near " + lat + "," + lng);
            }
            JsonArray nearby = new JsonArray();
            for (JsonObject place : places) {
                if (metres(lat, lng, place) <= NEARBY_METRES) {
                    nearby.add(place);
                }
            }
            JsonObject data = new JsonObject();
            data.add("city", places.get(0).get("city"));
            data.add("province", places.get(0).get("province"));
            data.add("pois", nearby);
            return Reply.ok(data);
        });
        server.route(HOST, "/place/search", call -> {
            String keyword = call.param("keyword", "").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject place : store.where("places", "city", call.param("city", ""))) {
                if (!keyword.isEmpty() && (place.get("name").getAsString().toLowerCase().contains(keyword)
                        || place.get("address").getAsString().toLowerCase().contains(keyword))) {
                    found.add(place);
                }
            }
            found.sort(Comparator.comparing((JsonObject p) -> !p.get("name").getAsString().toLowerCase().startsWith(keyword)));
            return Reply.page(null, found, 1, call.intParam("pageSize", 10));
        });
    }

    private static JsonObject point(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", lat);
        o.addProperty("longitude", lng);
        return o;
    }

    /** Great-circle distance in metres from (lat, lng) to the place. */
    private static double metres(double lat, double lng, JsonObject place) {
        double pLat = Math.toRadians(place.get("latitude").getAsDouble());
        double pLng = Math.toRadians(place.get("longitude").getAsDouble());
        double dLat = pLat - Math.toRadians(lat);
        double dLng = pLng - Math.toRadians(lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(pLat) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
