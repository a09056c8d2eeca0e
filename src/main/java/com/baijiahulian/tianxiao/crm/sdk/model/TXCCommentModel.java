/*
 * Models one communication record on a CRM timeline, parsed from JSON into scalar fields, a
 * creator, a list of video media and, for records of type 2, an embedded TXCommentModel.
 * modelWithJson copies each key with a fixed default, turns integer codes into TXModelConst and
 * TXCrmModelConst enums, and builds TXMediaModel objects from the "videoDtos" array. Equality and
 * hashing use only commentId, type and the embedded comment, so two records with the same id and
 * type compare equal when their comments match, even if their content or media differ.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXStudentModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCCommentModel extends TXDataModel {
    public long commentId;
    /**
     * Starts at timestamp 0, so createTime is non-null even when parsing returns early.
     */
    public DateFormatter createTime = new DateFormatter(0);
    public int type; ///1 是 公共模型的 2是自己模型
    public long userId;
    public long soundId;
    public TXCrmModelConst.StudentType studentType;
    public String soundUrl;
    public String storageIds;
    public String content;
    public String urls; // ,不直接使用回复使用
    public TXModelConst.MobileType isMobile = TXModelConst.MobileType.OTHER;
    public int downLoadStatus; /// 非0代表已经下载
    public int seconds;
    public TXCrmModelConst.CallStatus callStatus = TXCrmModelConst.CallStatus.NULL;
    public TXModelConst.BoolType isSystem = TXModelConst.BoolType.FALSE;
    /**
     * The field defaults give non-null enums and a non-null creator for an unparsed model; on
     * parse, creator is replaced by whatever TXCCommentCreatorModel.modelWithJson returns for the
     * "creator" object.
     */
    public TXCCommentCreatorModel creator = new TXCCommentCreatorModel();
    public int growthComments;
    public String sharePosterUrl;
    public String shareQrUrl;
    public TXCrmModelConst.CommunicationType commentType = TXCrmModelConst.CommunicationType.NULL;
    public String commentTypeStr;
    public int notifyParents; //  1：已通知家长; 2：未通知家长
    public String notifyColleague; //  同事姓名
    public String origin;
    public String videoTxStorageIds;
    public List<TXMediaModel> videos = new ArrayList<>();
    public TXCommentModel comment;
    public boolean isDraft;//当前的是否事草稿
    public TXStudentModel draftStudent;//草稿里面选择的没来及保存的学生id 传回
    public TXCrmModelConst.RecordStats recordStats = TXCrmModelConst.RecordStats.None;
    /**
     * Sets comment to an empty TXCommentModel, so comment is non-null unless type 2 parsing
     * assigns another value; recordStats is None both from its initializer and from this
     * constructor.
     */
    public TXCCommentModel() {
        recordStats = TXCrmModelConst.RecordStats.None;
        comment = new TXCommentModel();
    }

    public static TXCCommentModel modelWithJson(JsonElement json) {
        TXCCommentModel model = new TXCCommentModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        if (!isValidJson(object)) {
            return model;
        }
        model.userId = JsonUtils.getLong(object, "userId", 0);
        // commentId and soundId default to -1 when missing, while userId and most other numbers
        // default to 0.
        model.commentId = JsonUtils.getLong(object, "commentId", -1);
        model.createTime = new DateFormatter(JsonUtils.getLong(object, "createTime", 0));
        model.seconds = JsonUtils.getInt(object, "seconds", 0);
        model.soundId = JsonUtils.getLong(object, "soundId", -1);
        model.soundUrl = JsonUtils.getString(object, "soundUrl", "");
        model.urls = JsonUtils.getString(object, "urls", "");
        model.storageIds = JsonUtils.getString(object, "storageIds", "");
        model.content = JsonUtils.getString(object, "content", "");
        model.isMobile = TXModelConst.MobileType.valueOf(JsonUtils.getInt(object, "isMobile", 0));
        model.downLoadStatus = JsonUtils.getInt(object, "downLoadStatus", 0);
        model.callStatus = TXCrmModelConst.CallStatus.valueOf(JsonUtils.getInt(object, "callStatus", 0));
        model.isSystem = TXModelConst.BoolType.valueOf(JsonUtils.getInt(object, "isSystem", 0));
        model.creator = TXCCommentCreatorModel.modelWithJson(JsonUtils.getJsonObject(object, "creator"));
        model.growthComments = JsonUtils.getInt(object, "growthComments", 0);
        model.sharePosterUrl = JsonUtils.getString(object, "sharePosterUrl", "");
        model.shareQrUrl = JsonUtils.getString(object, "shareQrUrl", "");
        model.commentType = TXCrmModelConst.CommunicationType.valueOf(JsonUtils.getInt(object, "commentType", -1));
        model.commentTypeStr = JsonUtils.getString(object, "commentTypeStr", "");
        model.notifyParents = JsonUtils.getInt(object, "notifyParents", 0);
        model.notifyColleague = JsonUtils.getString(object, "notifyColleague", "");
        model.origin = JsonUtils.getString(object, "origin", "");
        model.videoTxStorageIds = JsonUtils.getString(object, "videoTxStorageIds", "");
        JsonArray array = JsonUtils.getJsonArray(object, "videoDtos");
        if (array != null) {
            // The array size is cached in c; each element is read with getJsonObjectAt and its
            // keys are mapped onto a TXMediaModel, for example "mills" becomes the duration and
            // "txStorageId" the id.
            for (int i = 0, c = array.size(); i < c; ++i) {
                JsonObject videoObject = JsonUtils.getJsonObjectAt(array, i);
                TXMediaModel media = new TXMediaModel();
                media.setId(JsonUtils.getLong(videoObject, "txStorageId", 0));
                media.setDuration(JsonUtils.getInt(videoObject, "mills", 0));
                media.setCoverUrl(JsonUtils.getString(videoObject, "coverUrl", ""));
                media.setUrl(JsonUtils.getString(videoObject, "url", ""));
                media.setFileSize(JsonUtils.getLong(videoObject, "size", 0));
                media.setWidth(JsonUtils.getInt(videoObject, "width", 0));
                media.setHeight(JsonUtils.getInt(videoObject, "height", 0));
                // Every video built here gets type 2 and is appended in array order.
                media.setType(2);
                model.videos.add(media);
            }
        }
        // type defaults to 1 when absent, and only type 2 replaces the constructor's empty comment
        // with one parsed from the "comment" key.
        model.type = JsonUtils.getInt(object, "type", 1);
        if (model.type == 2) {
            model.comment = TXCommentModel.modelWithJson(JsonUtils.getJsonObject(object,"comment"));
        }
        return model;
    }

    public int getType(){
        return type;
    }

    /**
     * Two records are equal when both are exactly TXCCommentModel instances (subclasses never
     * match), have the same commentId and type, and have equal or both-null comments.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXCCommentModel.class != o.getClass())
            return false;

        TXCCommentModel that = (TXCCommentModel) o;

        if (commentId != that.commentId)
            return false;
        if (type != that.type)
            return false;
        return comment != null ? comment.equals(that.comment) : that.comment == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves, then mixes in type and
        // comment with multiplier 31. For example, commentId 5, type 1 and comment hash h give
        // 31*(31*5+1)+h = 4836+h, which is consistent with equals.
        int result = (int) (commentId ^ (commentId >>> 32));
        result = 31 * result + type;
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        return result;
    }
}
