/*
 * Parses homework details: id, title, a DateFormatter for the publish time, the teacher as a
 * TXEClassZoomUserModel, the type, content, answer and two BoolType rules. The constructor sets
 * time and teacher so that an invalid input still returns them non-null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 微校作业详情的数据类
 */
public class TXEClassZoomHomeworkDetailModel extends TXDataModel {

    //作业id
    public long homeworkId;
    //标题
    public String title;
    //发布时间戳
    public DateFormatter time;
    //老师
    public TXEClassZoomUserModel teacher;
    //类型
    public int type;
    //内容
    public String content;
    //答案
    public String answer;
    //参与规则
    public TXModelConst.BoolType participateRule;
    //可见规则
    public TXModelConst.BoolType visibleRule;

    /**
     * Only time and teacher get defaults here; the two rule fields stay null until modelWithJson
     * sets them.
     */
    public TXEClassZoomHomeworkDetailModel() {
        time = new DateFormatter(0L);
        teacher = new TXEClassZoomUserModel();
    }

    /**
     * Invalid input returns the constructor state. Otherwise every field is overwritten, including
     * time and teacher, which are rebuilt from JSON.
     */
    public static TXEClassZoomHomeworkDetailModel modelWithJson(JsonElement json) {
        TXEClassZoomHomeworkDetailModel model = new TXEClassZoomHomeworkDetailModel();
        if (!isValidJson(json))
            return model;

        JsonObject jObj = json.getAsJsonObject();
        model.homeworkId = JsonUtils.getLong(jObj, "homeworkId", 0);
        model.title = JsonUtils.getString(jObj, "title", "");

        // The raw number, 0 when the fallback applies, is wrapped in a new DateFormatter.
        long sec = JsonUtils.getLong(jObj, "time", 0);
        model.time = new DateFormatter(sec);

        // The nested "teacher" object is parsed by TXEClassZoomUserModel.modelWithJson, and the
        // result replaces the constructor's default teacher.
        JsonElement teacherEle = JsonUtils.getJsonObject(jObj, "teacher");
        model.teacher = TXEClassZoomUserModel.modelWithJson(teacherEle);

        model.type = JsonUtils.getInt(jObj, "type", 0);
        model.content = JsonUtils.getString(jObj, "content", "");
        model.answer = JsonUtils.getString(jObj, "answer", "");

        // The fallback is BoolType.FALSE's own code, so an absent key maps back through valueOf to
        // that code. The same int variable is then reused to read visibleRule.
        int i = JsonUtils.getInt(jObj, "participateRule", TXModelConst.BoolType.FALSE.getValue());
        model.participateRule = TXModelConst.BoolType.valueOf(i);
        i = JsonUtils.getInt(jObj, "visibleRule", TXModelConst.BoolType.FALSE.getValue());
        model.visibleRule = TXModelConst.BoolType.valueOf(i);

        return model;
    }

}
