/*
 * Holds a teacher parsed from JSON and converts lists between this model and TXEOrgTeacherModel.
 * Both converters map userId to and from teacherId, and also copy name, avatar and mobile. id is
 * not carried, so it stays 0 after convertToNewList. Null or empty input gives an empty list,
 * never null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**********************************
 * 老师model
 **********************************/
public class TXETeacherModel extends TXDataModel {
    public long id;
    public long userId;

    public String name;
    public String avatar;
    @Deprecated
    public String avatarUrl;

    public String mobile;

    public static List<TXETeacherModel> convertToNewList(List<TXEOrgTeacherModel> input) {
        List<TXETeacherModel> output = new ArrayList<>();
        if (input != null && !input.isEmpty()) {
            for (TXEOrgTeacherModel mOld : input) {
                TXETeacherModel m = new TXETeacherModel();
                m.userId = mOld.teacherId;
                m.name = mOld.teacherName;
                // The old model's single avatar fills both avatar and the deprecated avatarUrl, so
                // readers of either field see it.
                m.avatarUrl = m.avatar = mOld.avatar;
                m.mobile = mOld.mobile;
                output.add(m);
            }
        }
        return output;
    }

    public static List<TXEOrgTeacherModel> convertToOldList(List<TXETeacherModel> input) {
        List<TXEOrgTeacherModel> output = new ArrayList<>();
        if (input != null && !input.isEmpty()) {
            for (TXETeacherModel m: input) {
                TXEOrgTeacherModel mOld = new TXEOrgTeacherModel();
                mOld.teacherId = m.userId;
                mOld.teacherName = m.name;
                // avatar wins, and avatarUrl is used only when avatar is null or empty.
                mOld.avatar = TextUtils.isEmpty(m.avatar) ? m.avatarUrl : m.avatar;
                mOld.mobile = m.mobile;
                output.add(mOld);
            }
        }
        return output;
    }

    public static TXETeacherModel modelWithJson(JsonElement jsonElement) {
        TXETeacherModel model = new TXETeacherModel();
        if (TXDataModel.isValidJson(jsonElement)) {
            JsonObject json = jsonElement.getAsJsonObject();
            // Unlike the sibling parsers, the object is read without a second validity check;
            // missing strings default to empty.
            model.id = JsonUtils.getLong(json, "id", 0L);
            model.userId = JsonUtils.getLong(json, "userId", 0L);

            model.name = JsonUtils.getString(json, "name", "");
            model.avatarUrl = JsonUtils.getString(json, "avatarUrl", "");
            model.avatar = JsonUtils.getString(json, "avatar", "");

            model.mobile = JsonUtils.getString(json, "mobile", "");
        }
        return model;
    }
}
