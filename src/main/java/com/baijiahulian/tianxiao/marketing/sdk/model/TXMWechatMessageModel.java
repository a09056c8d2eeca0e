/*
 * Represents a rich-media WeChat message: modelWithJson maps server keys such as messageId,
 * subject and pictures onto fields, handing the audio keys to modelWithJsonForAudio and each
 * picture to modelWithJsonForImage. Recipients are kept in a separate receiversModel that
 * setReceiverType and setSelectedReceiversModel fill; the type has to be set first because the
 * selection is sorted by it. Equality and hashing cover only type, recipients, title, content,
 * media and catalog. clone gives a copy whose audio object and image list can be replaced without
 * touching the original.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXReceiverModel;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 图文消息model
 */

public class TXMWechatMessageModel extends TXDataModel implements Cloneable {
    public long id;
    public String title = "";
    public String content = "";
    public int type;
    /**
     * Starts at timestamp 0, so time is non-null even for models not built by modelWithJson.
     */
    public DateFormatter time = new DateFormatter(0L);
    public TXMediaModel audio = new TXMediaModel();
    public List<TXMediaModel> imageList = new ArrayList<>();
    public String senderName = "";
    public int totalCount;
    public int readCount;
    public String detailUrl;
    public String catalog = "";
    public int imageCount;
    public int audioLength;
    /**
     * Stays -1 until setReceiverType is called, and -1 matches no branch in
     * setSelectedReceiversModel.
     */
    public int receiverType = -1; // 1学生、2粉丝、3班级
    public TXSelectedReceiversModel receiversModel = new TXSelectedReceiversModel(); // 选中的接收者
    public boolean canForward;
    public boolean isDraft; // 是否是草稿

    public static TXMWechatMessageModel modelWithJson(JsonElement json) {
        TXMWechatMessageModel model = new TXMWechatMessageModel();
        if (isValidJson(json)) {
            JsonObject object = json.getAsJsonObject();
            model.id = JsonUtils.getLong(object, "messageId", 0L);
            model.title = JsonUtils.getString(object, "subject", "");
            model.content = JsonUtils.getString(object, "content", "");
            model.time = new DateFormatter(JsonUtils.getLong(object, "createTime", 0L));
            model.type = JsonUtils.getInt(object, "msgType", 0);
            // A missing receiverType defaults to 1 here, unlike the -1 field default.
            model.receiverType = JsonUtils.getInt(object, "receiverType", 1);
            model.imageCount = JsonUtils.getInt(object, "picCount", 0);
            model.audioLength = JsonUtils.getInt(object, "audioLength", 0);
            // totalCount comes from receiverSize and readCount from readSize.
            model.totalCount = JsonUtils.getInt(object, "receiverSize", 0);
            model.detailUrl = JsonUtils.getString(object, "viewUrl", "");
            model.senderName = JsonUtils.getString(object, "sender", "");
            model.catalog = JsonUtils.getString(object, "catalog", "");
            model.readCount = JsonUtils.getInt(object, "readSize", 0);
            model.canForward = JsonUtils.getBoolean(object, "canForward", false);

            // The audio keys sit at the top level of the same object rather than in a nested one,
            // so the whole object is passed.
            model.audio = TXMWechatMessageModel.modelWithJsonForAudio(object);
            JsonArray array = JsonUtils.getJsonArray(object, "pictures");
            // A missing or empty pictures array leaves imageList as the empty list made at
            // construction; otherwise each element is appended in order as an image media model.
            if (array != null) {
                if (array.size() > 0) {
                    for (JsonElement item : array) {
                        model.imageList.add(TXMWechatMessageModel.modelWithJsonForImage(item));
                    }
                }
            }
        }

        return model;
    }

    public static TXMediaModel modelWithJsonForAudio(JsonObject object) {
        TXMediaModel audio = new TXMediaModel();
        // 1: audio
        audio.setType(1);
        // Invalid input still returns a media model typed as audio, with id, url and length left
        // unset.
        if (isValidJson(object)) {
            audio.setId(JsonUtils.getLong(object, "audioStorageId", 0L));
            audio.setUrl(JsonUtils.getString(object, "audioUrl", ""));
            audio.setLength(JsonUtils.getInt(object, "audioLength", 0));
        }

        return audio;
    }

    public static TXMediaModel modelWithJsonForImage(JsonElement json) {
        TXMediaModel image = new TXMediaModel();
        // 0: image
        image.setType(0);
        // As with audio, invalid input still yields a media model typed 0, just without id or url.
        if (isValidJson(json)) {
            JsonObject object = json.getAsJsonObject();
            image.setId(JsonUtils.getLong(object, "orgStorageId", 0L));
            image.setUrl(JsonUtils.getString(object, "link", ""));
        }

        return image;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public int getType() {
        return type;
    }

    /**
     * Emptiness is judged by receiversModel's selected list, not by receiverType.
     */
    public boolean isReceiversEmpty() {
        return receiversModel.getSelectedReceiverList().isEmpty();
    }

    /**
     * Keeps the type on this model and on receiversModel in step; call this before
     * setSelectedReceiversModel, which branches on the current type.
     */
    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
        this.receiversModel.receiverType = receiverType;
    }

    /**
     * Sorts the given receivers into fresh lists for the current receiverType and replaces only
     * those lists in receiversModel; lists for other types are untouched, a null argument yields
     * empty lists, and any other type, including -1, changes nothing. Example: type 1 with
     * receivers of types 1, 11 and 2 puts one in studentList and one in studentGroupList, and
     * drops the type-2 one.
     */
    public void setSelectedReceiversModel(List<TXReceiverModel> selectedReceiversModel) {
        List<TXReceiverModel> studentList, studentGroupList, fanList, fanGroupList, classList;

        if (receiverType == 1) {
            studentList = new ArrayList<>();
            studentGroupList = new ArrayList<>();
            if (selectedReceiversModel != null) {
                for (TXReceiverModel model : selectedReceiversModel) {
                    // 1: student, 11: student group
                    if (model.getType() == 1) {
                        studentList.add(model);
                    } else if (model.getType() == 11) {
                        studentGroupList.add(model);
                    }
                }
            }
            this.receiversModel.studentList = studentList;
            this.receiversModel.studentGroupList = studentGroupList;
        } else if (receiverType == 2) {
            fanList = new ArrayList<>();
            fanGroupList = new ArrayList<>();

            if (selectedReceiversModel != null) {
                for (TXReceiverModel model : selectedReceiversModel) {
                    // 2: fan, 12: fan group
                    if (model.getType() == 2) {
                        fanList.add(model);
                    } else if (model.getType() == 12) {
                        fanGroupList.add(model);
                    }
                }
            }
            this.receiversModel.fanList = fanList;
            this.receiversModel.fanGroupList = fanGroupList;
        } else if (receiverType == 3) {
            // Class receivers are all kept, whatever their own type.
            classList = new ArrayList<>();
            if (selectedReceiversModel != null) {
                for (TXReceiverModel model : selectedReceiversModel) {
                    classList.add(model);
                }
            }
            this.receiversModel.classList = classList;
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only type, receiverType, title, content, audio, imageList, receiversModel and catalog are
     * compared; id, time, counts, sender, detailUrl and the flags are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TXMWechatMessageModel model = (TXMWechatMessageModel) o;

        if (type != model.type) return false;
        if (receiverType != model.receiverType) return false;
        if (title != null ? !title.equals(model.title) : model.title != null) return false;
        if (content != null ? !content.equals(model.content) : model.content != null)
            return false;
        if (audio != null ? !audio.equals(model.audio) : model.audio != null) return false;
        if (imageList != null ? !imageList.equals(model.imageList) : model.imageList != null)
            return false;
        if (receiversModel != null ? !receiversModel.equals(model.receiversModel) : model.receiversModel != null)
            return false;
        return catalog != null ? catalog.equals(model.catalog) : model.catalog == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal models get equal hashes.
        int result = type;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (audio != null ? audio.hashCode() : 0);
        result = 31 * result + (imageList != null ? imageList.hashCode() : 0);
        result = 31 * result + (receiversModel != null ? receiversModel.hashCode() : 0);
        result = 31 * result + receiverType;
        result = 31 * result + (catalog != null ? catalog.hashCode() : 0);
        return result;
    }

    @Override
    public TXMWechatMessageModel clone() {
        // super.clone copies fields shallowly, so audio and imageList are replaced below;
        // receiversModel, time and the media items inside imageList stay shared with the original.
        TXMWechatMessageModel model = null;
        try {
            model = (TXMWechatMessageModel) super.clone();
            // Length is read first and set again because the three-argument constructor takes only
            // id, url and type.
            int length = model.audio.getLength();
            model.audio = new TXMediaModel(model.audio.getId(), model.audio.getUrl(), model.audio.getType());
            model.audio.setLength(length);
            // A new list holding the same elements, so adding or removing images on the copy
            // leaves the original's list as it was.
            model.imageList = new ArrayList<>(model.imageList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return model;
    }
}
