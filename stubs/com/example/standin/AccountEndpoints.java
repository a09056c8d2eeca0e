/*
 * Stand-in for the account back-end (sign-in only, nothing more): login with the seeded mobile
 * and password, the org/campus list (a staff record with "orgIds" works in several orgs), auth
 * info, login info, SMS codes (no SMS is sent: a code request is recorded in "smsCodes" and the
 * seed's smsCode is then right for that number), password reset, pay password, trial
 * applications (one per mobile number), web logins by QR code and the account's avatar, campus
 * logo and org start-up page, on the test hosts the account API classes use
 * (LoginApi / ExperienceInfoApi: test-m.campus-app.example, AccountAuthApi: test-m.eduapp.example,
 * AccountInfoApi / OrgAccountApi / ExperienceApi (WebBaseApi): test-m.service.example,
 * PayPasswordApi: test-api.example; the experience paths answer on any host).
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
    public static final long WRONG_CODE = 2000000102L;
    public static final String WRONG_CODE_MSG = "Wrong verification code";
    public static final long NOT_SIGNED_IN = 2000000103L;
    /** data.code of a trial application the server turns down (TXAApplyExperienceNumberModel). */
    static final long TRIAL_LIMITED = 5100;

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        server.route(CAMPUS_APP, "/app/tx/login.json", this::login);
        // The org list of the signed-in staff: without a token nobody is signed in (after login
        // the app uses the list the login answered).
        server.route(CAMPUS_APP, "/app/tx/select.json", call -> tokenIds(call) == null
                ? Reply.error(NOT_SIGNED_IN, "Please log in first") : Reply.ok(orgList(staffOf(call))));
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
            JsonObject org = orgOf(call);
            org.addProperty("logo", call.param("orgLogo", ""));
            org.addProperty("name", call.param("initOrgName", org.get("name").getAsString()));
            org.addProperty("slogan", call.param("orgSlogan", ""));
            return Reply.ok();
        });
        server.route(SERVICE, "/orgInit/reportHasSetUp.json", call -> {
            orgOf(call).addProperty("initInfoFlag", 1);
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
        String mobile = call.param("mobile", "");
        JsonObject sent = new JsonObject();
        sent.addProperty("mobile", mobile.isEmpty() ? staffOf(call).get("mobile").getAsString() : mobile);
        sent.addProperty("time", System.currentTimeMillis());
        store.add("smsCodes", sent);
        return Reply.ok();
    }

    /** A code is right when one was sent to the mobile number and it is the seed's smsCode. */
    private boolean codeChecks(String mobile, String code) {
        return !store.where("smsCodes", "mobile", mobile == null ? "" : mobile).isEmpty() && smsCode().equals(code);
    }

    private Reply resetPassword(StandInServer.Call call) {
        JsonObject staff = staffByMobile(call.param("mobile"));
        if (staff == null) {
            return Reply.error(WRONG_PASSWORD, "No account with this mobile number");
        }
        if (!codeChecks(call.param("mobile"), call.param("code"))) {
            return Reply.error(WRONG_CODE, WRONG_CODE_MSG);
        }
        staff.addProperty("password", call.param("password", ""));
        return Reply.ok();
    }

    private Reply savePayPassword(StandInServer.Call call) {
        JsonObject staff = staffOf(call);
        if (!codeChecks(staff.get("mobile").getAsString(), call.param("code"))) {
            return Reply.error(WRONG_CODE, WRONG_CODE_MSG);
        }
        staff.addProperty("payPassword", call.param("password", ""));
        return Reply.ok();
    }

    /**
     * Stores the trial application (the fields ExperienceApi.saveApply sends). A mobile number
     * that has applied before gets data.code TRIAL_LIMITED with a message and the service phone,
     * which the app shows instead of its success toast.
     */
    private Reply saveApply(StandInServer.Call call) {
        if (!codeChecks(call.param("mobile"), call.param("code"))) {
            return Reply.error(WRONG_CODE, WRONG_CODE_MSG);
        }
        JsonObject data = new JsonObject();
        if (!store.where("trialApplications", "mobile", call.param("mobile", "")).isEmpty()) {
            data.addProperty("code", TRIAL_LIMITED);
            data.addProperty("message", "This mobile number has already applied for a trial account");
            data.add("phone", store.setting("servicePhone"));
            return Reply.ok(data);
        }
        JsonObject application = new JsonObject();
        for (String field : new String[]{"orgName", "mobile", "province", "provinceId", "city", "cityId", "latitude", "longitude", "source"}) {
            if (call.param(field) != null) {
                application.addProperty(field, call.param(field));
            }
        }
        application.addProperty("time", System.currentTimeMillis());
        store.add("trialApplications", application);
        return Reply.ok(data);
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
        JsonObject org = store.get("orgs", campus.get("orgId").getAsLong());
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
        JsonArray orgs = new JsonArray();
        for (long orgId : orgIdsOf(staff)) {
            orgs.add(orgEntry(staff, store.get("orgs", orgId)));
        }
        return orgs;
    }

    /** The staff's orgs: "orgIds" when the staff works in several, else its "orgId". */
    static long[] orgIdsOf(JsonObject staff) {
        if (staff.has("orgIds") && staff.get("orgIds").isJsonArray()) {
            JsonArray ids = staff.getAsJsonArray("orgIds");
            long[] out = new long[ids.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = ids.get(i).getAsLong();
            }
            return out;
        }
        return new long[]{staff.get("orgId").getAsLong()};
    }

    /** The org of the caller's campus. */
    JsonObject orgOf(StandInServer.Call call) {
        return store.get("orgs", campusOf(call).get("orgId").getAsLong());
    }

    private JsonObject orgEntry(JsonObject staff, JsonObject org) {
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
        return o;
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
            JsonObject org = store.get("orgs", orgIdsOf(staffOf(call))[0]);
            campus = store.get("campuses", org.get("masterCampusId").getAsLong());
        }
        return campus;
    }

    private String smsCode() {
        JsonElement code = store.setting("smsCode");
        return code == null ? "" : code.getAsString();
    }
}
