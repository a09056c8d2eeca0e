/*
 * Parses signed-up course totals and two course lists from JSON: six summary strings, plus the
 * "timesCourses" and "hourCourses" arrays, each slot converted through
 * TXCClassItemModel.modelWithJson into coursesTimes or coursesHours. Both lists are created before
 * any validation, so they are empty rather than null on invalid input.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXRosterSignupCourseListDataModel extends TXBaseDataModel{
	/**
	 * CACHE_KEY is the class's simple name, TXRosterSignupCourseListDataModel.
	 */
	public static final String CACHE_KEY = TXRosterSignupCourseListDataModel.class.getSimpleName();

	public String sumTotalTimes;
	public String sumFinishedTimes;
	public String sumLeftTimes;
	public String sumTotalHours;
	public String sumFinishedHours;
	public String sumLeftHours;	
	public List<TXCClassItemModel> coursesTimes;
	public List<TXCClassItemModel> coursesHours;

	public static TXRosterSignupCourseListDataModel modelWithJson(JsonElement jsonElement) {
		TXRosterSignupCourseListDataModel dataModel = new TXRosterSignupCourseListDataModel();
		dataModel.coursesTimes = new ArrayList<>();
		dataModel.coursesHours = new ArrayList<>();
		if (isValidJson(jsonElement)) {
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			// The object is checked a second time through TXBaseDataModel.isValidJson; both checks
			// must pass before any field is read.
			if (TXBaseDataModel.isValidJson(jsonObject)) {
				dataModel.sumTotalTimes = JsonUtils.getString(jsonObject, "sumTotalTimes", "");
				dataModel.sumFinishedTimes = JsonUtils.getString(jsonObject, "sumFinishedTimes", "");
				dataModel.sumLeftTimes = JsonUtils.getString(jsonObject, "sumLeftTimes", "");
				// The three hour totals read singular keys such as "sumTotalHour" while the fields
				// are plural; renaming either side breaks the mapping without error and leaves
				// empty strings.
				dataModel.sumTotalHours = JsonUtils.getString(jsonObject, "sumTotalHour", "");
				dataModel.sumFinishedHours = JsonUtils.getString(jsonObject, "sumFinishedHour", "");
				dataModel.sumLeftHours = JsonUtils.getString(jsonObject, "sumLeftHour", "");
				JsonArray jsonTimeCourseList = JsonUtils.getJsonArray(jsonObject, "timesCourses");
				if (jsonTimeCourseList != null && jsonTimeCourseList.size() > 0) {
					for (int i = 0; i < jsonTimeCourseList.size(); i++) {
						TXCClassItemModel model = TXCClassItemModel.modelWithJson(JsonUtils.getJsonObjectAt(jsonTimeCourseList, i));
						dataModel.coursesTimes.add(model);
					}
				}
				JsonArray jsonHourCourseList = JsonUtils.getJsonArray(jsonObject, "hourCourses");
				if (jsonHourCourseList != null && jsonHourCourseList.size() > 0) {
					for (int i = 0; i < jsonHourCourseList.size(); i++) {
						// Each hour-course slot adds one entry in array order, independent of the
						// times list.
						TXCClassItemModel model = TXCClassItemModel.modelWithJson(JsonUtils.getJsonObjectAt(jsonHourCourseList, i));
						dataModel.coursesHours.add(model);
					}
				}

			}
		}
		return dataModel;
	}
}
