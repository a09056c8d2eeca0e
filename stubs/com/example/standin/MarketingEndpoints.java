/*
 * Stand-in for the marketing back-end on the shared API test host (test-hd.api.example): the
 * campus's marketing activities of every kind (parties, lucky draws, votes, referral campaigns;
 * seed "marketingActivities", templateType 1 to 4) and the template square ("templates"), party
 * sign-ups ("signUps"), vote participants ("votes"), lucky-draw winners ("prizes"), referral
 * customers and brokers ("referrals", "brokers"), WeChat school messages ("schoolMessages"), batch
 * articles ("articles") and group SMS ("groupSms"); groupons ("groupons") on the school-service
 * host under /market. Records belong to the caller's campus (campusId). An activity's "open" flag
 * is what the detail screens switch; its phase (1 not started, 2 ongoing, 3 finished) is worked out
 * from its times. Visits are counted per day in the activity's "visits" ({date: count}). An
 * activity's page (pageUrl) is served as HTML with its title.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MarketingEndpoints implements StandInServer.Endpoints {
    static final String HD = "test-hd.api.example";
    static final String SCHOOL = "test-api.school-service.example";
    static final String ACTIVITIES = "marketingActivities";

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        activities(server);
        parties(server);
        votes(server);
        luckDraws(server);
        referrals(server);
        groupSms(server);
        articles(server);
        groupons(server);
        schoolMessages(server);
    }

    /* ---------------------------------------------------------------- activities, templates */

    private void activities(StandInServer server) {
        server.route(HD, "/marketing/activityMerge/activityList.json", call -> {
            int type = call.intParam("templateType", 0);
            int phase = call.intParam("status", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : ofCampus(call, ACTIVITIES)) {
                if ((type <= 0 || a.get("templateType").getAsInt() == type) && (phase < 0 || phase(a) == phase)) {
                    rows.add(listRow(a));
                }
            }
            sort(rows, "1".equals(call.param("isSortedByPopular")) ? "brouseCount" : "updateTime");
            return Reply.page("activityList", rows, call);
        });
        server.route(HD, "/marketing/activityMerge/templateList.json", call -> {
            int type = call.intParam("templateType", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.list("templates")) {
                if (type <= 0 || t.get("templateType").getAsInt() == type) {
                    JsonObject row = t.deepCopy();
                    row.addProperty("amountOfUsage", store.where(ACTIVITIES, "templateId", t.get("templateId").getAsLong()).size());
                    rows.add(row);
                }
            }
            if ("1".equals(call.param("isSortedByPopular"))) {
                sort(rows, "amountOfUsage");
            }
            return Reply.page("templates", rows, call);
        });
        server.route(HD, "/marketing/activityMerge/getOrgActivityAmountInfo.json", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("activityTotal", ofCampus(call, ACTIVITIES).size());
            data.add("mostActivityTotalForFreeVersion", store.setting("mostActivityTotalForFreeVersion"));
            data.add("mostActivityTotalForPayVersion", store.setting("mostActivityTotalForPayVersion"));
            return Reply.ok(data);
        });
        server.route(HD, "/marketing/activityMerge/saveConsultBaiJin.json", call -> {
            JsonObject consult = new JsonObject();
            consult.add("campusId", campus(call).get("id"));
            consult.add("staffId", account.staffOf(call).get("id"));
            consult.addProperty("createTime", System.currentTimeMillis());
            return Reply.ok(store.add("marketingConsults", consult));
        });
        // the campus's WeChat official account (the older path answers the same)
        server.route(HD, "/marketing/wechat/bindInfo.json", call -> bindInfo(call));
        server.route(HD, "/weixin/bindInfo.json", call -> bindInfo(call));
    }

    private Reply bindInfo(StandInServer.Call call) {
        List<JsonObject> binds = ofCampus(call, "wechatBinds");
        return Reply.ok(binds.isEmpty() ? new JsonObject() : binds.get(0));
    }

    /** The row of the "my activities" list: phase and its label, counts, last change. */
    private JsonObject listRow(JsonObject a) {
        JsonObject row = new JsonObject();
        row.add("activityId", a.get("id"));
        row.add("templateId", a.get("templateId"));
        row.add("templateType", a.get("templateType"));
        row.add("templateTypeStr", a.get("templateTypeStr"));
        row.add("title", a.get("title"));
        row.addProperty("status", phase(a));
        row.addProperty("statusStr", PHASES[phase(a)]);
        row.add("startTime", a.get("startTime"));
        row.add("endTime", a.get("endTime"));
        row.addProperty("brouseCount", visits(a));
        row.add("updateTime", a.get("updateTime"));
        return row;
    }

    private static final String[] PHASES = {"", "Not started", "Ongoing", "Finished"};

    /** 1 not started, 2 ongoing, 3 finished, from the activity's start and end times. */
    static int phase(JsonObject a) {
        long now = System.currentTimeMillis();
        if (now < a.get("startTime").getAsLong()) {
            return 1;
        }
        return now <= a.get("endTime").getAsLong() ? 2 : 3;
    }

    /** All visits of the activity (the sum of its days). */
    static long visits(JsonObject a) {
        long sum = 0;
        if (a.has("visits")) {
            for (Map.Entry<String, JsonElement> day : a.getAsJsonObject("visits").entrySet()) {
                sum += day.getValue().getAsLong();
            }
        }
        return sum;
    }

    /** The visits per day, newest first, as [{date, count}]. */
    static JsonArray visitDays(JsonObject a) {
        // today first, with no visits yet when nobody came
        if (!a.has("visits")) {
            a.add("visits", new JsonObject());
        }
        if (!a.getAsJsonObject("visits").has(today())) {
            a.getAsJsonObject("visits").addProperty(today(), 0);
        }
        List<String> days = new ArrayList<>(a.getAsJsonObject("visits").keySet());
        Collections.sort(days, Collections.reverseOrder());
        JsonArray list = new JsonArray();
        for (String day : days) {
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            o.add("count", a.getAsJsonObject("visits").get(day));
            list.add(o);
        }
        return list;
    }

    /* ---------------------------------------------------------------- parties */

    private void parties(StandInServer server) {
        server.route(HD, "/activity/marketing/addActivity.json", call -> {
            JsonObject a = new JsonObject();
            a.add("campusId", campus(call).get("id"));
            a.addProperty("templateType", 1);
            a.addProperty("templateTypeStr", "Activity");
            a.addProperty("open", 1);
            a.add("visits", new JsonObject());
            partyFields(a, call);
            store.add(ACTIVITIES, a);
            return Reply.ok(partyDetail(a));
        });
        server.route(HD, "/activity/marketing/modActivity.json", call -> {
            JsonObject a = activity(call, "id");
            if (a == null) {
                return Reply.error(404, "No such activity");
            }
            if (call.param("name") == null) {
                // only the switch: 1 open, 0 closed
                a.addProperty("open", call.intParam("status", 1));
            } else {
                partyFields(a, call);
            }
            return Reply.ok(partyDetail(a));
        });
        server.route(HD, "/activity/marketing/deleteActivity.json", call -> deleteActivity(call));
        server.route(HD, "/activity/marketing/activityDetail.json", call -> {
            JsonObject a = activity(call, "id");
            return a == null ? Reply.error(404, "No such activity") : Reply.ok(partyDetail(a));
        });
        server.route(HD, "/activity/marketing/activityShare.json", call -> share(activity(call, "id")));
        server.route(HD, "/activity/marketing/accessStatistics.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such activity") : Reply.ok(visitDays(a));
        });
        server.route(HD, "/activity/marketing/enrollList.json", call -> {
            // Newest first, the page after the sign-up enrollId (0: from the start).
            List<JsonObject> rows = store.where("signUps", "activityId", call.longParam("activityId", -1));
            sort(rows, "id");
            long after = call.longParam("enrollId", 0);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject r : rows) {
                if ((after <= 0 || r.get("id").getAsLong() < after) && page.size() < 20) {
                    page.add(r);
                }
            }
            return Reply.page(null, page, 1, 0);
        });
        // an activity's page (/activity/page/ID): its title
        server.route(HD, "/activity/page/*", call -> {
            JsonObject a = call.path.matches("/activity/page/\\d+") ? store.get(ACTIVITIES, Long.parseLong(call.path.replaceAll("\\D", ""))) : null;
            if (a == null) {
                return null;
            }
            return Reply.html(a.get("title").getAsString(), "");
        });
        server.route(HD, "/activity/marketing/exportActivities.json", call -> export(call, "signUps", call.longParam("id", -1)));
    }

    private void partyFields(JsonObject a, StandInServer.Call call) {
        a.addProperty("templateId", call.longParam("templateId", 0));
        a.addProperty("templateTypeId", call.intParam("templateTypeId", 3));
        a.addProperty("title", call.param("name", ""));
        a.addProperty("startTime", call.longParam("startTime", 0));
        a.addProperty("endTime", call.longParam("endTime", 0));
        a.addProperty("enrollDeadline", call.longParam("enrollDeadline", 0));
        a.addProperty("countLimit", call.intParam("countLimit", 0));
        a.addProperty("content", call.param("content", "[]"));
        a.addProperty("customConf", call.param("customConf", "[]"));
        JsonElement address = call.param("addressDetail") == null ? null : new JsonParser().parse(call.param("addressDetail"));
        if (address != null && address.isJsonObject() && address.getAsJsonObject().has("name")) {
            // The address as the form shows it (name, then unit), with its place on the map.
            JsonObject place = address.getAsJsonObject();
            a.addProperty("address", (place.get("name").getAsString() + " " + (place.has("unit") ? place.get("unit").getAsString() : "")).trim());
            a.add("longitude", place.get("longitude"));
            a.add("latitude", place.get("latitude"));
        }
        a.addProperty("updateTime", System.currentTimeMillis());
    }

    private JsonObject partyDetail(JsonObject a) {
        JsonObject d = new JsonObject();
        d.add("id", a.get("id"));
        d.add("name", a.get("title"));
        d.addProperty("browseCount", visits(a));
        d.addProperty("enrollCount", store.where("signUps", "activityId", a.get("id").getAsLong()).size());
        d.add("status", a.get("open"));
        for (String f : new String[]{"startTime", "endTime", "enrollDeadline", "updateTime", "address", "longitude", "latitude", "countLimit", "templateId", "templateTypeId", "content", "customConf"}) {
            d.add(f, a.get(f));
        }
        d.addProperty("url", pageUrl(a));
        return d;
    }

    /** The activity named by the request parameter, when it is the caller's campus's. */
    private JsonObject activity(StandInServer.Call call, String param) {
        JsonObject a = store.get(ACTIVITIES, call.longParam(param, -1));
        return a != null && a.get("campusId").getAsLong() == campus(call).get("id").getAsLong() ? a : null;
    }

    private Reply deleteActivity(StandInServer.Call call) {
        JsonObject a = activity(call, call.param("activityId") != null ? "activityId" : "id");
        return a != null && store.delete(ACTIVITIES, a.get("id").getAsLong()) ? Reply.ok() : Reply.error(404, "No such activity");
    }

    /** What a share of the activity's page carries. */
    private Reply share(JsonObject a) {
        if (a == null) {
            return Reply.error(404, "No such activity");
        }
        JsonObject d = new JsonObject();
        d.add("title", a.get("title"));
        d.addProperty("content", a.get("title").getAsString());
        d.addProperty("imageUrl", "");
        d.addProperty("shareUrl", pageUrl(a));
        return Reply.ok(d);
    }

    static String pageUrl(JsonObject a) {
        return "http://" + HD + "/activity/page/" + a.get("id").getAsLong();
    }

    /** Keeps a request to mail the records of one activity (or campus) to an address. */
    private Reply export(StandInServer.Call call, String what, long activityId) {
        String email = call.param("email", "");
        if (!email.contains("@")) {
            return Reply.error(400, "Please enter a valid email address");
        }
        JsonObject e = new JsonObject();
        e.add("campusId", campus(call).get("id"));
        e.addProperty("what", what);
        e.addProperty("activityId", activityId);
        e.addProperty("email", email);
        e.addProperty("time", System.currentTimeMillis());
        Reply r = Reply.ok(store.add("exports", e));
        r.msg = "The records will be mailed to " + email;
        return r;
    }

    /* ---------------------------------------------------------------- votes */

    private void votes(StandInServer server) {
        server.route(HD, "/marketing/vote/addVoteActivity.json", call -> {
            JsonObject a = new JsonObject();
            a.add("campusId", campus(call).get("id"));
            a.addProperty("templateType", 3);
            a.addProperty("templateTypeStr", "Vote");
            a.addProperty("templateTypeId", 201);
            a.addProperty("templateId", call.longParam("templateId", 0));
            a.addProperty("open", 1);
            a.add("visits", new JsonObject());
            a.addProperty("createTime", System.currentTimeMillis());
            voteFields(a, call);
            store.add(ACTIVITIES, a);
            return Reply.ok(voteDetail(a));
        });
        server.route(HD, "/marketing/vote/modifyVoteActivity.json", call -> {
            JsonObject a = activity(call, "activityId");
            if (a == null) {
                return Reply.error(404, "No such vote");
            }
            voteFields(a, call);
            return Reply.ok(voteDetail(a));
        });
        server.route(HD, "/marketing/vote/modifyStatus.json", call -> setOpen(call));
        server.route(HD, "/marketing/vote/deleteVoteActivity.json", call -> deleteActivity(call));
        server.route(HD, "/marketing/vote/activityDetail.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such vote") : Reply.ok(voteDetail(a));
        });
        server.route(HD, "/marketing/vote/activityShare.json", call -> share(activity(call, "activityId")));
        server.route(HD, "/marketing/vote/accessUserCount.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such vote") : Reply.ok(visitDays(a));
        });
        server.route(HD, "/marketing/vote/activityUserCount.json", call -> {
            // the voters per day, today first
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such vote") : Reply.ok(perDay(store.where("votes", "activityId", a.get("id").getAsLong()), "voter"));
        });
        server.route(HD, "/marketing/vote/voteStatistics.json", call -> {
            // the options by votes, most first, numbered as they were set
            JsonObject a = activity(call, "activityId");
            if (a == null) {
                return Reply.error(404, "No such vote");
            }
            List<JsonObject> rows = new ArrayList<>();
            int number = 0;
            for (JsonElement o : a.getAsJsonArray("voteOptions")) {
                JsonObject row = new JsonObject();
                row.addProperty("number", ++number);
                row.add("name", o.getAsJsonObject().get("name"));
                row.addProperty("count", store.where("votes", "optionId", o.getAsJsonObject().get("id").getAsLong()).size());
                rows.add(row);
            }
            sort(rows, "count");
            return Reply.ok(toArray(rows));
        });
        server.route(HD, "/marketing/vote/exportVoteStatistics.json", call -> export(call, "votes", call.longParam("activityId", -1)));
    }

    private void voteFields(JsonObject a, StandInServer.Call call) {
        a.addProperty("title", call.param("name", ""));
        for (String f : new String[]{"startTime", "endTime", "countLimit", "colNum"}) {
            a.addProperty(f, call.longParam(f, 0));
        }
        for (String f : new String[]{"content", "slogan", "adUrl", "topPic"}) {
            a.addProperty(f, call.param(f, ""));
        }
        for (String f : new String[]{"isFold", "adStatus", "infoFillStatus", "isShowTopPic", "isRankSort", "isVotedByDay"}) {
            a.addProperty(f, call.intParam(f, 0));
        }
        // options keep their ids; new ones get the next free id
        JsonArray options = array(call.param("voteOptions"));
        long next = 1;
        for (JsonObject v : store.list(ACTIVITIES)) {
            if (v.has("voteOptions")) {
                for (JsonElement o : v.getAsJsonArray("voteOptions")) {
                    next = Math.max(next, o.getAsJsonObject().get("id").getAsLong() + 1);
                }
            }
        }
        for (JsonElement o : options) {
            if (number(o.getAsJsonObject(), "id") <= 0) {
                o.getAsJsonObject().addProperty("id", next++);
            }
        }
        a.add("voteOptions", options);
        a.addProperty("updateTime", System.currentTimeMillis());
    }

    private JsonObject voteDetail(JsonObject a) {
        JsonObject d = a.deepCopy();
        d.remove("visits");
        d.add("activityId", a.get("id"));
        d.add("name", a.get("title"));
        d.add("status", a.get("open"));
        d.addProperty("browseCount", visits(a));
        List<JsonObject> votes = store.where("votes", "activityId", a.get("id").getAsLong());
        java.util.Set<String> voters = new java.util.HashSet<>();
        for (JsonObject v : votes) {
            voters.add(v.get("voter").getAsString());
        }
        d.addProperty("userCount", voters.size());
        d.addProperty("voteCount", votes.size());
        d.add("isCheck", a.get("isFold"));
        d.addProperty("url", pageUrl(a));
        d.addProperty("shareUrl", pageUrl(a));
        return d;
    }

    /* ---------------------------------------------------------------- lucky draws */

    private void luckDraws(StandInServer server) {
        server.route(HD, "/marketing/luckDraw/addActivity.json", call -> {
            JsonObject a = new JsonObject();
            a.add("campusId", campus(call).get("id"));
            a.addProperty("templateType", 2);
            a.addProperty("templateTypeStr", "Lucky draw");
            a.addProperty("templateTypeId", 99);
            a.addProperty("templateId", call.longParam("templateId", 0));
            a.addProperty("open", 1);
            a.add("visits", new JsonObject());
            luckDrawFields(a, call);
            store.add(ACTIVITIES, a);
            return Reply.ok(luckDrawDetail(a));
        });
        server.route(HD, "/marketing/luckDraw/modifyActivity.json", call -> {
            JsonObject a = activity(call, "activityId");
            if (a == null) {
                return Reply.error(404, "No such lucky draw");
            }
            luckDrawFields(a, call);
            return Reply.ok(luckDrawDetail(a));
        });
        server.route(HD, "/marketing/luckDraw/activityDetail.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such lucky draw") : Reply.ok(luckDrawDetail(a));
        });
        server.route(HD, "/marketing/luckDraw/modifyStatus.json", call -> setOpen(call));
        server.route(HD, "/marketing/luckDraw/deleteActivity.json", call -> deleteActivity(call));
        server.route(HD, "/marketing/luckDraw/activityShare.json", call -> share(activity(call, "activityId")));
        server.route(HD, "/marketing/luckDraw/accessUserCount.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such lucky draw") : Reply.ok(visitDays(a));
        });
        server.route(HD, "/marketing/luckDraw/activityUserCount.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such lucky draw") : Reply.ok(perDay(store.where("prizes", "activityId", a.get("id").getAsLong()), "wechatOpenId"));
        });
        server.route(HD, "/marketing/luckDraw/winnerList.json", call -> {
            // The winners (draws that won a prize), newest first, 20 after the winner lastId.
            List<JsonObject> rows = winners(call.longParam("activityId", -1));
            sort(rows, "id");
            long after = call.longParam("lastId", 0);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject w : rows) {
                if ((after <= 0 || w.get("id").getAsLong() < after) && page.size() < 20) {
                    JsonObject row = w.deepCopy();
                    row.add("drawId", w.get("id"));
                    page.add(row);
                }
            }
            return Reply.ok(toArray(page));
        });
        server.route(HD, "/marketing/luckDraw/exportWinners.json", call -> export(call, "prizes", call.longParam("activityId", -1)));
    }

    private List<JsonObject> winners(long activityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.where("prizes", "activityId", activityId)) {
            if (d.get("grade").getAsInt() > 0) {
                out.add(d);
            }
        }
        return out;
    }

    private void luckDrawFields(JsonObject a, StandInServer.Call call) {
        a.addProperty("title", call.param("name", ""));
        for (String f : new String[]{"startTime", "endTime", "countLimit"}) {
            a.addProperty(f, call.longParam(f, 0));
        }
        a.addProperty("introduction", call.param("description", ""));
        a.addProperty("content", call.param("detail", ""));
        for (String f : new String[]{"slogan", "adUrl"}) {
            a.addProperty(f, call.param(f, ""));
        }
        for (String f : new String[]{"isFold", "adStatus", "infoFillStatus"}) {
            a.addProperty(f, call.intParam(f, 0));
        }
        a.add("prizes", array(call.param("prizes")));
        a.addProperty("updateTime", System.currentTimeMillis());
    }

    private JsonObject luckDrawDetail(JsonObject a) {
        JsonObject d = a.deepCopy();
        d.remove("visits");
        d.add("activityId", a.get("id"));
        d.add("name", a.get("title"));
        d.add("status", a.get("open"));
        d.addProperty("startStatus", phase(a));
        d.add("isCheck", a.get("isFold"));
        d.addProperty("browseCount", visits(a));
        java.util.Set<String> people = new java.util.HashSet<>();
        for (JsonObject draw : store.where("prizes", "activityId", a.get("id").getAsLong())) {
            people.add(draw.get("wechatOpenId").getAsString());
        }
        d.addProperty("userCount", people.size());
        d.addProperty("winnerCount", winners(a.get("id").getAsLong()).size());
        d.addProperty("url", pageUrl(a));
        d.addProperty("shareUrl", pageUrl(a));
        return d;
    }

    /* ---------------------------------------------------------------- referral campaigns */

    private void referrals(StandInServer server) {
        server.route(HD, "/marketing/referral/addActivity.json", call -> {
            JsonObject a = new JsonObject();
            a.add("campusId", campus(call).get("id"));
            a.addProperty("templateType", 4);
            a.addProperty("templateTypeStr", "Referral");
            a.addProperty("templateTypeId", 301);
            a.addProperty("templateId", call.longParam("templateId", 0));
            a.addProperty("open", 1);
            a.add("visits", new JsonObject());
            a.addProperty("createTime", System.currentTimeMillis());
            referralFields(a, call);
            store.add(ACTIVITIES, a);
            return Reply.ok(referralDetail(a));
        });
        server.route(HD, "/marketing/referral/modifyActivity.json", call -> {
            JsonObject a = activity(call, "activityId");
            if (a == null) {
                return Reply.error(404, "No such campaign");
            }
            referralFields(a, call);
            return Reply.ok(referralDetail(a));
        });
        server.route(HD, "/marketing/referral/activityDetail.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such campaign") : Reply.ok(referralDetail(a));
        });
        server.route(HD, "/marketing/referral/modifyStatus.json", call -> setOpen(call));
        server.route(HD, "/marketing/referral/deleteActivity.json", call -> deleteActivity(call));
        server.route(HD, "/marketing/referral/activityShare.json", call -> share(activity(call, "activityId")));
        server.route(HD, "/marketing/referral/accessUserCount.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such campaign") : Reply.ok(visitDays(a));
        });
        server.route(HD, "/marketing/referral/brokerList.json", call ->
                Reply.ok(toArray(after(store.where("brokers", "activityId", call.longParam("activityId", -1)), call.longParam("lastId", 0)))));
        server.route(HD, "/marketing/referral/customers.json", call -> {
            JsonObject a = activity(call, "activityId");
            if (a == null) {
                return Reply.error(404, "No such campaign");
            }
            JsonObject data = new JsonObject();
            data.add("gifts", a.get("gifts"));
            data.add("records", toArray(after(store.where("referrals", "activityId", a.get("id").getAsLong()), call.longParam("lastId", 0))));
            return Reply.ok(data);
        });
        server.route(HD, "/marketing/referral/markGift.json", call -> {
            // The customer came: the broker earns the chosen gift.
            JsonObject r = store.get("referrals", call.longParam("recordId", -1));
            JsonObject a = r == null ? null : store.get(ACTIVITIES, r.get("activityId").getAsLong());
            JsonObject gift = a == null ? null : giftOf(a, call.longParam("giftId", -1));
            if (gift == null) {
                return Reply.error(404, "No such customer or gift");
            }
            r.add("giftId", gift.get("id"));
            r.add("giftDesc", gift.get("giftDesc"));
            r.add("giftType", gift.get("type"));
            r.addProperty("status", 1);
            r.addProperty("markTime", System.currentTimeMillis());
            return Reply.ok(r);
        });
        server.route(HD, "/marketing/referral/commisionList.json", call -> {
            // The cash owed to each broker: status 2 still to pay, 1 paid in the month.
            boolean paid = call.intParam("status", 2) == 1;
            String month = call.param("month", "");
            java.util.Map<String, JsonObject> byBroker = new java.util.LinkedHashMap<>();
            double total = 0;
            for (JsonObject r : cashEarned(call.longParam("activityId", -1))) {
                boolean settled = number(r, "settleTime") > 0;
                if (settled != paid || paid && !inMonth(r.get("settleTime").getAsLong(), month)) {
                    continue;
                }
                JsonObject row = byBroker.get(r.get("brokerPhone").getAsString());
                if (row == null) {
                    row = new JsonObject();
                    JsonObject broker = brokerOf(r);
                    row.add("brokerName", r.get("brokerName"));
                    row.add("brokerPhone", r.get("brokerPhone"));
                    row.add("accountType", broker == null ? null : broker.get("accountType"));
                    row.add("accountNum", broker == null ? null : broker.get("accountNum"));
                    row.addProperty("amount", "0");
                    row.add("activityId", r.get("activityId"));
                    byBroker.put(r.get("brokerPhone").getAsString(), row);
                }
                double amount = Double.parseDouble(r.get("giftDesc").getAsString());
                total += amount;
                row.addProperty("amount", new java.math.BigDecimal(Double.parseDouble(row.get("amount").getAsString()) + amount).stripTrailingZeros().toPlainString());
                row.addProperty("lastMarkTime", Math.max(number(row, "lastMarkTime"), number(r, "markTime")));
                row.addProperty("settleTime", number(r, "settleTime"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", byBroker.size());
            data.addProperty("totalAmount", total);
            data.addProperty("pageNum", 1);
            data.addProperty("hasMore", 0);
            data.add("list", toArray(new ArrayList<>(byBroker.values())));
            return Reply.ok(data);
        });
        server.route(HD, "/marketing/referral/commisionDetail.json", call -> {
            // One broker's cash gifts behind a row of the commission list.
            boolean paid = call.intParam("status", 2) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : cashEarned(call.longParam("activityId", -1))) {
                if (r.get("brokerPhone").getAsString().equals(call.param("brokerPhone", "")) && (number(r, "settleTime") > 0) == paid) {
                    JsonObject row = new JsonObject();
                    row.add("id", r.get("id"));
                    row.add("referralName", r.get("referralName"));
                    row.add("referralPhone", r.get("referralPhone"));
                    row.add("introduceTime", r.get("createTime"));
                    row.add("markTime", r.get("markTime"));
                    JsonObject gift = new JsonObject();
                    gift.add("id", r.get("giftId"));
                    gift.add("giftDesc", r.get("giftDesc"));
                    gift.add("type", r.get("giftType"));
                    row.add("gift", gift);
                    rows.add(row);
                }
            }
            return Reply.ok(toArray(after(rows, call.longParam("lastId", 0))));
        });
        server.route(HD, "/marketing/referral/commisionSettle.json", call -> {
            int settled = 0;
            for (JsonObject r : cashEarned(call.longParam("activityId", -1))) {
                if (r.get("brokerPhone").getAsString().equals(call.param("brokerPhone", "")) && number(r, "settleTime") == 0) {
                    r.addProperty("settleTime", System.currentTimeMillis());
                    settled++;
                }
            }
            return settled == 0 ? Reply.error(400, "Nothing to settle") : Reply.ok();
        });
        server.route(HD, "/marketing/referral/exportBroker.json", call -> export(call, "brokers", call.longParam("activityId", -1)));
        server.route(HD, "/marketing/referral/exportCustomer.json", call -> export(call, "referrals", call.longParam("activityId", -1)));
        server.route(HD, "/marketing/referral/exportCommisionSettlement.json", call -> export(call, "commissions", call.longParam("activityId", -1)));
    }

    private void referralFields(JsonObject a, StandInServer.Call call) {
        a.addProperty("title", call.param("title", ""));
        a.addProperty("subTitle", call.param("subTitle", ""));
        a.addProperty("startTime", call.longParam("startTime", 0));
        a.addProperty("endTime", call.longParam("endTime", 0));
        a.addProperty("topPicUrl", call.param("topPicUrl", ""));
        a.addProperty("contact", call.param("contact", ""));
        // gifts keep their ids; new ones get the next free id
        JsonArray gifts = array(call.param("gifts"));
        long next = 1;
        for (JsonElement g : gifts) {
            next = Math.max(next, number(g.getAsJsonObject(), "id") + 1);
        }
        for (JsonElement g : gifts) {
            if (number(g.getAsJsonObject(), "id") <= 0) {
                g.getAsJsonObject().addProperty("id", next++);
            }
        }
        a.add("gifts", gifts);
        a.addProperty("updateTime", System.currentTimeMillis());
    }

    private JsonObject referralDetail(JsonObject a) {
        JsonObject d = a.deepCopy();
        d.remove("visits");
        d.add("activityId", a.get("id"));
        d.add("status", a.get("open"));
        d.addProperty("browseCount", visits(a));
        d.addProperty("brokerNum", store.where("brokers", "activityId", a.get("id").getAsLong()).size());
        d.addProperty("customerNum", store.where("referrals", "activityId", a.get("id").getAsLong()).size());
        double owed = 0;
        for (JsonObject r : cashEarned(a.get("id").getAsLong())) {
            if (number(r, "settleTime") == 0) {
                owed += Double.parseDouble(r.get("giftDesc").getAsString());
            }
        }
        d.addProperty("toPayAmount", (int) owed);
        d.addProperty("url", pageUrl(a));
        d.addProperty("shareUrl", pageUrl(a));
        return d;
    }

    private static JsonObject giftOf(JsonObject a, long giftId) {
        for (JsonElement g : a.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("id").getAsLong() == giftId) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** The customers of a campaign whose broker earned a cash gift (type 1, its amount in giftDesc). */
    private List<JsonObject> cashEarned(long activityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.where("referrals", "activityId", activityId)) {
            if (number(r, "giftId") > 0 && number(r, "giftType") == 1) {
                out.add(r);
            }
        }
        return out;
    }

    private JsonObject brokerOf(JsonObject referral) {
        for (JsonObject b : store.where("brokers", "activityId", referral.get("activityId").getAsLong())) {
            if (b.get("brokerPhone").getAsString().equals(referral.get("brokerPhone").getAsString())) {
                return b;
            }
        }
        return null;
    }

    static boolean inMonth(long time, String month) {
        return month.length() >= 7 && new SimpleDateFormat("yyyy-MM").format(new Date(time)).equals(month.substring(0, 7));
    }

    /** Newest first, the 20 records after the record lastId (0: from the start). */
    static List<JsonObject> after(List<JsonObject> rows, long lastId) {
        sort(rows, "id");
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject r : rows) {
            if ((lastId <= 0 || r.get("id").getAsLong() < lastId) && page.size() < 20) {
                page.add(r);
            }
        }
        return page;
    }

    /** The switch of a vote, lucky draw or referral campaign: 1 open, 0 closed. */
    private Reply setOpen(StandInServer.Call call) {
        JsonObject a = activity(call, "activityId");
        if (a == null) {
            return Reply.error(404, "No such activity");
        }
        a.addProperty("open", call.intParam("status", 1));
        return Reply.ok();
    }

    /** How many different people (field who) took part each day, today first. */
    static JsonArray perDay(List<JsonObject> records, String who) {
        java.util.Map<String, java.util.Set<String>> days = new java.util.TreeMap<>(Collections.reverseOrder());
        days.put(today(), new java.util.HashSet<String>());
        for (JsonObject r : records) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.get("time").getAsLong()));
            if (!days.containsKey(day)) {
                days.put(day, new java.util.HashSet<String>());
            }
            days.get(day).add(r.get(who).getAsString());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, java.util.Set<String>> day : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", day.getKey());
            o.addProperty("count", day.getValue().size());
            list.add(o);
        }
        return list;
    }

    static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /* ---------------------------------------------------------------- group SMS */

    private void groupSms(StandInServer server) {
        server.route(HD, "/marketing/groupSms/receiverPage.json", call -> {
            // type 1 students, 2 classes, 0 both; the keyword matches names (any case) and mobiles
            int type = call.intParam("type", 0);
            String key = call.param("keyword", "").toLowerCase();
            int size = call.intParam("pageSize", 40);
            int from = (Math.max(call.intParam("pageNum", 1), 1) - 1) * size;
            List<JsonObject> students = new ArrayList<>();
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject st : ofCampus(call, "students")) {
                if (st.get("name").getAsString().toLowerCase().contains(key) || st.get("mobile").getAsString().contains(key)) {
                    students.add(smsStudent(st));
                }
            }
            for (JsonObject c : ofCampus(call, "smsClasses")) {
                if (c.get("name").getAsString().toLowerCase().contains(key)) {
                    classes.add(smsClass(c));
                }
            }
            JsonObject data = new JsonObject();
            data.add("students", toArray(type == 2 ? new ArrayList<JsonObject>() : students.subList(Math.min(from, students.size()), Math.min(from + size, students.size()))));
            data.add("courses", toArray(type == 1 ? new ArrayList<JsonObject>() : classes.subList(Math.min(from, classes.size()), Math.min(from + size, classes.size()))));
            data.addProperty("totalStuCount", students.size());
            data.addProperty("totalCourseCount", classes.size());
            return Reply.ok(data);
        });
        server.route(HD, "/marketing/groupSms/receivers.json", call -> {
            // The students and classes a selection stands for (all but the given ids when "all").
            JsonObject data = new JsonObject();
            List<JsonObject> students = chosen(ofCampus(call, "students"), call.param("studentIds", ""), call.intParam("allStudents", 0) == 1);
            List<JsonObject> classes = chosen(ofCampus(call, "smsClasses"), call.param("classIds", ""), call.intParam("allClasses", 0) == 1);
            List<JsonObject> s = new ArrayList<>();
            for (JsonObject st : students) {
                s.add(smsStudent(st));
            }
            List<JsonObject> c = new ArrayList<>();
            for (JsonObject cl : classes) {
                c.add(smsClass(cl));
            }
            data.add("students", toArray(s));
            data.add("courses", toArray(c));
            data.addProperty("totalStuCount", s.size());
            data.addProperty("totalCourseCount", c.size());
            return Reply.ok(data);
        });
        server.route(HD, "/marketing/groupSms/send.json", call -> {
            String content = call.param("content", "");
            if (content.trim().isEmpty()) {
                return Reply.error(400, "The message is empty");
            }
            // every chosen student, and every student of a chosen class, once
            java.util.Map<Long, JsonObject> to = new java.util.LinkedHashMap<>();
            List<String> names = new ArrayList<>();
            for (JsonObject st : chosen(ofCampus(call, "students"), call.param("studentIds", ""), call.intParam("allStudents", 0) == 1)) {
                to.put(st.get("id").getAsLong(), st);
                names.add(st.get("name").getAsString());
            }
            for (JsonObject cl : chosen(ofCampus(call, "smsClasses"), call.param("classIds", ""), call.intParam("allClasses", 0) == 1)) {
                names.add(cl.get("name").getAsString());
                for (JsonElement id : cl.getAsJsonArray("studentIds")) {
                    JsonObject st = store.get("students", id.getAsLong());
                    if (st != null) {
                        to.put(st.get("id").getAsLong(), st);
                    }
                }
            }
            if (to.isEmpty()) {
                return Reply.error(400, "Please choose the receivers");
            }
            JsonObject r = new JsonObject();
            r.add("campusId", campus(call).get("id"));
            r.addProperty("content", content);
            r.addProperty("receivers", String.join("、", names));
            JsonArray mobiles = new JsonArray();
            for (JsonObject st : to.values()) {
                JsonObject m = new JsonObject();
                m.add("id", st.get("id"));
                m.add("name", st.get("name"));
                m.add("mobile", st.get("mobile"));
                mobiles.add(m);
            }
            r.add("to", mobiles);
            r.addProperty("count", to.size());
            r.addProperty("sendTime", System.currentTimeMillis());
            store.add("groupSms", r);
            JsonObject data = new JsonObject();
            data.add("recordId", r.get("id"));
            data.addProperty("sendStatus", 0);
            data.addProperty("totalStuCount", to.size());
            data.addProperty("leftSmsCount", 1000 - sentCount(call));
            data.addProperty("localBatchSendCount", 0);
            return Reply.ok(data);
        });
        server.route(HD, "/marketing/groupSms/recordList.json", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : after(ofCampus(call, "groupSms"), call.longParam("lastId", -1))) {
                JsonObject row = r.deepCopy();
                row.remove("to");
                row.add("recordId", r.get("id"));
                rows.add(row);
            }
            return Reply.ok(toArray(rows));
        });
        server.route(HD, "/marketing/groupSms/recordDetail.json", call -> {
            JsonObject r = store.get("groupSms", call.longParam("taskId", -1));
            return r == null ? Reply.error(404, "No such message") : Reply.ok(r);
        });
        server.route(HD, "/marketing/groupSms/status.json", call -> {
            JsonObject r = store.get("groupSms", call.longParam("id", -1));
            return r == null ? Reply.error(404, "No such message") : Reply.ok();
        });
        server.route(HD, "/marketing/groupSms/receiverList.json", call -> {
            JsonObject r = store.get("groupSms", call.longParam("taskId", -1));
            return r == null ? Reply.error(404, "No such message") : Reply.ok(r.get("to"));
        });
    }

    /** The records named by a comma list of ids, or all the others when all is set. */
    private static List<JsonObject> chosen(List<JsonObject> records, String ids, boolean all) {
        java.util.Set<String> named = new java.util.HashSet<>(java.util.Arrays.asList(ids.split(",")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            if (named.contains(r.get("id").getAsString()) != all) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject smsStudent(JsonObject st) {
        JsonObject o = new JsonObject();
        o.add("id", st.get("id"));
        o.add("name", st.get("name"));
        o.add("mobile", st.get("mobile"));
        o.addProperty("avatarUrl", "");
        return o;
    }

    private static JsonObject smsClass(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("name", c.get("name"));
        o.addProperty("totalCount", c.getAsJsonArray("studentIds").size());
        return o;
    }

    private int sentCount(StandInServer.Call call) {
        int n = 0;
        for (JsonObject r : ofCampus(call, "groupSms")) {
            n += r.get("count").getAsInt();
        }
        return n;
    }

    /* ---------------------------------------------------------------- batch WeChat articles */

    private void articles(StandInServer server) {
        server.route(HD, "/marketing/article/typeList.json", call -> {
            JsonElement types = store.setting("articleTypes");
            return Reply.ok(types == null ? new JsonArray() : types);
        });
        server.route(HD, "/marketing/article/articleList.json", call -> {
            // the articles of the tab's type (0: every type), 20 a page
            long type = call.longParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.list("articles")) {
                if (type <= 0 || a.get("type").getAsLong() == type) {
                    rows.add(a);
                }
            }
            int pageNum = Math.max(call.intParam("pageNum", 1), 1);
            return Reply.ok(toArray(rows.subList(Math.min((pageNum - 1) * 20, rows.size()), Math.min(pageNum * 20, rows.size()))));
        });
        server.route(HD, "/marketing/article/materialList.json", call -> {
            // The campus's WeChat news materials, newest first.
            List<JsonObject> rows = ofCampus(call, "wechatMaterials");
            sort(rows, "updateTime");
            return Reply.page(null, rows, call);
        });
        server.route(HD, "/marketing/article/materialDetail.json", call -> {
            for (JsonObject m : ofCampus(call, "wechatMaterials")) {
                if (m.get("mediaId").getAsString().equals(call.param("sceneId", ""))) {
                    return Reply.ok(m);
                }
            }
            return Reply.error(404, "No such material");
        });
        server.route(HD, "/marketing/article/send.json", call -> {
            // Sends one news material to the campus account's followers.
            JsonObject material = null;
            for (JsonObject m : ofCampus(call, "wechatMaterials")) {
                if (m.get("mediaId").getAsString().equals(call.param("mediaId", ""))) {
                    material = m;
                }
            }
            if (material == null) {
                return Reply.error(404, "No such material");
            }
            JsonObject sent = new JsonObject();
            sent.add("campusId", campus(call).get("id"));
            sent.add("mediaId", material.get("mediaId"));
            sent.addProperty("mediaType", call.intParam("mediaType", 0));
            sent.addProperty("time", System.currentTimeMillis());
            return Reply.ok(store.add("articleSends", sent));
        });
        server.route(HD, "/marketing/article/share.json", call -> {
            for (JsonObject a : store.list("articles")) {
                if (a.get("articleId").getAsString().equals(call.param("sceneId", ""))) {
                    JsonObject d = new JsonObject();
                    d.add("title", a.get("title"));
                    d.add("content", a.get("introduction"));
                    d.add("imageUrl", a.get("thumbNail"));
                    d.add("shareUrl", a.get("detailUrl"));
                    return Reply.ok(d);
                }
            }
            return Reply.error(404, "No such article");
        });
    }

    /* ---------------------------------------------------------------- groupons */

    private void groupons(StandInServer server) {
        server.route(SCHOOL, "/market/groupon/activity/page", call -> {
            List<JsonObject> rows = ofCampus(call, "groupons");
            sort(rows, "createTime");
            int size = call.intParam("pageSize", 20);
            int pageNum = Math.max(call.intParam("pageNum", 1), 1);
            JsonObject data = new JsonObject();
            data.add("records", toArray(rows.subList(Math.min((pageNum - 1) * size, rows.size()), Math.min(pageNum * size, rows.size()))));
            data.addProperty("current", pageNum);
            data.addProperty("total", rows.size());
            data.addProperty("pages", (rows.size() + size - 1) / size);
            return Reply.ok(data);
        });
        server.route(SCHOOL, "/market/groupon/activity/setStatus", call -> {
            JsonObject g = store.get("groupons", call.longParam("id", -1));
            if (g == null || g.get("campusId").getAsLong() != campus(call).get("id").getAsLong()) {
                return Reply.error(404, "No such groupon");
            }
            if (g.get("status").getAsInt() == 3) {
                return Reply.error(400, "The groupon is already closed");
            }
            g.addProperty("status", call.intParam("status", 3));
            return Reply.ok();
        });
    }

    /* ---------------------------------------------------------------- WeChat school messages */

    private void schoolMessages(StandInServer server) {
        server.route(HD, "/schoolMsg/banner.json", call -> {
            JsonElement banner = store.setting("schoolMsgBanner");
            return Reply.ok(banner == null ? new JsonObject() : banner);
        });
        server.route(HD, "/schoolMsg/record/list.json", call -> {
            List<JsonObject> rows = ofCampus(call, "schoolMessages");
            sort(rows, "createTime");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : rows) {
                out.add(messageRow(m));
            }
            return Reply.page(null, out, call);
        });
        server.route(HD, "/schoolMsg/generateViewUrl.json", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("viewUrl", "http://" + HD + "/schoolMsg/view?msgType=" + call.param("msgType", "0")
                    + "&subject=" + java.net.URLEncoder.encode(call.param("subject", ""), "UTF-8"));
            return Reply.ok(data);
        });
        server.route(HD, "/schoolMsg/send.json", call -> {
            JsonObject m = new JsonObject();
            m.add("campusId", campus(call).get("id"));
            m.addProperty("msgType", call.intParam("msgType", 0));
            m.addProperty("receiverType", call.intParam("receiverType", 1));
            m.addProperty("subject", call.param("subject", ""));
            m.addProperty("content", call.param("content", ""));
            m.addProperty("catalog", call.param("catalog", ""));
            m.add("sender", account.staffOf(call).get("name"));
            m.addProperty("createTime", System.currentTimeMillis());
            m.addProperty("audioLength", call.intParam("audioLength", 0));
            m.addProperty("audioStorageId", call.longParam("audioStorageId", 0));
            JsonArray pictures = new JsonArray();
            for (JsonElement id : array(call.param("picStorageIds"))) {
                JsonObject p = new JsonObject();
                p.add("orgStorageId", id);
                pictures.add(p);
            }
            m.add("pictures", pictures);
            // The receivers: the chosen students, the students of the chosen classes, or fans.
            JsonArray receivers = new JsonArray();
            for (JsonElement id : array(call.param("studentIds"))) {
                JsonObject s = store.get("students", id.getAsLong());
                if (s != null) {
                    receivers.add(receiver(s));
                }
            }
            for (JsonElement status : array(call.param("studentGroupIds"))) {
                // a group of students: those in one lesson status
                for (JsonObject s : ofCampus(call, "students")) {
                    if (s.get("lessonStatus").getAsLong() == status.getAsLong()) {
                        receivers.add(receiver(s));
                    }
                }
            }
            for (JsonElement classId : array(call.param("classIds"))) {
                for (JsonObject s : store.list("students")) {
                    if (s.has("classIds") && array(s.get("classIds").toString()).contains(classId)) {
                        receivers.add(receiver(s));
                    }
                }
            }
            for (JsonElement openId : array(call.param("openIds"))) {
                JsonObject fan = new JsonObject();
                fan.add("openId", openId);
                fan.addProperty("viewed", false);
                receivers.add(fan);
            }
            m.add("receivers", receivers);
            store.add("schoolMessages", m);
            m.add("messageId", m.get("id"));
            return Reply.ok(messageRow(m));
        });
        server.route(HD, "/schoolMsg/listWithSchoolMsgViewStatus.json", call -> {
            JsonObject m = store.get("schoolMessages", call.longParam("messageId", -1));
            if (m == null) {
                return Reply.error(404, "No such message");
            }
            boolean viewed = call.intParam("viewStatus", 0) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : m.getAsJsonArray("receivers")) {
                if (r.getAsJsonObject().has("studentId") && r.getAsJsonObject().get("viewed").getAsBoolean() == viewed) {
                    rows.add(r.getAsJsonObject());
                }
            }
            return Reply.page(null, rows, call);
        });
        server.route(HD, "/schoolMsg/viewStatics.json", call -> {
            JsonObject m = store.get("schoolMessages", call.longParam("messageId", -1));
            if (m == null) {
                return Reply.error(404, "No such message");
            }
            JsonObject data = new JsonObject();
            data.addProperty("viewCount", read(m));
            data.addProperty("unviewCount", m.getAsJsonArray("receivers").size() - read(m));
            return Reply.ok(data);
        });
    }

    private static JsonObject receiver(JsonObject student) {
        JsonObject r = new JsonObject();
        r.add("studentId", student.get("id"));
        r.add("name", student.get("name"));
        r.add("initial", student.get("initial"));
        r.addProperty("avatarUrl", "");
        r.addProperty("viewed", false);
        return r;
    }

    private static int read(JsonObject message) {
        int read = 0;
        for (JsonElement r : message.getAsJsonArray("receivers")) {
            if (r.getAsJsonObject().get("viewed").getAsBoolean()) {
                read++;
            }
        }
        return read;
    }

    /** A sent message as the record list shows it, with its counts worked out. */
    private static JsonObject messageRow(JsonObject m) {
        JsonObject row = m.deepCopy();
        row.remove("receivers");
        row.add("messageId", m.get("id"));
        row.addProperty("picCount", m.getAsJsonArray("pictures").size());
        row.addProperty("receiverSize", m.getAsJsonArray("receivers").size());
        row.addProperty("readSize", read(m));
        row.addProperty("canForward", true);
        row.addProperty("viewUrl", "http://" + HD + "/schoolMsg/view?messageId=" + m.get("id").getAsLong());
        return row;
    }

    /* ---------------------------------------------------------------- helpers */

    JsonObject campus(StandInServer.Call call) {
        return account.campusOf(call);
    }

    List<JsonObject> ofCampus(StandInServer.Call call, String collection) {
        return store.where(collection, "campusId", campus(call).get("id").getAsLong());
    }

    /** Sorts the records by a numeric field, largest first. */
    static void sort(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(number(b, field), number(a, field));
            }
        });
    }

    static long number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    /** A JSON array sent as a parameter ("[1,2]"); empty when absent or not an array. */
    static JsonArray array(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
