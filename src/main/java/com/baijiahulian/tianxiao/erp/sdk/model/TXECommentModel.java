/*
 * Represents one comment: its author and student, the score and text, images, an audio clip,
 * videos, share links, timestamps, and the class and lesson it belongs to. modelWithJson fills it
 * from a JSON object and builds TXMediaModel entries with type 0 for images and 2 for videos. The
 * two convert methods map it to and from the shared TXCommentModel, copying teacher, student,
 * class and lesson into freshly made objects. The constructor pre-fills the nested objects and
 * lists, and both the parser and the instance convert rely on that.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXClassModel;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXLessonModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXStudentModel;
import com.baijiahulian.tianxiao.model.TXTeacherModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECommentModel extends TXDataModel {

    public static final String TAG = "TXECommentModel";

    //评价ID
    public long commentId;

    //评价来源(0:老师编辑)
    public int sourceType;

    //评价类别（0:首次评价）
    public int type;

    //老师
    public TXETeacherModel teacher;

    //学生
    public TXEStudentModel student;

    //分数
    public int score;

    //评语
    public String content;

    //图片
    public List<TXMediaModel> images;

    //语音
    public TXMediaModel audio;

    //视频
    public List<TXMediaModel> videos;

    //分享视频tx id
    public String videoTxStorageIds;

    //分享内容海报
    public String sharePosterUrl;

    //分享内容二维码
    public String shareQrUrl;

    //更新时间
    public DateFormatter updateTime;

    //创建时间
    public DateFormatter createTime;

    //是否为草稿
    public boolean isDraft;

    //编辑状态（1:可编辑）
    public int editStatus;

    //班级名称
    public String className;

    //班级ID
    public long classId;

    //排课ID
    public long lessonId;

    //排课课节
    public int lessonIndex;

    /**
     * Gives teacher, student, audio, both lists and both timestamps non-null starting values. The
     * parser writes into audio and the lists in place, and the instance convert reads teacher and
     * student fields, so without these a NullPointerException would follow.
     */
    public TXECommentModel() {
        this.updateTime = new DateFormatter(0);
        this.createTime = new DateFormatter(0);
        this.teacher = new TXETeacherModel();
        this.student = new TXEStudentModel();
        this.images = new ArrayList<>();
        audio = new TXMediaModel();
        videos = new ArrayList<>();
    }

    /**
     * Editable only when the server sent editStatus 1; the parser falls back to 0, so a missing
     * key means not editable.
     */
    public boolean isEditable() {
        return editStatus == 1;
    }

    /**
     * Type 0 marks a first comment, which is also the parser's fallback, so a missing type counts
     * as a first comment.
     */
    public boolean isFirstComment() {
        return type == 0;
    }

    /**
     * Copies the scalars and builds new teacher, student, class and lesson objects. Images, audio,
     * videos and the timestamp objects are handed over by reference, so later changes to those
     * lists or objects show in both models.
     */
    public TXCommentModel convert() {
        TXCommentModel commentModel = new TXCommentModel();
        commentModel.id = commentId;
        commentModel.sourceType = sourceType;
        commentModel.type = type;
        commentModel.isDraft = isDraft;
        TXTeacherModel teacherModel = new TXTeacherModel();
        teacherModel.id = teacher.id;
        teacherModel.name = teacher.name;
        teacherModel.avatarUrl = teacher.avatarUrl;
        commentModel.teacher = teacherModel;

        TXStudentModel studentModel = new TXStudentModel();
        studentModel.id = student.id;
        studentModel.name = student.name;
        studentModel.avatarUrl = student.avatarUrl;
        commentModel.student = studentModel;

        commentModel.score = score;
        commentModel.content = content;
        commentModel.images = images;
        commentModel.audio = audio;
        commentModel.videos = videos;
        commentModel.sharePosterUrl = sharePosterUrl;
        commentModel.shareQrUrl = shareQrUrl;
        commentModel.updateTime = updateTime;
        commentModel.createTime = createTime;
        commentModel.editStatus = editStatus;

        TXClassModel classModel = new TXClassModel();
        classModel.id = classId;
        classModel.name = className;
        commentModel.classModel = classModel;

        TXLessonModel lessonModel = new TXLessonModel();
        lessonModel.id = lessonId;
        lessonModel.index = lessonIndex;
        commentModel.lesson = lessonModel;
        return commentModel;
    }

    /**
     * A missing sourceType parses as -1, so a parsed comment without that key is not treated as
     * coming from a teacher.
     */
    public boolean isFromTeacher() {
        return sourceType == 0;
    }

    /**
     * Reads each key with a fallback. Teacher and student are replaced only when their nested
     * objects pass isValidJson; otherwise the constructor's empty models remain.
     */
    public static TXECommentModel modelWithJson(JsonElement jsonElement) {
        // 首先实例化一个model对象
        TXECommentModel commentModel = new TXECommentModel();

        // 解析jsonElement前的验证工作
        if (!TXECommentModel.isValidJson(jsonElement))
            return commentModel;

        JsonObject jsonObject = jsonElement.getAsJsonObject();

        // 将服务器返回的结果按照约定的字段名称解析，将解析后的值赋给model对象的对应字段
        commentModel.commentId = JsonUtils.getLong(jsonObject, "commentId", 0);
        commentModel.sourceType = JsonUtils.getInt(jsonObject, "sourceType", -1);
        commentModel.type = JsonUtils.getInt(jsonObject, "type", 0);
        JsonObject teacherObject = JsonUtils.getJsonObject(jsonObject, "teacher");
        if (TXECommentModel.isValidJson(teacherObject))
            commentModel.teacher = TXETeacherModel.modelWithJson(teacherObject);
        JsonObject studentObject = JsonUtils.getJsonObject(jsonObject, "student");
        if (TXECommentModel.isValidJson(studentObject))
            commentModel.student = TXEStudentModel.modelWithJson(studentObject);
        commentModel.score = JsonUtils.getInt(jsonObject, "score", 0);
        commentModel.content = JsonUtils.getString(jsonObject, "content", "");
        JsonArray imageArray = JsonUtils.getJsonArray(jsonObject, "images");
        if (imageArray != null) {
            int size = imageArray.size();
            for (int i = 0; i < size; i++) {
                // Each image entry is read from storageId and url, and every element becomes a
                // model, so the images list length equals the array length.
                JsonObject mediaObject = JsonUtils.getJsonObjectAt(imageArray, i);
                TXMediaModel mediaModel = new TXMediaModel();
                mediaModel.setId(JsonUtils.getLong(mediaObject, "storageId", 0L));
                mediaModel.setUrl(JsonUtils.getString(mediaObject, "url", ""));
                // 0: 图片
                mediaModel.setType(0);
                commentModel.images.add(mediaModel);
            }
        }

        // The audio model created by the constructor is filled in place rather than replaced, and
        // only audio reads a length value.
        JsonObject audioObject = JsonUtils.getJsonObject(jsonObject, "audio");
        commentModel.audio.setId(JsonUtils.getLong(audioObject, "storageId", 0L));
        commentModel.audio.setUrl(JsonUtils.getString(audioObject, "url", ""));
        commentModel.audio.setLength(JsonUtils.getInt(audioObject, "length", 0));
        commentModel.sharePosterUrl = JsonUtils.getString(jsonObject, "sharePosterUrl", "");
        // Timestamps wrap the raw long from JSON, so a missing key gives a DateFormatter built
        // from 0, not null.
        commentModel.updateTime = new DateFormatter(JsonUtils.getLong(jsonObject, "updateTime", 0));
        commentModel.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));

        commentModel.classId = JsonUtils.getLong(jsonObject, "classId", 0);
        commentModel.className = JsonUtils.getString(jsonObject, "className", "");
        commentModel.lessonId = JsonUtils.getLong(jsonObject, "lessonId", 0);
        commentModel.lessonIndex = JsonUtils.getInt(jsonObject, "lessonIndex", 0);
        commentModel.editStatus = JsonUtils.getInt(jsonObject, "editStatus", 0);
        commentModel.videoTxStorageIds = JsonUtils.getString(jsonObject, "videoTxStorageIds", "");
        commentModel.shareQrUrl = JsonUtils.getString(jsonObject, "shareQrUrl", "");

        // Videos come from the videoDtos key. The id is taken from txStorageId and the duration
        // from mills, and size, width, height and cover URL are read for videos only.
        JsonArray videoArray = JsonUtils.getJsonArray(jsonObject, "videoDtos");
        if (videoArray != null) {
            int size = videoArray.size();
            for (int i = 0; i < size; i++) {
                JsonObject videoObject = JsonUtils.getJsonObjectAt(videoArray, i);
                TXMediaModel media = new TXMediaModel();
                media.setId(JsonUtils.getLong(videoObject, "txStorageId", 0));
                media.setDuration(JsonUtils.getInt(videoObject, "mills", 0));
                media.setCoverUrl(JsonUtils.getString(videoObject, "coverUrl", ""));
                media.setUrl(JsonUtils.getString(videoObject, "url", ""));
                media.setFileSize(JsonUtils.getLong(videoObject, "size", 0));
                media.setWidth(JsonUtils.getInt(videoObject, "width", 0));
                media.setHeight(JsonUtils.getInt(videoObject, "height", 0));
                // 2: 视频
                media.setType(2);
                commentModel.videos.add(media);
            }
        }

        return commentModel;
    }


    /**
     * Reverse mapping that dereferences student, teacher, classModel and lesson of the argument,
     * so each must be non-null or a NullPointerException is thrown. Lists, audio and timestamps
     * are shared by reference, as in the instance convert.
     */
    public static TXECommentModel convert(TXCommentModel commentModel) {
        TXECommentModel eCommentModel = new TXECommentModel();
        eCommentModel.commentId = commentModel.id;
        eCommentModel.sourceType = commentModel.sourceType;
        eCommentModel.type = commentModel.type;
        eCommentModel.isDraft = commentModel.isDraft;
        TXEStudentModel eStudentModel = new TXEStudentModel();
        eStudentModel.id = commentModel.student.id;
        eStudentModel.name = commentModel.student.name;
        eStudentModel.avatarUrl = commentModel.student.avatarUrl;
        eCommentModel.student = eStudentModel;

        TXETeacherModel eTeacherModel = new TXETeacherModel();
        eTeacherModel.id = commentModel.teacher.id;
        eTeacherModel.name = commentModel.teacher.name;
        eTeacherModel.avatarUrl = commentModel.teacher.avatarUrl;
        eCommentModel.teacher = eTeacherModel;

        eCommentModel.score = commentModel.score;
        eCommentModel.content = commentModel.content;
        eCommentModel.images = commentModel.images;
        eCommentModel.audio = commentModel.audio;
        eCommentModel.videos = commentModel.videos;
        eCommentModel.sharePosterUrl = commentModel.sharePosterUrl;
        eCommentModel.shareQrUrl = commentModel.shareQrUrl;
        eCommentModel.updateTime = commentModel.updateTime;
        eCommentModel.createTime = commentModel.createTime;
        eCommentModel.editStatus = commentModel.editStatus;

        // classId and className are flattened from the nested class object, and lessonId and
        // lessonIndex from the nested lesson object, undoing the nesting built by the instance
        // convert.
        eCommentModel.classId = commentModel.classModel.id;
        eCommentModel.className = commentModel.classModel.name;
        eCommentModel.lessonId = commentModel.lesson.id;
        eCommentModel.lessonIndex = commentModel.lesson.index;
        return eCommentModel;
    }

}
