/*
 * Adapts a campus entry for the drop-down filter. modelWithJson reads orgId into campusId and also
 * reads campusName. The TXFilterDataModel overrides then expose these as the item's id, its two
 * titles and a fixed type of 0.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCStudentAccountCampusModel extends TXFilterDataModel {

    /**
     * The JSON key orgId feeds campusId both for Gson and in modelWithJson.
     */
    @SerializedName("orgId")
    public long campusId;
    public String campusName;

    public static TXCStudentAccountCampusModel modelWithJson(JsonElement json) {
        TXCStudentAccountCampusModel model = new TXCStudentAccountCampusModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                model.campusId = JsonUtils.getLong(jsonObject, "orgId", 0);
                model.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            }
        }
        return model;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * The tab title and the title are both campusName, which stays null if parsing was skipped.
     */
    @Override
    public String getTabTitle() {
        return campusName;
    }

    @Override
    public String getTitle() {
        return campusName;
    }

    @Override
    public long getId() {
        return campusId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXCStudentAccountCampusModel.class != o.getClass()) {
            return false;
        }
        // Equality also needs the superclass's equals to hold; after that only campusId is
        // compared, and campusName is ignored.
        if (!super.equals(o))
            return false;

        TXCStudentAccountCampusModel model = (TXCStudentAccountCampusModel) o;

        return this.campusId == model.campusId;

    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the folded campusId. For a superclass hash h and
        // campusId 7, the result is 31*h + 7.
        int result = super.hashCode();
        result = 31 * result + (int) (campusId ^ (campusId >>> 32));
        return result;
    }
}
