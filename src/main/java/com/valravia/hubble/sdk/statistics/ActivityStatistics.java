/*
 * Tracks each live activity instance in a static map keyed by its classHex, records which one is
 * current, and turns navigation between them into statistics messages for MessageManager. onCreate
 * and onNewIntent report forward moves, onResume of a non-current instance reports a backward
 * move, and initiativeReport reports manual page changes inside an already tracked instance. Each
 * report takes its referrer from currnetNote before that field is moved to the new note, so the
 * order of these calls decides the "rclass" value. onNewIntent and initiativeReport act only on
 * notes created by onCreate; onDestroy drops a note and release wipes all static state.
 */
package com.valravia.hubble.sdk.statistics;

import android.util.Log;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.mananger.MessageManager;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityStatistics {
    public static final String TAG = "ActivityStatistics";

    public enum ActivityState {
        ON_CREATE, ON_NEWINTENT, ON_RESUME, ON_PAUSE, ON_STOP
    }

    public enum AccessType {
        FORWARD("forward"), BACKWORK("backward");

        public String value;

        AccessType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Note {
        public String classHex;
        public String className;
        public String fromClassName;
        /**
         * Written by every lifecycle method; onNewIntent reads it to tell whether an instance is
         * returning from ON_PAUSE or ON_STOP.
         */
        public ActivityState state;
        /**
         * Set to "forward" only when onCreate reports the note; message building takes the access
         * type from the AccessType argument instead.
         */
        public String accessType;
        public String sku;
        public String pageType;
        public String url;
        public String fromPageType;
        /**
         * Set by the first initiativeReport call on this instance and decides how later manual
         * reports fill the "from" fields.
         */
        public boolean isH5;//是否加载过h5

        public Note(String classHex, String className, String sku) {
            this.classHex = classHex;
            this.className = className;
            this.sku = sku;
        }
    }

    /**
     * When false, onCreate reports a new instance only if no tracked instance already has the same
     * class name.
     */
    public static boolean onMultipleActivity = true;//是否多起Activity

    public static ArrayList<Message> messageList = new ArrayList<>();
    /**
     * One entry per instance between onCreate and onDestroy; repeated onCreate calls for the same
     * classHex leave the first entry in place.
     */
    public static HashMap<String, Note> noteMap = new HashMap<>();
    /**
     * Note of the instance last created, given a new intent or resumed, used as the referrer for
     * the next report.
     */
    public static Note currnetNote;

    public static void addMessage(Note note, AccessType accessType, boolean reportClass) {
        addMessage(note, accessType, reportClass, false);
    }

    public static void addMessage(Note note, AccessType accessType, boolean reportClass,
                                   boolean isH5) {
        // The referrer is copied before the init check, so the note is updated even when nothing
        // gets sent; H5 reports skip this because initiativeReport has already set fromClassName
        // itself.
        if (!isH5 && currnetNote != null) {
            note.fromClassName = currnetNote.className;
        }
        if (!HubbleStatisticsSDK.isInited()) {
            Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
            return;
        }
        // With reportClass false, only the referrer bookkeeping above happens and no message is
        // queued.
        if (reportClass) {
            Message message = new Message();
            HashMap<String, String> map = new HashMap<>();
            putToMap("access_type", accessType.getValue(), map);
            putToMap("sku_id", note.sku, map);
            putToMap("class", note.className, map);
            putToMap("rclass", note.fromClassName, map);
            putToMap("page_type", note.pageType, map);
            putToMap("rpage_type", note.fromPageType, map);
            putToMap("page_url", note.url, map);
            message.setAppInfo(HubbleStatisticsSDK.getAppInfo("default_tag"));
            message.setParam(map);
            message.setEventType("1");
            MessageManager.getInstance().addMessage(message);
        }
    }

    public static void putToMap(String key, String value, Map<String, String> map) {
        if (map != null) {
            // Null values are stored as "", so every key is present in each message's parameters.
            map.put(key, (value == null ? "" : value));
        }
    }

    /**
     * 手动进来
     */
    public static void initiativeReport(String className, String classHex, String sku, String pageType, String aUrl) {
        Logger.i(TAG, "initiativeReport-> name=" + className + " / sku=" + sku + " / pageType=" + pageType + " / url=" + aUrl);
        // Unknown classHex values are ignored without a log entry, so a manual report must come
        // after onCreate for that instance.
        Note note = noteMap.get(classHex);
        if (note != null) {
            note.sku = sku;
            note.url = aUrl;
            // The first manual report only sets the page type and keeps the referrer from
            // onCreate; later ones shift the old page into the "from" fields, e.g. page types A
            // then B give page_type B, rpage_type A and rclass equal to the note's own class.
            if (!note.isH5) {
                note.isH5 = true;
                note.pageType = pageType;
            } else {
                note.fromClassName = note.className;
                note.fromPageType = note.pageType;
                note.pageType = pageType;
            }
            addMessage(note, AccessType.FORWARD, true, true);
        }
    }

    /**
     * Compares by class name, so two instances of the same activity with different classHex values
     * still match.
     */
    public static boolean isActivityExist(String className) {
        for (Map.Entry<String, Note> entry : noteMap.entrySet()) {
            if (entry.getValue().className.equals(className)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 更新Note状态(返回最新的状态)
     */
    public static Note updateState(String classHex, ActivityState state) {
        Note note = noteMap.get(classHex);
        if (note != null) {
            note.state = state;
        }
        // currnetNote is normally the same object as the map entry; this second check also updates
        // it after onDestroy has removed it from the map.
        if (currnetNote != null && currnetNote.classHex.equals(classHex)) {
            currnetNote.state = state;
        }
        return note;
    }

    public static void onCreate(String className, String classHex, String sku, boolean isReportAll) {
        // The new note becomes current whether or not it was reported, and only after addMessage,
        // so the report names the previously current activity as its referrer.
        if (!noteMap.containsKey(classHex)) {
            Note note = new Note(classHex, className, sku);
            if (onMultipleActivity) {
                note.accessType = "forward";
                addMessage(note, AccessType.FORWARD, isReportAll);
                Logger.i(TAG, ((currnetNote != null) ? currnetNote.className : "null") + " to " + note.className + "! (onCreate)");
            } else {
                if (!isActivityExist(className)) {
                    note.accessType = "forward";
                    addMessage(note, AccessType.FORWARD, isReportAll);
                    Logger.i(TAG, ((currnetNote != null) ? currnetNote.className : "null") + " to " + note.className + "! (onCreate)");
                }
            }
            noteMap.put(classHex, note);
            currnetNote = note;
            note.state = ActivityState.ON_CREATE;
        }
    }

    public static void onNewIntent(String className, String classHex, String sku, boolean isReportAll) {
        Note note = noteMap.get(classHex);
        if (note == null) {
            Logger.e(TAG, "Note is null!");
            return;
        }
        note.sku = sku;
        // Reports only when the instance was paused or stopped and is not already current; a new
        // intent delivered to the instance in front is not reported.
        if (note.state == ActivityState.ON_PAUSE || note.state == ActivityState.ON_STOP) {
            if (!note.classHex.equals(currnetNote.classHex)) {
                addMessage(note, AccessType.FORWARD, isReportAll);
                Logger.i(TAG, (currnetNote == null) ? "null" : (currnetNote.className + " to " + note.className + "! (onNewIntent)"));
            }
        }
        currnetNote = note;
        note.state = ActivityState.ON_NEWINTENT;
    }

    public static void onResume(String className, String classHex) {
        Note note = noteMap.get(classHex);
        if (note != null) {
            // A resume of the current instance is never reported: after create or new intent the
            // forward move was already sent, otherwise the same page just came back from being
            // covered or from home.
            if (note.classHex.equals(currnetNote.classHex)) {
                if (currnetNote.state == ActivityState.ON_CREATE
                        || currnetNote.state == ActivityState.ON_NEWINTENT) {
                    Logger.d(TAG, currnetNote.className + " resume! " + " [executor=" + className + "]");
                } else {
                    Logger.d(TAG, currnetNote.className + ": Was cover by other pages, or home! "
                            + " [executor=" + className + "]");
                }
            } else {
                // A different instance resuming means the user came back to it, so a backward
                // message is always sent, whatever isReportAll was at creation.
                addMessage(note, AccessType.BACKWORK, true);
                Logger.d(TAG, currnetNote.className + " back " + note.className + "! [executor=" + className + "]");
            }

            note.state = ActivityState.ON_RESUME;
            currnetNote = note;
        }
    }

    public static void onPause(String className, String classHex) {
        Logger.d(TAG, className + " onPause!");
        updateState(classHex, ActivityState.ON_PAUSE);
    }

    public static void onStop(String className, String classHex) {
        Logger.d(TAG, className + " onStop!");
        updateState(classHex, ActivityState.ON_STOP);
    }

    public static void onDestroy(String className, String classHex) {
        // currnetNote is left alone, so a destroyed activity can still be the referrer of the next
        // report.
        noteMap.remove(classHex);
        Logger.i(TAG, className + " onDestroy! [Cache count:" + noteMap.size() + "]");
    }

    public static void release() {
        if (currnetNote != null) {
            currnetNote.className = null;
            currnetNote.state = null;
            currnetNote = null;
        }
        noteMap.clear();
        messageList.clear();
    }

    /**
     * 设置是否是多Activity应用
     */
    public static void setMultipleActivity(boolean onMultipleActivity) {
        ActivityStatistics.onMultipleActivity = onMultipleActivity;
    }
}
