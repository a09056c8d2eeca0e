/*
 * Queue between event collection and upload. addMessage stores each message as a row of the
 * "message" table, when the SDK database exists, and adds it to pending. sendMessage posts the
 * pending messages as one form field "data" holding a JSON array. A batch leaves pending and the
 * table only after a successful response, so failed sends stay queued, and sendMessageByDatabase
 * loads rows left from an earlier run. All state is guarded by the instance's monitor, and the
 * sending flag keeps at most one request in flight.
 */
package com.valravia.hubble.sdk.mananger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.api.ServerAPI;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.plugins.database.DbUtils;
import com.valravia.plugins.database.exception.DbException;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects messages, keeps them in the SDK database until they are sent, and posts them in
 * batches to the report URL.
 */
public class MessageManager {

    /**
     * Created lazily by getInstance; release() drops it, so the next getInstance builds a new
     * instance with an empty queue.
     */
    public static MessageManager instance;

    public String url;
    /**
     * BATCH by default, so sends wait until pending reaches the report count.
     */
    public ReportMode reportMode = ReportMode.BATCH;
    /** Messages not yet sent; each has the id of its database row (0 when there is no database). */
    public final List<Message> pending = new ArrayList<>();
    /**
     * True while a post is in flight; both callbacks clear it so that the next sendMessage can
     * start.
     */
    public boolean sending;
    public final Gson gson = new Gson();

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReportMode(ReportMode reportMode) {
        this.reportMode = reportMode;
    }

    public synchronized void addMessage(Message message) {
        // Without a database the message is still queued in memory, with id 0.
        SQLiteDatabase database = database();
        if (database != null) {
            ContentValues values = new ContentValues();
            values.put("mEventType", message.mEventType);
            // mParam is stored as JSON text and read back as a String-to-String map in
            // sendMessageByDatabase.
            values.put("mParam", gson.toJson(message.mParam));
            values.put("mTime", message.mTime);
            values.put("mUserRole", message.mUserRole);
            values.put("mAppType", message.mAppType);
            values.put("mDevicePlatform", message.mDevicePlatform);
            values.put("mEnvironment", message.mEnvironment);
            values.put("mUserId", message.mUserId);
            values.put("mCityId", message.mCityId);
            values.put("mLatitude", message.mLatitude);
            values.put("mLongitude", message.mLongitude);
            // insert returns the new row id, or -1 on failure; sent() later uses this id to delete
            // the row.
            message.id = database.insert("message", null, values);
        }
        pending.add(message);
        // For example, with a report count of 20 the 20th queued message triggers a send in BATCH
        // mode, while REALTIME tries on every message; sendMessage still returns early while a
        // request is in flight.
        if (reportMode == ReportMode.REALTIME || pending.size() >= HubbleStatisticsSDK.getReportCount()) {
            sendMessage();
        }
    }

    /** Sends what is stored from an earlier run. */
    public synchronized void sendMessageByDatabase() {
        SQLiteDatabase database = database();
        if (database == null) {
            return;
        }
        // Ordered by id, so older rows come first in the queue.
        Cursor cursor = database.query("message", null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                Message message = new Message();
                message.id = cursor.getLong(cursor.getColumnIndex("id"));
                message.mEventType = cursor.getString(cursor.getColumnIndex("mEventType"));
                message.mParam = gson.fromJson(cursor.getString(cursor.getColumnIndex("mParam")),
                        new TypeToken<HashMap<String, String>>() {}.getType());
                message.mTime = cursor.getLong(cursor.getColumnIndex("mTime"));
                message.mUserRole = cursor.getString(cursor.getColumnIndex("mUserRole"));
                message.mAppType = cursor.getString(cursor.getColumnIndex("mAppType"));
                message.mDevicePlatform = cursor.getString(cursor.getColumnIndex("mDevicePlatform"));
                message.mEnvironment = cursor.getString(cursor.getColumnIndex("mEnvironment"));
                message.mUserId = cursor.getString(cursor.getColumnIndex("mUserId"));
                message.mCityId = cursor.getString(cursor.getColumnIndex("mCityId"));
                message.mLatitude = cursor.getString(cursor.getColumnIndex("mLatitude"));
                message.mLongitude = cursor.getString(cursor.getColumnIndex("mLongitude"));
                // Rows already in pending from this run are skipped, so a message is not queued
                // twice.
                if (!contains(message.id)) {
                    pending.add(message);
                }
            }
        } finally {
            cursor.close();
        }
        // This send goes through the normal checks, so in BATCH mode the loaded rows wait until
        // the report count is reached.
        sendMessage();
    }

    public void sendMessage() {
        sendMessage(false);
    }

    /**
     * Sends the pending messages when the network allows it; force (the time task) sends even a
     * batch smaller than the report count.
     */
    public synchronized void sendMessage(boolean force) {
        // Returns without a URL, with an empty queue, or while an earlier batch is in flight.
        if (sending || pending.isEmpty() || url == null) {
            return;
        }
        // When either NetworkUtil check fails, the messages stay queued for a later call.
        if (!NetworkUtil.isConnected() || !NetworkUtil.isAllowsUseCurrnetNetworkReport()) {
            return;
        }
        if (!force && reportMode == ReportMode.BATCH && pending.size() < HubbleStatisticsSDK.getReportCount()) {
            return;
        }
        // A copy: messages added while the request runs are not in this batch and remain in
        // pending after sent() removes the batch.
        final List<Message> batch = new ArrayList<>(pending);
        JsonArray array = new JsonArray();
        SystemInfo systemInfo = HubbleStatisticsSDK.getSystemInfo();
        for (Message message : batch) {
            JsonObject item = gson.toJsonTree(message).getAsJsonObject();
            // The row id is used only to delete the stored row, so it is left out of the upload.
            item.remove("id");
            if (systemInfo != null) {
                // The same SystemInfo is attached to every item under "system"; with no SystemInfo
                // the field is absent.
                item.add("system", gson.toJsonTree(systemInfo));
            }
            array.add(item);
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", array.toString());
        // Set before the asynchronous call, so any sendMessage during the request returns early.
        sending = true;
        ServerAPI.getNetRequestManager().newPostCall(url, BJRequestBody.createWithFormEncode(params))
                .executeAsync(null, new BJNetCallback() {
                    @Override
                    public void onFailure(HttpException e) {
                        Logger.e("send message failed: " + e.getMessage());
                        // The callback may run on another thread, so the flag is changed under the
                        // same monitor that guards the rest of the state.
                        synchronized (MessageManager.this) {
                            sending = false;
                        }
                    }

                    @Override
                    public void onResponse(BJResponse response) {
                        synchronized (MessageManager.this) {
                            sending = false;
                            if (response.isSuccessful()) {
                                // Only a successful response removes the batch; failures and error
                                // codes leave it in pending and in the table for the next send.
                                sent(batch);
                            } else {
                                Logger.e("send message failed: " + response.code());
                            }
                        }
                    }
                });
    }

    /**
     * Runs with the monitor held from onResponse. removeAll matches the very objects in the batch,
     * since Message keeps Object's equals, and each row is deleted by the id recorded at insert.
     */
    public final void sent(List<Message> batch) {
        pending.removeAll(batch);
        SQLiteDatabase database = database();
        if (database == null) {
            return;
        }
        for (Message message : batch) {
            database.delete("message", "id = ?", new String[]{String.valueOf(message.id)});
        }
    }

    /**
     * A linear scan of pending, comparing row ids.
     */
    public final boolean contains(long id) {
        for (Message message : pending) {
            if (message.id == id) {
                return true;
            }
        }
        return false;
    }

    /** The SDK database with the message table, or null before initSDK. */
    public final SQLiteDatabase database() {
        DbUtils db = HubbleStatisticsSDK.getDb();
        if (db == null) {
            return null;
        }
        try {
            // CREATE TABLE IF NOT EXISTS runs on every call, so the table exists before any
            // insert, query or delete; a failure is logged and treated as having no database.
            db.execNonQuery("CREATE TABLE IF NOT EXISTS message (id INTEGER PRIMARY KEY AUTOINCREMENT, mEventType TEXT, "
                    + "mParam TEXT, mTime INTEGER, mUserRole TEXT, mAppType TEXT, mDevicePlatform TEXT, mEnvironment TEXT, "
                    + "mUserId TEXT, mCityId TEXT, mLatitude TEXT, mLongitude TEXT)");
        } catch (DbException e) {
            Logger.e("message table: " + e.getMessage());
            return null;
        }
        return db.getDatabase();
    }
}
