/*
 * Stand-in helpers for the back-end's plain record endpoints: ready-made handlers that add, list
 * (paged), show, edit and delete the records of one Store collection, for module endpoint files
 * whose endpoints need nothing more, e.g.
 *   server.route(HOST, "/consult/add.json", Crud.add("consults"));
 *   server.route(HOST, "/consult/list.json", Crud.list("consults", "list"));
 *   server.route(HOST, "/consult/detail.json", Crud.detail("consults", "consultId"));
 */
package com.example.standin;

import com.google.gson.JsonObject;

public final class Crud {

    private Crud() {
    }

    /** Stores the request parameters as a new record; answers the stored record (with its id). */
    public static StandInServer.Handler add(final String collection) {
        return call -> Reply.ok(Store.get().add(collection, Store.toJson(call.params)));
    }

    /** One page (pageNum/pageSize) of all records, newest first, under data.listKey. */
    public static StandInServer.Handler list(final String collection, final String listKey) {
        return call -> {
            java.util.List<JsonObject> all = Store.get().list(collection);
            java.util.Collections.reverse(all);
            return Reply.page(listKey, all, call);
        };
    }

    /** The record whose id is in the request parameter idParam. */
    public static StandInServer.Handler detail(final String collection, final String idParam) {
        return call -> {
            JsonObject o = Store.get().get(collection, call.longParam(idParam, -1));
            return o == null ? Reply.error(404, "No such record") : Reply.ok(o);
        };
    }

    /** Copies the request parameters onto the record named by idParam; answers the record. */
    public static StandInServer.Handler edit(final String collection, final String idParam) {
        return call -> {
            JsonObject fields = Store.toJson(call.params);
            fields.remove(idParam);
            JsonObject o = Store.get().edit(collection, call.longParam(idParam, -1), fields);
            return o == null ? Reply.error(404, "No such record") : Reply.ok(o);
        };
    }

    /** Removes the record named by idParam. */
    public static StandInServer.Handler delete(final String collection, final String idParam) {
        return call -> Store.get().delete(collection, call.longParam(idParam, -1))
                ? Reply.ok() : Reply.error(404, "No such record");
    }
}
