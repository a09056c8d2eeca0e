/*
 * Holds the recipients chosen for a group message: a display summary, an optional type, and three
 * maps keyed by Long id for students, courses and fans. Each inner map holds that entry's
 * attributes by name. The setters store the given maps as they are, without copying. Each key
 * getter copies the map's key set into a new ArrayList, so changing that list leaves the map
 * unchanged; a getter returns null when its map was never set.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TXEGroupMessageChoiceResult extends TXDataModel {

    public String choiceNameResult;
    public Map<Long, Map<String, Object>> studentMap;
    public Map<Long, Map<String, Object>> courseMap;
    public Map<Long, Map<String, Object>> weixinfansMap;
    public Integer type;

    public String getChoiceNameResult() {
        return choiceNameResult;
    }

    public void setChoiceNameResult(String choiceNameResult) {
        this.choiceNameResult = choiceNameResult;
    }

    public List<Long> getStudentKeys() {
        if (studentMap != null) {
            // The copy is a fresh list on each call, and its order follows the map's own key
            // iteration order.
            return new ArrayList<>(studentMap.keySet());
        }
        return null;
    }

    public Map<Long, Map<String, Object>> getStudentMap() {
        return studentMap;
    }

    public void setStudentMap(Map<Long, Map<String, Object>> studentMap) {
        this.studentMap = studentMap;
    }

    public List<Long> getCourseKeys() {
        if (courseMap != null) {
            return new ArrayList<>(courseMap.keySet());
        }
        return null;
    }

    public Map<Long, Map<String, Object>> getCourseMap() {
        return courseMap;
    }

    public void setCourseMap(Map<Long, Map<String, Object>> courseMap) {
        this.courseMap = courseMap;
    }

    public List<Long> getWeixinFansKeys() {
        if (weixinfansMap != null) {
            return new ArrayList<>(weixinfansMap.keySet());
        }
        return null;
    }

    public Map<Long, Map<String, Object>> getWeixinfansMap() {
        return weixinfansMap;
    }

    public void setWeixinfansMap(Map<Long, Map<String, Object>> weixinfansMap) {
        this.weixinfansMap = weixinfansMap;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
