/*
 * Stand-in for the back-end's reply envelope, as com.baijiahulian.tianxiao.config.TXApiConfig parses it:
 * {"code": 0, "msg": "...", "data": ..., "pageDto": {"count", "curPageCount", "pageNum", "pageSize"}}.
 * code 0 is success; any other code is an error whose msg the app shows. A file (Reply.file) is
 * sent as its bytes instead.
 */
package com.example.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

public final class Reply {
    private static final Gson GSON = new Gson();

    public long code;
    public String msg = "";
    public JsonElement data = JsonNull.INSTANCE;
    public JsonObject pageDto;
    /** A file's bytes and type, sent as they are (no envelope). */
    public byte[] bytes;
    public String contentType;

    public static Reply ok() {
        return ok(new JsonObject());
    }

    /** data: a JsonElement as is, anything else through gson. */
    public static Reply ok(Object data) {
        Reply r = new Reply();
        r.data = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        return r;
    }

    public static Reply file(byte[] bytes, String contentType) {
        Reply r = new Reply();
        r.bytes = bytes;
        r.contentType = contentType;
        return r;
    }

    /** A plain web page: the title as its title and heading, then the body. */
    public static Reply html(String title, String body) {
        String page = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return file(page.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    public static Reply error(long code, String msg) {
        Reply r = new Reply();
        r.code = code;
        r.msg = msg;
        return r;
    }

    /**
     * One page of records: data is {listKey: [...]} (listKey null: data is the array itself), and
     * pageDto tells the page. pageNum counts from 1; pageSize <= 0 means all.
     */
    public static Reply page(String listKey, List<JsonObject> all, int pageNum, int pageSize) {
        if (pageNum < 1) {
            pageNum = 1;
        }
        int size = pageSize <= 0 ? Math.max(all.size(), 1) : pageSize;
        int from = Math.min((pageNum - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        JsonArray slice = new JsonArray();
        for (JsonObject o : all.subList(from, to)) {
            slice.add(o);
        }
        JsonElement data = slice;
        if (listKey != null) {
            JsonObject wrap = new JsonObject();
            wrap.add(listKey, slice);
            data = wrap;
        }
        Reply r = ok(data);
        r.pageDto = new JsonObject();
        r.pageDto.addProperty("count", all.size());
        r.pageDto.addProperty("curPageCount", to - from);
        r.pageDto.addProperty("pageNum", pageNum);
        r.pageDto.addProperty("pageSize", size);
        return r;
    }

    /** The same, with pageNum/pageSize read from the call (defaults 1 and 20). */
    public static Reply page(String listKey, List<JsonObject> all, StandInServer.Call call) {
        return page(listKey, all, call.intParam("pageNum", 1), call.intParam("pageSize", 20));
    }

    public String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        if (pageDto != null) {
            o.add("pageDto", pageDto);
        }
        return o.toString();
    }
}
