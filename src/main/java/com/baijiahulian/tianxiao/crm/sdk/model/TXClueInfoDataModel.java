/*
 * Parses a customer's detail page, which arrives as shared attributes plus custom-field entries.
 * It can also flatten those fields into a fixed TXConsultInfoModel. modelWithJson fills the shared
 * values and three lists (comments, sections and fields), building each one element by element
 * from its JSON array. changeToMode then copies the shared values and scans fields, matching each
 * field's key against a fixed set of names and copying its typed value into the matching property.
 * modelWithJson has to fill fields first, because changeToMode reads no JSON itself.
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

/**
 * 获取线索信息
 *
 */
public class TXClueInfoDataModel extends TXDataModel {

    /**
     * 公用信息，每个客户拥有
     */
    public long consulterId;  //客户id
    public TXCrmModelConst.ClueType consulterType;  //客户类型
    public TXCrmModelConst.ConsultChat chat;  //是否可以聊天
    public String weixinOpenId;  //是否可以留言
    public TXCrmModelConst.GetClue allowToPull;  //是否能够撤回或接收
    public int remainingDayNum;  //剩余天数
    public List<TXCCommentModel> comments;  //评论
    /**
     * sections and fields hold the custom-form layout and values; only fields is read by
     * changeToMode, and sections is not read anywhere in this class.
     */
    public ArrayList<TXCustomFieldMode.Section> sections;  //section列表
    public ArrayList<TXCustomFieldMode.Field> fields;  //field列表

    public static TXClueInfoDataModel modelWithJson(JsonElement obj) {
        TXClueInfoDataModel model = new TXClueInfoDataModel();
        // All three lists are created before validation, so each one is non-null, and at worst
        // empty, whatever the input.
        model.comments = new ArrayList<>();
        model.sections = new ArrayList<>();
        model.fields = new ArrayList<>();
        if (!TXDataModel.isValidJson(obj))
            return model;
        JsonObject rootObj = obj.getAsJsonObject();

        model.consulterId = JsonUtils.getLong(rootObj, "consulterId", 0L);
        model.remainingDayNum = JsonUtils.getInt(rootObj, "remainingDayNum", 0);
        model.weixinOpenId = JsonUtils.getString(rootObj, "weixinOpenId", "");
        // chat, consulterType and allowToPull are integer codes converted by their enums' valueOf,
        // with 0 passed as the code when a key is absent.
        model.chat = TXCrmModelConst.ConsultChat.valueOf(JsonUtils.getInt(rootObj, "chat", 0));
        model.consulterType = TXCrmModelConst.ClueType.valueOf(JsonUtils.getInt(rootObj, "consulterType", 0));
        model.allowToPull = TXCrmModelConst.GetClue.valueOf(JsonUtils.getInt(rootObj, "allowToPull", 0));

        JsonArray array = JsonUtils.getJsonArray(rootObj, "comments");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                TXCCommentModel tagModel = TXCCommentModel.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                model.comments.add(tagModel);
            }
        }

        // The same local variable is reused for each array. Every block fetches it again, so the
        // three blocks do not depend on each other's order.
        array = JsonUtils.getJsonArray(rootObj, "sections");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                TXCustomFieldMode.Section tagModel = TXCustomFieldMode.Section.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                model.sections.add(tagModel);
            }
        }

        array = JsonUtils.getJsonArray(rootObj, "fields");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                // Each field keeps its key and its typed value; changeToMode uses these keys to
                // decide which fixed property a field fills.
                TXCustomFieldMode.Field tagModel = TXCustomFieldMode.Field.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                model.fields.add(tagModel);
            }
        }

        return model;
    }

    /**
     * 转成固定字段
     */
    public TXConsultInfoModel changeToMode() {
        TXConsultInfoModel tmpModel = new TXConsultInfoModel();
        // fields is never null after modelWithJson, so this early return applies only to a model
        // built some other way. In that case the returned model does not even get the shared
        // values.
        if (fields == null)
            return tmpModel;
        // The shared attributes are copied directly; every other property comes from the custom
        // fields below.
        tmpModel.consulterId = consulterId;
        tmpModel.chat = chat;
        tmpModel.weixinOpenId = weixinOpenId;
        tmpModel.remainingDayNum = remainingDayNum;
        tmpModel.consulterType = consulterType;
        tmpModel.allowToPull = allowToPull;
        // Fields are handled in list order and each one sets its properties on its own, so if two
        // fields share a key the later one wins. Keys are compared ignoring case, and a field
        // whose key matches none of the names is skipped.
        for (TXCustomFieldMode.Field field : fields) {
            // Some keys list several server properties joined by commas, like this image key and
            // the location key below. The comparison is against the whole string, so a field
            // carrying only part of it matches nothing.
            if (field.key.equalsIgnoreCase("avatarUrl,storageId")) {
                // getFieldValue is asked for the value type expected for each key. A null result
                // leaves the target property unchanged.
                TXCustomFieldMode.ImgValue value = field.getFieldValue(TXCustomFieldMode.ImgValue.class);
                if (value != null)
                    tmpModel.avatarUrl = value.url;
            } else if (field.key.equalsIgnoreCase("name")) {
                TXCustomFieldMode.TextValue value = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (value != null)
                    tmpModel.studentName = value.content;
            } else if (field.key.equalsIgnoreCase("mobile")) {
                TXCustomFieldMode.TextValue value = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (value != null)
                    tmpModel.mobile = value.content;
            } else if (field.key.equalsIgnoreCase("sex")) {
                TXCustomFieldMode.RadioValue value = field.getFieldValue(TXCustomFieldMode.RadioValue.class);
                if (value != null) {
                    // Choice fields carry both an id and a display value, and both are copied so
                    // the selection and its label stay together.
                    tmpModel.sexId = value.id;
                    tmpModel.sexValue = value.value;
                }
            } else if (field.key.equalsIgnoreCase("consultStatus")) {
                TXCustomFieldMode.RadioValue value = field.getFieldValue(TXCustomFieldMode.RadioValue.class);
                if (value != null) {
                    tmpModel.consultStatusId = value.id;
                    tmpModel.consultStatusValue = value.value;
                }
            } else if (field.key.equalsIgnoreCase("consultSource")) {
                TXCustomFieldMode.RadioValue value = field.getFieldValue(TXCustomFieldMode.RadioValue.class);
                if (value != null) {
                    tmpModel.consultSourceId = value.id;
                    tmpModel.consultSourceValue = value.value;
                }
            } else if (field.key.equalsIgnoreCase("intensionLevel")) {
                TXCustomFieldMode.RadioValue value = field.getFieldValue(TXCustomFieldMode.RadioValue.class);
                if (value != null) {
                    tmpModel.intensionLevelId = value.id;
                    tmpModel.intensionLevelValue = value.value;
                }
            } else if (field.key.equalsIgnoreCase("cascadeId")) {
                TXCustomFieldMode.RadioValue value = field.getFieldValue(TXCustomFieldMode.RadioValue.class);
                if (value != null) {
                    tmpModel.cascadeId = value.id;
                    tmpModel.cascadeValue = value.value;
                }
            } else if (field.key.equalsIgnoreCase("tagsResp")) {
                // tmpModel.tags refers to the same list object as value.tags; no copy is made
                // here.
                TXCustomFieldMode.TagValue value = field.getFieldValue(TXCustomFieldMode.TagValue.class);
                if (value != null) {
                    tmpModel.tags = value.tags;
                }
            } else if (field.key.equalsIgnoreCase("nextRemindTime")) {
                // Remind time and birthday copy the value's content as given, with no conversion
                // here.
                TXCustomFieldMode.DateTimeValue value = field.getFieldValue(TXCustomFieldMode.DateTimeValue.class);
                if (value != null) {
                    tmpModel.nextRemindTime = value.content;
                }
            } else if (field.key.equalsIgnoreCase("relationship")) {
                TXCustomFieldMode.RadioValue value = field.getFieldValue(TXCustomFieldMode.RadioValue.class);
                if (value != null) {
                    tmpModel.relationshipId = value.id;
                    tmpModel.relationshipValue = value.value;
                }
            } else if (field.key.equalsIgnoreCase("parentName")) {
                TXCustomFieldMode.TextValue value = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (value != null) {
                    tmpModel.parentName = value.content;
                }
            } else if (field.key.equalsIgnoreCase("parentMobile")) {
                TXCustomFieldMode.TextValue value = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (value != null) {
                    // parentMobile goes through String.valueOf, while the other text fields copy
                    // content directly.
                    tmpModel.parentMobile = String.valueOf(value.content);
                }
            } else if (field.key.equalsIgnoreCase("birthday")) {
                TXCustomFieldMode.DateValue value = field.getFieldValue(TXCustomFieldMode.DateValue.class);
                if (value != null) {
                    tmpModel.birthday = value.content;
                }
            } else if (field.key.equalsIgnoreCase("school")) {
                TXCustomFieldMode.TextValue value = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (value != null) {
                    tmpModel.school = value.content;
                }
            } else if (field.key.equalsIgnoreCase("degreeClass")) {
                TXCustomFieldMode.TextValue value = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (value != null) {
                    tmpModel.degreeClass = value.content;
                }
            } else if (field.key.equalsIgnoreCase("longitude,latitude,address,addressDetail")) {
                TXCustomFieldMode.LocationValue value = field.getFieldValue(TXCustomFieldMode.LocationValue.class);
                if (value != null) {
                    // Only the address part of the location value is kept, and only when it is
                    // non-empty, so an empty address leaves the address property as it was.
                    if (!TextUtils.isEmpty(value.address))
                        tmpModel.address = value.address;
                }
            } else if (field.key.equalsIgnoreCase("qq")) {
                TXCustomFieldMode.TextValue value = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (value != null) {
                    tmpModel.qq = value.content;
                }
            } else if (field.key.equalsIgnoreCase("mail")) {
                TXCustomFieldMode.TextValue value = field.getFieldValue(TXCustomFieldMode.TextValue.class);
                if (value != null) {
                    tmpModel.mail = value.content;
                }
            }
        }

        // Properties whose keys never appear keep whatever defaults TXConsultInfoModel gives them.
        return tmpModel;
    }
}
