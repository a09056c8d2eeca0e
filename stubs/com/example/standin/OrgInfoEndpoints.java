/*
 * Stand-in for the org info back-end on the OrgBaseInfoApi test host (test-wx.school-platform.example):
 * the "Me" tab's org info (/orginfo/base.json: short name, phone, share text, logo, site) and the
 * org QR code info (/orginfo/qrcode.json), from the caller's org in the seed's "orgs". An org
 * without a phone number asks for one to be bound before its QR code is shown (needToBind).
 */
package com.example.standin;

import com.google.gson.JsonObject;

public final class OrgInfoEndpoints implements StandInServer.Endpoints {
    static final String HOST = "test-wx.school-platform.example";

    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(HOST, "/orginfo/base.json", call -> {
            JsonObject org = account.orgOf(call);
            JsonObject data = new JsonObject();
            data.add("id", org.get("id"));
            data.add("name", org.get("name"));
            data.add("shortName", org.get("shortName"));
            data.add("telephone", org.get("telephone"));
            data.add("extension", org.get("extension"));
            data.add("logo", org.get("logo"));
            data.add("introduce", org.get("introduce"));
            data.add("murl", org.get("murl"));
            return Reply.ok(data);
        });
        server.route(HOST, "/orginfo/qrcode.json", call -> {
            JsonObject org = account.orgOf(call);
            JsonObject campus = account.campusOf(call);
            JsonObject data = new JsonObject();
            data.add("qrCodeUrl", org.get("qrCodeUrl"));
            data.add("name", org.get("name"));
            data.add("shortName", org.get("shortName"));
            data.add("siteUrl", org.get("murl"));
            data.add("orgId", org.get("id"));
            data.add("orgNumber", campus.get("number"));
            data.add("txNumber", org.get("txNumber"));
            data.addProperty("needToBind", org.get("telephone").getAsString().isEmpty() ? 1 : 0);
            return Reply.ok(data);
        });
    }
}
