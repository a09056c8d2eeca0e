/*
 * Basic organization info: logo, introduction, tags and address, parsed from JSON and compared
 * field by field. modelWithJson splits a space-separated "tags" string into tagList, and
 * getTagsStr joins the list back with single spaces. clone gives the copy its own tagList, so
 * editing the copy's tags leaves the original's list unchanged, while the address object stays
 * shared. equals compares addresses by id only.
 */
package com.baijiahulian.tianxiao.netschool.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 机构基础信息
 */

public class TXNSBasicInfoModel extends TXNSDataModel implements Cloneable{
    // 机构logo图片存储id
    public long logoStorageId;

    public String logoUrl;
    // 机构简介
    public String introduce;
    // 机构标签（每个标签以空格分开 )
    public List<String> tagList;

    public TXMapAddressModel address;

    public static TXNSBasicInfoModel modelWithJson(JsonElement json) {
        final TXNSBasicInfoModel model = new TXNSBasicInfoModel();
        // address is set before the validity check, so it is non-null even for rejected input.
        // tagList, however, stays null in that case, so getTagsStr needs a model built from valid
        // JSON.
        model.address = new TXMapAddressModel();
        if (isValidJson(json)) {
            JsonObject modelObj = json.getAsJsonObject();
            model.logoStorageId = JsonUtils.getLong(modelObj, "logoStorageId", 0);
            model.logoUrl = JsonUtils.getString(modelObj, "logoUrl", "");
            model.introduce = JsonUtils.getString(modelObj, "introduce", "");
            String tags = JsonUtils.getString(modelObj, "tags", "");
            model.tagList = new ArrayList<>();
            if (!TextUtils.isEmpty(tags)) {
                model.tagList = new ArrayList<>();
                // Arrays.asList is copied into an ArrayList so the list can be resized. For
                // example, "math  art" with two spaces splits into ["math", "", "art"], while
                // trailing spaces produce no empty entries.
                model.tagList.addAll(Arrays.asList(tags.split(" ")));
            }
            JsonObject addressDetailObj = JsonUtils.getJsonObject(modelObj, "addressDetail");
            // Replaces the placeholder address created above with the one parsed from the
            // "addressDetail" sub-object.
            model.address = TXMapAddressModel.modelWithJson(addressDetailObj);
        }
        return model;
    }

    /**
     * ["math", "art"] gives "math art", and an empty list gives "". This round-trips with the
     * split in modelWithJson whenever no tag is empty.
     */
    public String getTagsStr() {
        StringBuilder sb = new StringBuilder();
        int len = tagList.size();
        for (int i = 0; i < len; i++) {
            sb.append(tagList.get(i));
            if (i != len - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXNSBasicInfoModel.class != o.getClass()) return false;

        TXNSBasicInfoModel model = (TXNSBasicInfoModel) o;

        if (logoStorageId != model.logoStorageId) return false;
        if (logoUrl != null ? !logoUrl.equals(model.logoUrl) : model.logoUrl != null) return false;
        if (introduce != null ? !introduce.equals(model.introduce) : model.introduce != null)
            return false;
        if (tagList != null ? !tagList.equals(model.tagList) : model.tagList != null) return false;
        // Addresses count as equal when their ids match. If this address is null, the other model
        // must have an address whose id is 0.
        return address != null ? address.id == model.address.id : model.address.id == 0;

    }

    @Override
    public int hashCode() {
        int result = (int) (logoStorageId ^ (logoStorageId >>> 32));
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = 31 * result + (introduce != null ? introduce.hashCode() : 0);
        result = 31 * result + (tagList != null ? tagList.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    @Override
    public TXNSBasicInfoModel clone() {
        TXNSBasicInfoModel model = null;
        try {
            // super.clone makes a shallow copy, so tagList is replaced with its own ArrayList to
            // keep edits to the clone's tags away from the original. If cloning throws, null is
            // returned.
            model = (TXNSBasicInfoModel) super.clone();
            model.tagList = new ArrayList<>(tagList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }
}
