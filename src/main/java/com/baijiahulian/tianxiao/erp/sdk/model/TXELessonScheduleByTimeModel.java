/*
 * Turns the calendarMap object of a JSON response into a two-level map. Each outer key is a key
 * string from calendarMap, and each inner key maps to the list of integers in its array. The outer
 * map is created before the validity check, so every returned model has a non-null map, empty on
 * invalid input. Nested values are read with Gson's getAsJsonObject, getAsJsonArray and getAsInt,
 * which throw when a value has a different shape and so end the parse.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.JsonUtils;

public class TXELessonScheduleByTimeModel extends TXDataModel {
    public Map<String, Map<String, List<Integer>>> calendarMap;

    public static TXELessonScheduleByTimeModel modelWithJson(JsonElement json) {
        TXELessonScheduleByTimeModel mInfo = new TXELessonScheduleByTimeModel();
        mInfo.calendarMap = new HashMap<>();

        if (!isValidJson(json)) {
            return mInfo;
        }
        // Only the calendarMap member is read; other top-level keys are ignored.
        JsonObject jsonObject = JsonUtils.getJsonObject(json.getAsJsonObject(), "calendarMap");
        if (isValidJson(jsonObject)) {
            Set<Map.Entry<String, JsonElement>> map = jsonObject.entrySet();
            mInfo.calendarMap = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : map) {
                String strDate = entry.getKey();
                JsonElement element = entry.getValue();
                JsonObject tempMapObject = element.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entryMap = tempMapObject.entrySet();
                Map<String, List<Integer>> tempMap = new HashMap<>();
                for (Map.Entry<String, JsonElement> innerEntry : entryMap) {
                    String tempKey = innerEntry.getKey();
                    JsonElement tempEle = innerEntry.getValue();
                    JsonArray jsonArray = tempEle.getAsJsonArray();
                    List<Integer> innerList = new ArrayList<>();
                    // For example, an inner entry "a": [1, 2] becomes key "a" mapped to the list
                    // [1, 2], with the order of the array kept.
                    for (JsonElement element1 : jsonArray) {
                        innerList.add(element1.getAsInt());
                    }
                    tempMap.put(tempKey, innerList);
                }
                mInfo.calendarMap.put(strDate, tempMap);
            }
        }

        return mInfo;
    }
}
