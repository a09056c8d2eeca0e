/*
 * Stand-in for the account back-end (sign-in only, nothing more): login with the seeded mobile
 * and password, the org/campus list, auth info, login info, SMS codes, password reset, pay
 * password, trial applications, web logins by QR code and the account's avatar, campus logo and
 * org start-up page, on the test hosts the account API classes use
 * (AccountApi3 / ExperienceInfoApi: test-m.campus-app.example, AccountApi2: test-m.eduapp.example,
 * AccountInfoApi / CampusApi2 (WebBaseApi): test-m.service.example, PayPasswordApi: test-api.example; the
 * ExperienceApi host is not in the code, so its paths answer on any host).
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class AccountEndpoints implements StandInServer.Endpoints {
    static final String CAMPUS_APP = "test-m.campus-app.example";
    static final String EDUAPP = "test-m.eduapp.example";
    static final String SERVICE = "test-m.service.example";
    static final String API = "test-api.example";

    /** The code the app shows for a wrong mobile number or password. */
    public static final long WRONG_PASSWORD = 2000000101L;
    public static final String WRONG_PASSWORD_MSG = "Wrong mobile number or password";
    static final long WRONG_CODE = 2000000102L;

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        server.route(CAMPUS_APP, "/app/tx/login.json", this::login);
        server.route(CAMPUS_APP, "/app/tx/select.json", call -> Reply.ok(orgList(staffOf(call))));
        server.route(CAMPUS_APP, "/app/tx/forgotpwd/code.do", call -> staffByMobile(call.param("mobile")) == null
                ? Reply.error(WRONG_PASSWORD, "No account with this mobile number") : sendCode(call));
        server.route(CAMPUS_APP, "/app/tx/forgotpwd/modify.do", this::resetPassword);
        server.route(CAMPUS_APP, "/app/tx/code.json", this::sendCode);
        server.route(EDUAPP, "/app/tx/account/getAuth.json", this::authInfo);
        server.route(EDUAPP, "/app/tx/newAuthToken.json", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("Auth-Token", token(staffOf(call), campusOf(call)));
            return Reply.ok(data);
        });
        server.route(SERVICE, "/account/info.json", this::loginInfo);
        server.route(SERVICE, "/account/credentialAvatar.json", call -> {
            staffOf(call).addProperty("avatar", call.param("avatar", ""));
            return Reply.ok();
        });
        server.route(SERVICE, "/account/campusLogo.json", call -> {
            campusOf(call).addProperty("logo", call.param("avatar", ""));
            return Reply.ok();
        });
        server.route(SERVICE, "/orgInit/saveStartUpPageInfo.json", call -> {
            JsonObject org = store.get("orgs", staffOf(call).get("orgId").getAsLong());
            org.addProperty("logo", call.param("orgLogo", ""));
            org.addProperty("name", call.param("initOrgName", org.get("name").getAsString()));
            org.addProperty("slogan", call.param("orgSlogan", ""));
            return Reply.ok();
        });
        server.route(SERVICE, "/orgInit/reportHasSetUp.json", call -> {
            store.get("orgs", staffOf(call).get("orgId").getAsLong()).addProperty("initInfoFlag", 1);
            return Reply.ok();
        });
        server.route(API, "/app/tx/paypwd/savePayPwd.json", this::savePayPassword);
        server.route(CAMPUS_APP, "/app/tx/qrLogin/scan.json", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("qrid", call.param("qrid", ""));
            return Reply.ok(data);
        });
        server.route(CAMPUS_APP, "/app/tx/qrLogin/confirm.json", call -> {
            JsonObject login = new JsonObject();
            login.addProperty("qrid", call.param("qrid", ""));
            login.add("staffId", staffOf(call).get("id"));
            login.addProperty("time", System.currentTimeMillis());
            return Reply.ok(store.add("qrLogins", login));
        });
        server.route("*", "/app/tx/experience/display.json", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("display", 0);
            return Reply.ok(data);
        });
        server.route("*", "/app/tx/experience/getExtraInfo.json", call -> Reply.ok());
        server.route("*", "/app/tx/experience/saveApply.json", this::saveApply);
    }

    private Reply login(StandInServer.Call call) {
        JsonObject staff = staffByMobile(call.param("mobile"));
        if (staff == null || !staff.get("password").getAsString().equals(call.param("password"))) {
            return Reply.error(WRONG_PASSWORD, WRONG_PASSWORD_MSG);
        }
        return Reply.ok(orgList(staff));
    }

    private Reply sendCode(StandInServer.Call call) {
        // The stand-in sends no SMS: the code is the seed's smsCode. Without a mobile number
        // (type 2, the signed-in staff's own) the code goes to the caller's account.
        if (call.param("mobile", "").isEmpty() && !"2".equals(call.param("type"))) {
            return Reply.error(WRONG_CODE, "Please enter the mobile number");
        }
        return Reply.ok();
    }

    private Reply resetPassword(StandInServer.Call call) {
        JsonObject staff = staffByMobile(call.param("mobile"));
        if (staff == null) {
            return Reply.error(WRONG_PASSWORD, "No account with this mobile number");
        }
        if (!smsCode().equals(call.param("code"))) {
            return Reply.error(WRONG_CODE, "Wrong verification code");
        }
        staff.addProperty("password", call.param("password", ""));
        return Reply.ok();
    }

    private Reply savePayPassword(StandInServer.Call call) {
        if (!smsCode().equals(call.param("code"))) {
            return Reply.error(WRONG_CODE, "Wrong verification code");
        }
        staffOf(call).addProperty("payPassword", call.param("password", ""));
        return Reply.ok();
    }

    private Reply saveApply(StandInServer.Call call) {
        if (!smsCode().equals(call.param("code"))) {
            return Reply.error(WRONG_CODE, "Wrong verification code");
        }
        return Reply.ok(store.add("trialApplications", Store.toJson(call.params)));
    }

    private Reply authInfo(StandInServer.Call call) {
        JsonObject staff = staffOf(call);
        JsonObject data = new JsonObject();
        data.add("role", staff.get("role"));
        data.add("roleName", staff.get("roleName"));
        data.add("vipName", staff.get("vipName"));
        JsonArray permissions = new JsonArray();
        JsonElement tags = store.setting("permissions");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement tag : tags.getAsJsonArray()) {
                JsonObject p = new JsonObject();
                p.add("tag", tag);
                p.addProperty("type", 0); // TXPermissionModel.TYPE_USABLE
                permissions.add(p);
            }
        }
        data.add("hasPermissions", permissions);
        return Reply.ok(data);
    }

    private Reply loginInfo(StandInServer.Call call) {
        JsonObject staff = staffOf(call);
        JsonObject campus = campusOf(call);
        JsonObject org = store.get("orgs", staff.get("orgId").getAsLong());
        List<JsonObject> campuses = store.where("campuses", "orgId", org.get("id").getAsLong());

        JsonObject s = new JsonObject();
        s.add("id", staff.get("id"));
        s.add("name", staff.get("name"));
        s.add("avatar", staff.get("avatar"));
        s.add("accountType", staff.get("accountType"));
        s.add("mobile", staff.get("mobile"));
        s.add("staffCampusId", campus.get("id"));
        s.addProperty("status", 0);
        s.addProperty("switchCampusFlag", campuses.size() > 1 ? 1 : 0);
        JsonObject o = new JsonObject();
        o.add("id", org.get("id"));
        o.add("name", org.get("name"));
        o.add("logo", org.get("logo"));
        o.add("slogan", org.get("slogan"));
        o.add("initInfoFlag", org.get("initInfoFlag"));
        JsonObject c = new JsonObject();
        c.add("id", campus.get("id"));
        c.add("name", campus.get("name"));
        c.add("logo", campus.get("logo"));
        c.add("mSiteUrl", campus.get("homePage"));
        c.add("number", campus.get("number"));
        JsonObject group = new JsonObject();
        group.add("id", org.get("id"));
        group.add("name", org.get("name"));
        group.addProperty("campusCount", campuses.size());

        JsonObject data = new JsonObject();
        data.add("staff", s);
        data.add("org", o);
        data.add("campus", c);
        data.add("campusGroup", group);
        return Reply.ok(data);
    }

    /** The org list as TXAOrgModel.modelWithJson reads it, one entry per org of the staff. */
    private JsonArray orgList(JsonObject staff) {
        JsonObject org = store.get("orgs", staff.get("orgId").getAsLong());
        List<JsonObject> campuses = store.where("campuses", "orgId", org.get("id").getAsLong());
        JsonObject o = new JsonObject();
        o.add("staffId", staff.get("id"));
        o.add("txAccountId", org.get("id"));
        o.add("txAccountOrgName", org.get("name"));
        o.add("txAccountOrgLogo", org.get("logo"));
        o.add("txAccountOrgSlogan", org.get("slogan"));
        o.add("txAccountOrgCity", org.get("city"));
        o.add("userAccountName", staff.get("name"));
        o.add("userAccountAvatar", staff.get("avatar"));
        o.add("userAccountMobile", staff.get("mobile"));
        o.add("initTxOrgInfo", org.get("initInfoFlag"));
        o.add("masterCampusOrgId", org.get("masterCampusId"));
        JsonArray list = new JsonArray();
        for (JsonObject campus : campuses) {
            JsonObject c = new JsonObject();
            c.addProperty("authToken", token(staff, campus));
            c.addProperty("newAuthToken", token(staff, campus));
            c.add("campusName", campus.get("name"));
            c.add("campusLogo", campus.get("logo"));
            c.add("campusCity", campus.get("city"));
            c.add("campusOrgId", campus.get("id"));
            c.add("campusOrgNumber", campus.get("number"));
            c.add("txCascadeId", campus.get("cascadeId"));
            c.add("dataAccountType", staff.get("accountType"));
            c.add("homePage", campus.get("homePage"));
            c.addProperty("groupCampusCount", campuses.size());
            c.add("mpQrCodeUrl", campus.get("mpQrCodeUrl"));
            list.add(c);
        }
        o.add("loginCampusList", list);
        JsonArray orgs = new JsonArray();
        orgs.add(o);
        return orgs;
    }

    static String token(JsonObject staff, JsonObject campus) {
        return "standin-" + staff.get("id").getAsLong() + "-" + campus.get("id").getAsLong();
    }

    private JsonObject staffByMobile(String mobile) {
        List<JsonObject> found = store.where("staff", "mobile", mobile == null ? "" : mobile);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The token sent as auth_token or Auth-Token, split into its staff and campus ids. */
    private long[] tokenIds(StandInServer.Call call) {
        String token = call.param("auth_token");
        if (token == null || token.isEmpty()) {
            token = call.header("Auth-Token");
        }
        if (token != null && token.startsWith("standin-")) {
            String[] parts = token.split("-");
            if (parts.length == 3) {
                try {
                    return new long[]{Long.parseLong(parts[1]), Long.parseLong(parts[2])};
                } catch (NumberFormatException ignored) {
                    // not one of ours
                }
            }
        }
        return null;
    }

    /** The caller's staff record, from the token; the first seeded staff when there is none. */
    JsonObject staffOf(StandInServer.Call call) {
        long[] ids = tokenIds(call);
        JsonObject staff = ids == null ? null : store.get("staff", ids[0]);
        return staff != null ? staff : store.list("staff").get(0);
    }

    /** The caller's campus: the Campus-Id header, else the token's, else the org's main campus. */
    JsonObject campusOf(StandInServer.Call call) {
        JsonObject campus = null;
        String header = call.header("Campus-Id");
        if (header != null) {
            try {
                campus = store.get("campuses", Long.parseLong(header.trim()));
            } catch (NumberFormatException ignored) {
                // fall through
            }
        }
        long[] ids = tokenIds(call);
        if (campus == null && ids != null) {
            campus = store.get("campuses", ids[1]);
        }
        if (campus == null) {
            JsonObject org = store.get("orgs", staffOf(call).get("orgId").getAsLong());
            campus = store.get("campuses", org.get("masterCampusId").getAsLong());
        }
        return campus;
    }

    private String smsCode() {
        JsonElement code = store.setting("smsCode");
        return code == null ? "" : code.getAsString();
    }
}
