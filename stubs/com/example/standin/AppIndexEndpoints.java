/*
 * Stand-in for the work-tab back-end on the AppIndexApi test host (test-m.service.example): the
 * app grid (all apps by group, my apps), the banner ads and the income summary, from the seed's
 * appGroups / apps / ads collections and the "income" records ({time: ms, amount}).
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Calendar;

public final class AppIndexEndpoints implements StandInServer.Endpoints {
    static final String HOST = "test-m.service.example";

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        server.route(HOST, "/app/index/getAllApps.json", call -> {
            JsonArray groups = new JsonArray();
            for (JsonObject g : store.list("appGroups")) {
                JsonObject group = new JsonObject();
                group.add("groupId", g.get("groupId"));
                group.add("groupName", g.get("groupName"));
                JsonArray apps = new JsonArray();
                for (JsonObject app : store.where("apps", "groupId", g.get("groupId").getAsInt())) {
                    apps.add(app);
                }
                group.add("apps", apps);
                groups.add(group);
            }
            JsonObject data = new JsonObject();
            data.add("list", groups);
            return Reply.ok(data);
        });
        server.route(HOST, "/app/index/getMyApps.json", call -> {
            JsonArray apps = new JsonArray();
            for (JsonObject app : store.where("apps", "mine", true)) {
                apps.add(app);
            }
            JsonObject data = new JsonObject();
            data.add("list", apps);
            return Reply.ok(data);
        });
        server.route(HOST, "/app/index/getYunyingMsgs.json", call -> Reply.page("list", store.list("ads"), 1, 0));
        server.route(HOST, "/app/index/income.json", call -> {
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            Calendar month = (Calendar) day.clone();
            month.set(Calendar.DAY_OF_MONTH, 1);
            BigDecimal today = BigDecimal.ZERO;
            BigDecimal thisMonth = BigDecimal.ZERO;
            for (JsonObject r : store.list("income")) {
                long time = r.get("time").getAsLong();
                BigDecimal amount = r.get("amount").getAsBigDecimal();
                if (time >= month.getTimeInMillis()) {
                    thisMonth = thisMonth.add(amount);
                }
                if (time >= day.getTimeInMillis()) {
                    today = today.add(amount);
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("income", today.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            JsonObject m = new JsonObject();
            m.addProperty("income", thisMonth.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            JsonObject data = new JsonObject();
            data.add("today", t);
            data.add("thisMonth", m);
            return Reply.ok(data);
        });
    }
}
