/*
 * Parses an organization's contact and sharing details from a Gson element and formats them for
 * display. modelWithJson fills name, telephone and extension, then builds a ShareContent from the
 * logo, murl, introduce and shortName keys. getFullTelephone joins telephone and extension through
 * a string resource, and getCopyContent places that result, with the name, into a second resource.
 * equals and hashCode cover all four fields, shareModel included.
 */
package com.baijiahulian.tianxiao.model;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;
import unnamed.ShareContent;

public class TXPOrgInfoModel extends TXDataModel {

    public String name;
    public String telephone;
    public String extension;
    public ShareContent shareModel;

    public static TXPOrgInfoModel modelWithJson(JsonElement object) {
        TXPOrgInfoModel infoModel = new TXPOrgInfoModel();
        // Created before the validity check, so shareModel is non-null even when the element is
        // rejected.
        infoModel.shareModel = new ShareContent();
        if (isValidJson(object)) {
            JsonObject jsonObject = object.getAsJsonObject();
            infoModel.name = JsonUtils.getString(jsonObject, "shortName", "");
            infoModel.telephone = JsonUtils.getString(jsonObject, "telephone", "");
            infoModel.extension = JsonUtils.getString(jsonObject, "extension", "");

            String logoUrl = JsonUtils.getString(jsonObject, "logo", "");
            String openUrl = JsonUtils.getString(jsonObject, "murl", "");
            infoModel.shareModel.content = JsonUtils.getString(jsonObject, "introduce", "");

            // The one logo URL serves as both thumbnail and image, and murl serves as both web and
            // plain url; title reuses the name read from shortName.
            infoModel.shareModel.thumbUrl = logoUrl;
            infoModel.shareModel.imageUrl = logoUrl;
            infoModel.shareModel.webUrl = openUrl;
            infoModel.shareModel.url = openUrl;
            infoModel.shareModel.title = infoModel.name;
        }
        return infoModel;
    }

    public String getFullTelephone(Context context) {
        // A null or empty extension returns telephone unchanged, so telephone 12345 with an empty
        // extension gives 12345; otherwise both values are passed to the txp_x_turn_x format.
        if (TextUtils.isEmpty(extension)) return telephone;
        else return String.format(context.getString(R.string.txp_x_turn_x), telephone, extension);
    }

    public String getCopyContent(Context context) {
        return String.format(context.getString(R.string.txp_org_name_x_telephone_x_service), name, getFullTelephone(context));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TXPOrgInfoModel.class != obj.getClass()) return false;
        TXPOrgInfoModel model = (TXPOrgInfoModel) obj;
        if (name != null ? !name.equals(model.name) : model.name != null) return false;
        if (telephone != null ? !telephone.equals(model.telephone) : model.telephone != null)
            return false;
        if (extension != null ? !extension.equals(model.extension) : model.extension != null)
            return false;
        // Relies on ShareContent.equals for the nested share data.
        return shareModel != null ? shareModel.equals(model.shareModel) : model.shareModel == null;
    }

    @Override
    public int hashCode() {
        int hashCode = name != null ? name.hashCode() : 0;
        hashCode = 31 * hashCode + (telephone != null ? telephone.hashCode() : 0);
        hashCode = 31 * hashCode + (extension != null ? extension.hashCode() : 0);
        hashCode = 31 * hashCode + (shareModel != null ? shareModel.hashCode() : 0);
        return hashCode;
    }
}
