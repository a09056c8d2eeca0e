/*
 * Stand-in for the message server's push-device binding (NoticeApi on the school-service test
 * host, under /message): the app binds this device to the signed-in staff after login and unbinds
 * it on logout (AppSessionManager). Bindings are kept in "pushDevices", one per staff and device;
 * an unbind without a deviceId removes all of the caller's bindings. No push is ever sent.
 * Also the Me tab's help centre (HelpCenterTreeApi on the service test host): the children of a
 * node (id 0: the top level) of one tab, from the seed's "helpNodes" (type 0: a folder, 1: a page).
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Both push routes find the caller's staff record through AccountEndpoints.staffOf and work on the
 * shared Store. A bind first drops that staff's earlier record for the same deviceId, so binding
 * twice still leaves one record, and it stores the call's parameters minus their id. Help nodes
 * are matched on pId (default 0) and then on tab (tabIndex, default 1).
 */
public final class MeEndpoints implements StandInServer.Endpoints {
    static final String SCHOOL = "test-api.school-service.example";

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(SCHOOL, "/message/notice/bind", call -> {
            long staffId = account.staffOf(call).get("id").getAsLong();
            String deviceId = call.param("deviceId", "");
            unbind(staffId, deviceId, false);
            JsonObject device = Store.toJson(call.params);
            device.remove("id");
            device.addProperty("staffId", staffId);
            device.addProperty("deviceId", deviceId);
            store.add("pushDevices", device);
            return Reply.ok();
        });
        server.route(AccountEndpoints.SERVICE, "/helpcenter/getTreeNode.json", call -> {
            long tab = call.longParam("tabIndex", 1);
            JsonArray nodes = new JsonArray();
            for (JsonObject node : store.where("helpNodes", "pId", call.longParam("id", 0))) {
                if (node.get("tab").getAsLong() == tab) {
                    nodes.add(node);
                }
            }
            return Reply.ok(nodes);
        });
        server.route(SCHOOL, "/message/notice/unBind", call -> {
            String deviceId = call.param("deviceId", "");
            unbind(account.staffOf(call).get("id").getAsLong(), deviceId, deviceId.isEmpty());
            return Reply.ok();
        });
    }

    /** Removes the staff's binding of deviceId, or all of the staff's bindings when all is set. */
    private void unbind(long staffId, String deviceId, boolean all) {
        for (JsonObject device : store.where("pushDevices", "staffId", staffId)) {
            if (all || deviceId.equals(device.get("deviceId").getAsString())) {
                store.delete("pushDevices", device.get("id").getAsLong());
            }
        }
    }
}
