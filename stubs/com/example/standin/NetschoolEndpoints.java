/*
 * Stand-in for the mini website back-end on the OrgInfoApi test host (WechatApi:
 * test-wx.api.example): the caller's org as the mini website shows and shares it
 * (/orginfo/base.json: short name, phone, logo, introduction, site), its basic info
 * (/orginfo/get.json, /orginfo/update.json: logo by the storage id of an uploaded file, whose URL
 * UploadEndpoints keeps; introduction; tags separated by spaces; address as JSON), kept on the
 * org's record in the seed's "orgs"; and its photo album (/orginfo/photo/list.json, add.json with
 * the storage id of an uploaded picture, delete.json with comma-separated ids), kept per org in
 * the seed's "photos" ({orgId, orgStorageId, link}). On the WxApi test host (test-wx.example), the
 * pages of the online school's courses ("siteCourses"), activities ("siteActivities") and the
 * campus's teachers ("teachers", as the site shows them: name, avatar and the link of their page)
 * that the web pages' link pickers list.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

public final class NetschoolEndpoints implements StandInServer.Endpoints {
    static final String HOST = "test-wx.api.example";
    static final String WX = "test-wx.example";

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(HOST, "/orginfo/base.json", call -> {
            JsonObject org = account.orgOf(call);
            JsonObject data = new JsonObject();
            for (String field : new String[]{"shortName", "telephone", "extension", "logo", "murl", "introduce"}) {
                data.add(field, org.get(field));
            }
            return Reply.ok(data);
        });
        server.route(HOST, "/orginfo/get.json", call -> {
            JsonObject org = account.orgOf(call);
            JsonObject data = new JsonObject();
            data.add("logoStorageId", org.get("logoStorageId"));
            data.add("logoUrl", org.get("logo"));
            data.add("introduce", org.get("introduce"));
            data.add("tags", org.get("tags"));
            data.add("addressDetail", org.get("addressDetail"));
            return Reply.ok(data);
        });
        server.route(HOST, "/orginfo/update.json", call -> {
            JsonObject org = account.orgOf(call);
            long logoId = call.longParam("logoStorageId", -1);
            JsonObject logo = store.get("uploadedFiles", logoId);
            if (logo != null) {
                org.add("logoStorageId", logo.get("id"));
                org.add("logo", logo.get("url"));
            } else if (logoId != org.get("logoStorageId").getAsLong()) {
                return Reply.error(400, "No such logo file");
            }
            org.addProperty("introduce", call.param("introduce", ""));
            org.addProperty("tags", call.param("tags", ""));
            if (call.param("addressDetail") != null) {
                org.add("addressDetail", new JsonParser().parse(call.param("addressDetail")));
            }
            return Reply.ok();
        });
        server.route(HOST, "/orginfo/photo/list.json", call -> {
            JsonArray photos = new JsonArray();
            for (JsonObject photo : store.where("photos", "orgId", orgId(call))) {
                photos.add(photo);
            }
            return Reply.ok(photos);
        });
        server.route(HOST, "/orginfo/photo/add.json", call -> {
            JsonObject file = store.get("uploadedFiles", call.longParam("storageId", -1));
            if (file == null) {
                return Reply.error(400, "No such picture");
            }
            JsonObject photo = new JsonObject();
            photo.add("orgId", account.orgOf(call).get("id"));
            photo.add("orgStorageId", file.get("id"));
            photo.add("link", file.get("url"));
            return Reply.ok(store.add("photos", photo));
        });
        server.route(HOST, "/orginfo/photo/delete.json", call -> {
            List<String> ids = Arrays.asList(call.param("ids", "").split(","));
            for (JsonObject photo : store.where("photos", "orgId", orgId(call))) {
                if (ids.contains(photo.get("id").getAsString())) {
                    store.delete("photos", photo.get("id").getAsLong());
                }
            }
            return Reply.ok();
        });
        server.route(WX, "/course/list.json", call -> Reply.page("list", store.where("siteCourses", "orgId", orgId(call)), call));
        server.route(WX, "/activity/list.json", call -> Reply.page("list", store.where("siteActivities", "orgId", orgId(call)), call));
        server.route(WX, "/teacher/list.json", call -> {
            String site = account.orgOf(call).get("murl").getAsString();
            List<JsonObject> cards = new java.util.ArrayList<>();
            for (JsonObject teacher : store.where("teachers", "campusId", account.campusOf(call).get("id").getAsLong())) {
                JsonObject card = new JsonObject();
                card.add("number", teacher.get("id"));
                card.add("userId", teacher.get("id"));
                card.add("teacherName", teacher.get("name"));
                card.add("avatar", teacher.get("avatar"));
                card.addProperty("link", site + "/teacher/" + teacher.get("id").getAsLong());
                cards.add(card);
            }
            return Reply.page("list", cards, call);
        });
    }

    private long orgId(StandInServer.Call call) {
        return account.orgOf(call).get("id").getAsLong();
    }
}
