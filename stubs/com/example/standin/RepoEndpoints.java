/*
 * Stand-in for the file repository back-end (FileApi, "/common/file/*" on the school-service
 * host): the organisation's repositories, the folders and files in each, a search by name over
 * them all, and the breadcrumbs from a folder up to its repository. Nodes are the seed's repoFiles:
 * type 0 a repository, 1 a folder, 2 a file with its stored object (storageVO: type 2 image,
 * 3 audio, 4 video); repoId names the repository a node is in, pid its folder (0: the top).
 * Pages are answered as the app's TXPageModel reads them: records, current, total, pages.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class RepoEndpoints implements StandInServer.Endpoints {
    static final String SCHOOL = ModuleHomeEndpoints.SCHOOL;
    static final String FILES = "repoFiles";

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        String f = "/common/file";
        server.route(SCHOOL, f + "/pageRepo", call -> page(sorted(store.where(FILES, "type", 0),
                call.param("orderField", "updateTime"), call.intParam("orderType", 2)), call));
        server.route(SCHOOL, f + "/pageFileNode", call -> {
            long repoId = call.longParam("repoId", -1);
            long pid = call.longParam("pid", 0);
            String name = call.param("name", "").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : store.where(FILES, "repoId", repoId)) {
                if (n.get("type").getAsInt() != 0 && n.get("pid").getAsLong() == pid
                        && n.get("name").getAsString().toLowerCase().contains(name)) {
                    out.add(n);
                }
            }
            return page(sorted(out, call.param("orderField", "updateTime"), call.intParam("orderType", 2)), call);
        });
        server.route(SCHOOL, f + "/queryFileRepoNode", call -> {
            String name = call.param("name", "").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : store.list(FILES)) {
                if (n.get("type").getAsInt() == 2 && !name.isEmpty() && n.get("name").getAsString().toLowerCase().contains(name)) {
                    out.add(n);
                }
            }
            return page(sorted(out, "name", 1), call);
        });
        server.route(SCHOOL, f + "/getBreadcrumbs", call -> {
            // From the folder pid up to the repository, each with its level (the repository is 0).
            List<JsonObject> chain = new ArrayList<>();
            JsonObject n = store.get(FILES, call.longParam("pid", 0));
            while (n != null) {
                chain.add(0, n);
                n = n.get("pid").getAsLong() > 0 ? store.get(FILES, n.get("pid").getAsLong()) : null;
            }
            JsonObject repo = store.get(FILES, call.longParam("repoId", -1));
            if (repo == null) {
                return Reply.error(404, "No such repository");
            }
            chain.add(0, repo);
            JsonArray out = new JsonArray();
            for (int i = 0; i < chain.size(); i++) {
                JsonObject r = new JsonObject();
                r.addProperty("id", chain.get(i).get("id").getAsLong());
                r.addProperty("name", chain.get(i).get("name").getAsString());
                r.addProperty("level", i);
                out.add(r);
            }
            return Reply.ok(out);
        });
    }

    /** orderType 1: ascending, 2: descending; by name or by updateTime. */
    private static List<JsonObject> sorted(List<JsonObject> nodes, String field, int orderType) {
        Comparator<JsonObject> by = "name".equals(field)
                ? Comparator.comparing((JsonObject n) -> n.get("name").getAsString())
                : Comparator.comparingLong((JsonObject n) -> n.get("updateTime").getAsLong());
        nodes.sort(orderType == 2 ? by.reversed() : by);
        return nodes;
    }

    private static Reply page(List<JsonObject> all, StandInServer.Call call) {
        Reply r = Reply.page("records", all, call);
        JsonObject data = (JsonObject) r.data;
        int size = r.pageDto.get("pageSize").getAsInt();
        data.addProperty("current", r.pageDto.get("pageNum").getAsInt());
        data.addProperty("total", all.size());
        data.addProperty("pages", (all.size() + size - 1) / size);
        return r;
    }
}
