/*
 * Holds one lesson from a batch-edit lesson filter, parsed from JSON scalars by modelWithJson.
 * teacher, tutors, teacherUserIds and tutorUserIds are not read from JSON and stay null after
 * parsing. equals and hashCode use only lessonId, so hash-based collections treat two entries with
 * the same lesson id as one.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

import unnamed.JsonUtils;

/**
 * 批量修改课筛选排课结果返回的数据
 */
public class TXESignBatchEditLessonModel extends TXDataModel {
    public TXEOrgTeacherModel teacher;
    public long roomId;
    public long lessonId;
    public long startTime;
    public long endTime;
    public String lessonName;
    public String roomName;
    public List<TXEOrgTeacherModel> tutors; //辅导老师
    public long courseId;

    public Set<Long> teacherUserIds;
    public Set<Long> tutorUserIds;

    public static TXESignBatchEditLessonModel modelWithJson(JsonElement json){
        TXESignBatchEditLessonModel model = new TXESignBatchEditLessonModel();

        // Invalid JSON returns a model whose ids and times are 0 and whose strings are null.
        if(TXDataModel.isValidJson(json)){
            JsonObject jsonObject = json.getAsJsonObject();
            model.courseId = JsonUtils.getLong(jsonObject, "courseId", 0L);
            model.lessonName = JsonUtils.getString(jsonObject, "lessonName", "");
            model.roomName = JsonUtils.getString(jsonObject, "roomName", "");

            model.startTime = JsonUtils.getLong(jsonObject, "startTime", 0L);
            model.endTime = JsonUtils.getLong(jsonObject, "endTime", 0L);

            model.roomId = JsonUtils.getLong(jsonObject, "roomId", 0L);
            model.lessonId = JsonUtils.getLong(jsonObject, "lessonId", 0L);

        }

        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXESignBatchEditLessonModel.class != o.getClass()) return false;

        TXESignBatchEditLessonModel model = (TXESignBatchEditLessonModel) o;

        if (lessonId != model.lessonId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of lessonId, matching equals; for example, lessonId 7
        // hashes to 7.
        return (int) (lessonId ^ (lessonId >>> 32));
    }


}
