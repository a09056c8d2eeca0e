/*
 * Parses one student's sign-in row and defines student equality by studentId alone. modelWithJson
 * sets signStatus, signInTime, status and lessonIds before validating, so those are non-null even
 * for invalid input. It is also the parser that the lesson-union, result and success models use
 * for their student lists. equals and hashCode both use only studentId, so two rows with the same
 * id but different names or statuses count as equal in sets, maps and contains checks.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXESignStudentModel extends TXDataModel {
    public long studentId;
    public String name;
    public String pinyinName;
    public String avatarUrl;
    public String mobile;
    public TXErpModelConst.StudentSignStatus signStatus;
    public String signStatusStr;
    //是否被选中
    public boolean isChosen;
    public String openId;
    public DateFormatter signInTime;
    public String initial;
    public String signRemark;//	string	签到备注
    public int sendToStu;//	int	是否给该学生发送消息
    public TXErpModelConst.CourseStudentStatus status;//	int	学生属性
    public int arrangedLessonNum;//	int	该学生在这个课程下被安排的课时数
    public int adjustFlag;//	int	调课标记
    /**
     * Initialized at construction, so it is "" rather than null even when parsing stops early.
     */
    public String adjustFlagStr = "";//	string	调课标记文案
    public int tempFlag;//	int	本次课程安排标记
    public List<Long> lessonIds;//	课时id列表

    public static TXESignStudentModel modelWithJson(JsonElement jsonElement) {
        TXESignStudentModel model = new TXESignStudentModel();
        model.signStatus = TXErpModelConst.StudentSignStatus.NULL;
        model.signInTime = new DateFormatter(0L);
        model.lessonIds = new ArrayList<Long>();
        model.status = TXErpModelConst.CourseStudentStatus.NULL;

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            // A missing key gives -1, so all valid rows lacking studentId are equal to each other
            // under equals; rows from invalid input keep 0.
            model.studentId = JsonUtils.getLong(jsonObject, "studentId", -1L);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.pinyinName = JsonUtils.getString(jsonObject, "pinyinName", "");
            model.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            model.signStatusStr = JsonUtils.getString(jsonObject, "signStatusStr", "");
            model.signStatus = TXErpModelConst.StudentSignStatus.valueOf(JsonUtils.getInt(jsonObject, "signStatus", 0));
            model.isChosen = JsonUtils.getBoolean(jsonObject, "isChosen", false);
            model.openId = JsonUtils.getString(jsonObject, "openId", "");
            model.signInTime = new DateFormatter(JsonUtils.getLong(jsonObject, "signInTime", 0L));
            model.initial = JsonUtils.getString(jsonObject, "initial", "");
            model.signRemark = JsonUtils.getString(jsonObject, "signRemark", "");
            model.sendToStu = JsonUtils.getInt(jsonObject, "sendToStu", 0);
            // status passes -1 to valueOf(int) when absent, unlike the other enum codes here,
            // which default to 0.
            model.status = TXErpModelConst.CourseStudentStatus.valueOf(JsonUtils.getInt(jsonObject, "status", -1));
            model.arrangedLessonNum = JsonUtils.getInt(jsonObject, "arrangedLessonNum", 0);
            model.adjustFlag = JsonUtils.getInt(jsonObject, "adjustFlag", 0);
            model.adjustFlagStr = JsonUtils.getString(jsonObject, "auditionFlagStr", "");
            model.tempFlag = JsonUtils.getInt(jsonObject, "tempFlag", 0);

            // getAsLong throws for an element that cannot be read as a number, which aborts the
            // parse of this student.
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "lessonIds");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array) model.lessonIds.add(element.getAsLong());
            }
        }
        return model;
    }

    /**
     * Checks identity first, then requires the exact class rather than instanceof, so a subclass
     * instance never equals a TXESignStudentModel; only studentId is compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TXESignStudentModel.class != obj.getClass()) return false;
        TXESignStudentModel model = (TXESignStudentModel) obj;
        // The double negation is plain equality of the two ids.
        return !(this.studentId != model.studentId);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same mixing
        // Long.hashCode uses. For example, id 5 gives 5, and id 4294967297 (high half 1, low half
        // 1) gives 0. It stays consistent with equals because both read only studentId.
        return (int) (this.studentId ^ (this.studentId >>> 32));
    }
}
