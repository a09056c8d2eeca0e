/*
 * Carries a recipient picker's selections as three maps keyed by Long id, one each for students,
 * fan groups and courses. It also holds a joined display string of the chosen names and the picker
 * type. The key getters turn a map's key set into a new list for callers that need only the ids.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TXCGroupMessageChoiceResult extends TXDataModel {

    /**
     * Each selected id maps to a per-item attribute map. A null map means that category was never
     * set.
     */
    public Map<Long, Map<String, Object>> studentMap;
    public Map<Long, Map<String, Object>> weixinfansMap;
    public Map<Long, Map<String, Object>> courseMap;
    /**
     * 选择器选中结果的拼接字符串
     */
    public String choiceNameResult;
    /**
     * 选择器类型
     */
    public Integer type;


    /**
     * @return 学生选中结果
     */
    public Map<Long, Map<String, Object>> getStudentMap() {
        return studentMap;
    }

    public void setStudentMap(Map<Long, Map<String, Object>> studentMap) {
        this.studentMap = studentMap;
    }

    public Map<Long, Map<String, Object>> getWeixinfansMap() {
        return weixinfansMap;
    }

    public void setWeixinfansMap(Map<Long, Map<String, Object>> weixinfansMap) {
        this.weixinfansMap = weixinfansMap;
    }

    public Map<Long, Map<String, Object>> getCourseMap() {
        return courseMap;
    }

    public void setCourseMap(Map<Long, Map<String, Object>> courseMap) {
        this.courseMap = courseMap;
    }


    /**
     * @return 选择器选中结果的拼接字符串
     */
    public String getChoiceNameResult() {
        return choiceNameResult;
    }

    public void setChoiceNameResult(String choiceNameResult) {
        this.choiceNameResult = choiceNameResult;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * @return 获取学生选中的key结果
     */
    public List<Long> getStudentKeys() {
        // Copies the key set into a new ArrayList, so changing the returned list never alters
        // studentMap. For example, keys 3 and 7 give a two-element list in the map's own iteration
        // order.
        if (studentMap != null) {
            return new ArrayList<>(studentMap.keySet());
        }
        // Returns null rather than an empty list when no student map was set, so callers must
        // check for null.
        return null;
    }


    /**
     * @return 获取课程选中的key结果
     */
    public List<Long> getCourseKeys() {
        // Same copy and null rule as getStudentKeys, applied to courseMap.
        if (courseMap != null) {
            return new ArrayList<>(courseMap.keySet());
        }
        return null;
    }


    /**
     * @return 获取粉丝群选中key结果
     */
    public List<Long> getWeixinFansKeys() {
        // Same copy and null rule, applied to weixinfansMap.
        if (weixinfansMap != null) {
            return new ArrayList<>(weixinfansMap.keySet());
        }
        return null;
    }


}
