/*
 * Holds seven push-notification switches read from JSON under the KEY_MSG_ constants, lets callers
 * read or write each one by that same key text, and compares models by all seven values.
 * getNoDisturbSettings re-keys the same values by numeric ids, so the string keys and the ID_MSG_
 * constants must stay paired field by field. Parsing, key access and the map all go through the
 * same seven int fields, which are the only state.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

import unnamed.JsonUtils;

public class TXIMDataDictModel extends TXDataModel {
    /**
     * These strings are both the JSON keys read by modelWithJson and the keys accepted by
     * setStatusByKey and getStatusByKey.
     */
    public final static String KEY_MSG_NEW_MESSAGE = "push_enabled";
    public final static String KEY_MSG_NEW_LEAD = "push_new_clue_enabled";
    public final static String KEY_MSG_TRACE = "push_follow_enabled";
    public final static String KEY_MSG_TRACE_INTERACTION = "push_follow_interact_enabled";
    public final static String KEY_MSG_NOT_COMMENT = "push_review_enabled";
    public final static String KEY_MSG_CLASS_ADD_STUDENT = "push_student_enter_class_enabled";
    public final static String KEY_MSG_CLASS_STUDENT_CHANGE = "push_student_change_enabled";

    //消息提醒
    public final static long ID_MSG_NEW_LEAD = 100000000001L;//新增线索
    /**
     * Each id, with the one above, keys one switch in getNoDisturbSettings; the new-message switch
     * has no id constant and is stored under 0L instead.
     */
    public final static long ID_MSG_TRACE = 100000000002L;//跟进要点
    public final static long ID_MSG_TRACE_INTERACTION = 100000000003L;//跟进咨询
    public final static long ID_MSG_NOT_COMMENT = 100000000011L;//未复评课堂
    public final static long ID_MSG_CLASS_ADD_STUDENT = 100000000005L;//加入班级
    public final static long ID_MSG_CLASS_STUDENT_CHANGE = 100000000006L;//班级学员变更


    /**
     * Each status is 0 when its key is missing or the JSON is invalid; any other int is stored as
     * given.
     */
    public int newMsgStatus;
    public int newLeadStatus;
    public int traceInteractStatus;
    public int traceStatus;
    public int notCommentStatus;
    public int addStudentStatus;
    public int studentChangeStatus;

    public static TXIMDataDictModel modelWithJson(JsonElement jsonElement) {
        TXIMDataDictModel item = new TXIMDataDictModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Each field reads the key of its own constant, so traceInteractStatus comes from
            // KEY_MSG_TRACE_INTERACTION and traceStatus comes from KEY_MSG_TRACE, whatever order
            // the lines are in.
            item.newMsgStatus = JsonUtils.getInt(jsonObject, KEY_MSG_NEW_MESSAGE, 0);
            item.newLeadStatus = JsonUtils.getInt(jsonObject, KEY_MSG_NEW_LEAD, 0);
            item.traceInteractStatus = JsonUtils.getInt(jsonObject, KEY_MSG_TRACE_INTERACTION, 0);
            item.traceStatus = JsonUtils.getInt(jsonObject, KEY_MSG_TRACE, 0);
            item.notCommentStatus = JsonUtils.getInt(jsonObject, KEY_MSG_NOT_COMMENT, 0);
            item.addStudentStatus = JsonUtils.getInt(jsonObject, KEY_MSG_CLASS_ADD_STUDENT, 0);
            item.studentChangeStatus = JsonUtils.getInt(jsonObject, KEY_MSG_CLASS_STUDENT_CHANGE, 0);
        }
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so an instance of a subclass never equals a
        // TXIMDataDictModel.
        if (o == null || TXIMDataDictModel.class != o.getClass()) return false;

        TXIMDataDictModel model = (TXIMDataDictModel) o;

        // Returns false as soon as any of the seven statuses differs and true only when all of
        // them match; for example, two models that differ only in studentChangeStatus, 1 versus 0,
        // are unequal.
        return newMsgStatus != model.newMsgStatus || newLeadStatus != model.newLeadStatus ||
                traceInteractStatus != model.traceInteractStatus || traceStatus != model.traceStatus ||
                notCommentStatus != model.notCommentStatus || addStudentStatus != model.addStudentStatus ||
                studentChangeStatus != model.studentChangeStatus ? false : true;
    }

    @Override
    public int hashCode() {
        int result = newMsgStatus ^ (newMsgStatus >>> 32);
        result = 31 * result + (newLeadStatus ^ (newLeadStatus >>> 32));
        result = 31 * result + (traceInteractStatus ^ (traceInteractStatus >>> 32));
        result = 31 * result + (traceStatus ^ (traceStatus >>> 32));
        result = 31 * result + (notCommentStatus ^ (notCommentStatus >>> 32));
        result = 31 * result + (addStudentStatus ^ (addStudentStatus >>> 32));
        result = 31 * result + (studentChangeStatus ^ (studentChangeStatus >>> 32));
        return result;
    }

    /**
     * Matches the key ignoring case, so "PUSH_ENABLED" sets newMsgStatus; a null or unknown key
     * matches no branch and changes nothing.
     */
    public void setStatusByKey(String key, int status) {
        if (KEY_MSG_NEW_MESSAGE.equalsIgnoreCase(key)) {
            this.newMsgStatus = status;
        } else if (KEY_MSG_NEW_LEAD.equalsIgnoreCase(key)) {
            this.newLeadStatus = status;
        } else if (KEY_MSG_TRACE.equalsIgnoreCase(key)) {
            this.traceStatus = status;
        } else if (KEY_MSG_TRACE_INTERACTION.equalsIgnoreCase(key)) {
            this.traceInteractStatus = status;
        } else if (KEY_MSG_NOT_COMMENT.equalsIgnoreCase(key)) {
            this.notCommentStatus = status;
        } else if (KEY_MSG_CLASS_ADD_STUDENT.equalsIgnoreCase(key)) {
            this.addStudentStatus = status;
        } else if (KEY_MSG_CLASS_STUDENT_CHANGE.equalsIgnoreCase(key)) {
            this.studentChangeStatus = status;
        }

    }

    /**
     * Uses the same case-insensitive matching as setStatusByKey, so a value set under one key
     * reads back under that key; a null or unknown key returns -1, which no parsed status gets by
     * default.
     */
    public int getStatusByKey(String key) {
        if (KEY_MSG_NEW_MESSAGE.equalsIgnoreCase(key)) {
            return this.newMsgStatus;
        } else if (KEY_MSG_NEW_LEAD.equalsIgnoreCase(key)) {
            return this.newLeadStatus;
        } else if (KEY_MSG_TRACE.equalsIgnoreCase(key)) {
            return this.traceStatus;
        } else if (KEY_MSG_TRACE_INTERACTION.equalsIgnoreCase(key)) {
            return this.traceInteractStatus;
        } else if (KEY_MSG_NOT_COMMENT.equalsIgnoreCase(key)) {
            return this.notCommentStatus;
        } else if (KEY_MSG_CLASS_ADD_STUDENT.equalsIgnoreCase(key)) {
            return this.addStudentStatus;
        } else if (KEY_MSG_CLASS_STUDENT_CHANGE.equalsIgnoreCase(key)) {
            return this.studentChangeStatus;
        }
        return -1;
    }

    /**
     * Builds a fresh map of exactly seven entries on each call, so changing the map does not touch
     * this model; for example, newMsgStatus 1 appears as 0L -> 1 and newLeadStatus 0 as
     * 100000000001L -> 0.
     */
    public HashMap<Long, Integer> getNoDisturbSettings() {
        HashMap<Long, Integer> settings = new HashMap<>();
        settings.put(0L, newMsgStatus);
        settings.put(ID_MSG_NEW_LEAD, newLeadStatus);
        settings.put(ID_MSG_TRACE, traceStatus);
        settings.put(ID_MSG_TRACE_INTERACTION, traceInteractStatus);
        settings.put(ID_MSG_NOT_COMMENT, notCommentStatus);
        settings.put(ID_MSG_CLASS_ADD_STUDENT, addStudentStatus);
        settings.put(ID_MSG_CLASS_STUDENT_CHANGE, studentChangeStatus);
        return settings;
    }

}
