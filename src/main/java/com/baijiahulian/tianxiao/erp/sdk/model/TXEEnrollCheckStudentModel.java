/*
 * Parses the result of a student check, a studentId and an enrolment student type, from JSON. The
 * type defaults to OLD_STUDENT before the validity check, so invalid input reports OLD_STUDENT
 * with studentId 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollCheckStudentModel extends TXDataModel {
    public long studentId;
    public TXErpModelConst.OrgEnrollCourseStudentType type;

    public static TXEEnrollCheckStudentModel modelWithJson(JsonElement json){
        TXEEnrollCheckStudentModel model = new TXEEnrollCheckStudentModel();
        // This default is set before the check, so it survives the early return for invalid JSON.
        model.type = TXErpModelConst.OrgEnrollCourseStudentType.OLD_STUDENT;
        if(!isValidJson(json)){
            return model;
        }
        JsonObject obj = json.getAsJsonObject();
        if(isValidJson(obj)){
            model.studentId = JsonUtils.getLong(obj, "studentId", 0);
            // A missing "type" key passes 0 to OrgEnrollCourseStudentType.valueOf. The result then
            // replaces the OLD_STUDENT default, whatever valueOf returns.
            model.type = TXErpModelConst.OrgEnrollCourseStudentType.valueOf(JsonUtils.getInt(obj, "type", 0));
        }
        return model;
    }
}
