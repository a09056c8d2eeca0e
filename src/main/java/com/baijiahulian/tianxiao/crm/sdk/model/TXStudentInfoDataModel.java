/*
 * Turns a student-detail JSON object into a TXStudentInfoDataModel and can then flatten it into a
 * TXRosterInfoDataModel. modelWithJson reads the scalar ids, weixin and chat, then fills three
 * lists: comments, custom-field sections and custom fields, each built by its own element type's
 * modelWithJson. changeToMode copies the shared scalars and comments, then walks the fields list
 * and copies each recognised key's typed value into the matching roster property. Only
 * changeToMode depends on fields, so it gives a useful result only after fields has been filled,
 * normally by modelWithJson.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXStudentInfoDataModel extends TXDataModel {
    public long studentId;
    public long studentUserId;
    public long consultUserId;
    public String weixin;
    public TXCrmModelConst.ConsultChat chat;
    public List<TXCCommentModel> commentsResp;
    public ArrayList<TXCustomFieldMode.Section> sections;
    public ArrayList<TXCustomFieldMode.Field> fields;

    /**
     * Always returns a new model, never null; when the input fails isValidJson only the three
     * empty lists are set and the numeric ids stay 0.
     */
    public static TXStudentInfoDataModel modelWithJson(JsonElement json) {
        TXStudentInfoDataModel mode = new TXStudentInfoDataModel();
        // The lists are created before the validity check, so callers can iterate commentsResp,
        // sections and fields without null checks even on bad input.
        mode.commentsResp = new ArrayList<>();
        mode.sections = new ArrayList<>();
        mode.fields = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            mode.studentId = JsonUtils.getLong(jsonObject, "studentId", 0);
            mode.studentUserId = JsonUtils.getLong(jsonObject, "userId", 0);
            // consultUserId is read as a long, like the other ids, so ids beyond the int range
            // come through intact.
            mode.consultUserId = JsonUtils.getLong(jsonObject, "consultUserId", 0);
            mode.weixin = JsonUtils.getString(jsonObject, "weixin", "");
            // chat arrives as an int, with 0 as the fallback passed in, and is mapped to a
            // ConsultChat through ConsultChat.valueOf.
            mode.chat = TXCrmModelConst.ConsultChat.valueOf(JsonUtils.getInt(jsonObject, "chat", 0));
            JsonArray commentsArray = JsonUtils.getJsonArray(jsonObject, "commentsResp");
            // Elements are converted one by one in array order, so the lists keep the server's
            // order and their sizes match the JSON arrays.
            if (commentsArray != null && commentsArray.size() > 0) {
                for (int i = 0; i < commentsArray.size(); i++) {
                    TXCCommentModel model = TXCCommentModel.modelWithJson(JsonUtils.getJsonObjectAt(commentsArray, i));
                    mode.commentsResp.add(model);
                }
            }
            JsonArray sectionsArray = JsonUtils.getJsonArray(jsonObject, "sections");
            if (sectionsArray != null && sectionsArray.size() > 0) {
                for (int i = 0; i < sectionsArray.size(); i++) {
                    TXCustomFieldMode.Section section = TXCustomFieldMode.Section.modelWithJson(JsonUtils.getJsonObjectAt(sectionsArray, i));
                    mode.sections.add(section);
                }
            }
            JsonArray fieldArray = JsonUtils.getJsonArray(jsonObject, "fields");
            if (fieldArray != null && fieldArray.size() > 0) {
                for (int i = 0; i < fieldArray.size(); i++) {
                    TXCustomFieldMode.Field field = TXCustomFieldMode.Field.modelWithJson(JsonUtils.getJsonObjectAt(fieldArray, i));
                    mode.fields.add(field);
                }
            }
        }
        return mode;
    }

    /**
     * Builds a roster model from this object; it reads nothing from sections and does not copy
     * studentUserId, so those stay behind.
     */
    public TXRosterInfoDataModel changeToMode() {
        TXRosterInfoDataModel rosterInfo = new TXRosterInfoDataModel();
        // Instances made with new rather than modelWithJson can have fields null; then an empty
        // roster is returned with no scalars copied either.
        if (fields == null) {
            return rosterInfo;
        }
        rosterInfo.chat = this.chat;
        rosterInfo.weixin = this.weixin;
        rosterInfo.studentId = this.studentId;
        rosterInfo.consultUserId = this.consultUserId;
        // The roster receives the same list object, not a copy, so adding or removing comments
        // through either model is seen by both.
        rosterInfo.commentsResp = this.commentsResp;
        // Keys are compared case-insensitively and each field goes to at most one branch; unknown
        // keys are ignored, and if two fields share a key the later one overwrites the earlier. A
        // value is copied only when getFieldValue returns non-null for the expected value class.
        for (TXCustomFieldMode.Field field : this.fields) {
            //0-头像
            if (field.key.equalsIgnoreCase("avatarUrl,storageId")) {
                TXCustomFieldMode.ImgValue imgValue = field.getFieldValue(TXCustomFieldMode.ImgValue.class);
                if (imgValue != null) {
                    rosterInfo.storageId = imgValue.storageId;
                    rosterInfo.avatarUrl = imgValue.url;
                }
            } else if (field.key.equalsIgnoreCase("name")) {  //1-姓名
                TXCustomFieldMode.TextValue nameValue = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (nameValue != null) {
                    rosterInfo.name = nameValue.content;
                }
            } else if (field.key.equalsIgnoreCase("mobile")) { //2-电话
                TXCustomFieldMode.TextValue mobileValue = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (mobileValue != null) {
                    rosterInfo.mobile = String.valueOf(mobileValue.content);
                }
            } else if (field.key.equalsIgnoreCase("sex")) { //3-性别
                TXCustomFieldMode.RadioValue sexValue = field.getFieldValue(TXCustomFieldMode.RadioValue.class);
                if (sexValue != null) {
                    rosterInfo.sexId = sexValue.id;
                    rosterInfo.sexValue = sexValue.value;
                }
            } else if (field.key.equalsIgnoreCase("tagsResp")) { //4-标签
                TXCustomFieldMode.TagValue tagValue = field.getFieldValue(TXCustomFieldMode.TagValue.class);
                if (tagValue != null) {
                    rosterInfo.tags = tagValue.tags;
                }
            } else if (field.key.equalsIgnoreCase("nextRemindTime")) { //5-提醒
                TXCustomFieldMode.DateTimeValue remindTimeValue = field.getFieldValue(TXCustomFieldMode.DateTimeValue.class);
                if (remindTimeValue != null) {
                    rosterInfo.nextRemindTime = remindTimeValue.content;
                }
            } else if (field.key.equalsIgnoreCase("relationship")) { //6-关系
                TXCustomFieldMode.RadioValue relationshipValue = field.getFieldValue(TXCustomFieldMode.RadioValue.class);
                if (relationshipValue != null) {
                    rosterInfo.relationshipId = relationshipValue.id;
                    rosterInfo.relationshipValue = relationshipValue.value;
                }
            } else if (field.key.equalsIgnoreCase("parentName")) { // 7-家长姓名
                TXCustomFieldMode.TextValue parentNameValue = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (parentNameValue != null) {
                    rosterInfo.parentName = parentNameValue.content;
                }
            } else if (field.key.equalsIgnoreCase("parentMobile")) { //8-家长电话
                TXCustomFieldMode.TextValue parentMobileValue = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (parentMobileValue != null) {
                    rosterInfo.parentMobile = String.valueOf(parentMobileValue.content);
                }
            } else if (field.key.equalsIgnoreCase("birthday")) { // 9-出生日期
                TXCustomFieldMode.DateValue birthdayValue = field.getFieldValue(TXCustomFieldMode.DateValue.class);
                if (birthdayValue != null) {
                    rosterInfo.birthday = birthdayValue.content;
                }
            } else if (field.key.equalsIgnoreCase("school")) { //10-在读学校
                TXCustomFieldMode.TextValue schoolValue = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (schoolValue != null) {
                    rosterInfo.school = schoolValue.content;
                }
            } else if (field.key.equalsIgnoreCase("degreeClass")) { //11-年级班级
                TXCustomFieldMode.TextValue degreeClassValue = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (degreeClassValue != null) {
                    rosterInfo.degreeClass = degreeClassValue.content;
                }
            } else if (field.key.equalsIgnoreCase("longitude,latitude,address,addressDetail")) { // 12- 地址
                TXCustomFieldMode.LocationValue addressValue = field.getFieldValue(TXCustomFieldMode.LocationValue.class);
                // An empty or null address is skipped, so the roster keeps its default address
                // rather than an empty string.
                if (addressValue != null && !TextUtils.isEmpty(addressValue.address)) {
                    rosterInfo.address = addressValue.address;
                }
            } else if (field.key.equalsIgnoreCase("qq")) { // 13-qq
                TXCustomFieldMode.TextValue qqValue = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (qqValue != null) {
                    rosterInfo.qq = qqValue.content;
                }
            } else if (field.key.equalsIgnoreCase("mail")) { //14-mail
                TXCustomFieldMode.TextValue mailValue = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (mailValue != null) {
                    rosterInfo.mail = mailValue.content;
                }
            }
        }
        return rosterInfo;
    }
}
