/*
 * Represents one item of a file repository list, parsed from a Gson element, with its type, update
 * time and nested storage record. modelWithJson reads the type as an int and converts it through
 * TXRepoType.valueOf, and it builds storageVO with TXStorageModel.modelWithJson. isSearch,
 * isGroupTitle and storageType are left for other code to set. Equality needs the same id and an
 * equal storageVO.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.tianxiao.constant.TXModelConst;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXRepoFileModel extends TXDataModel {

    public long id;
    public long repoId; // 所属 repo 的 id
    public String name;
    public TXStorageModel storageVO;
    public TXModelConst.TXRepoType type;
    public DateFormatter updateTime;
    public boolean isSearch = false;// 是否属于搜索结果
    public boolean isGroupTitle; // 适配器分组标题

    public int storageType;

    public static TXRepoFileModel modelWithJson(JsonElement object) {
        TXRepoFileModel storageModel = new TXRepoFileModel();
        // Set before the validity check, so a rejected element still yields type REPO rather than
        // null.
        storageModel.type = TXModelConst.TXRepoType.REPO;
        if (isValidJson(object)) {
            JsonObject jsonObject = object.getAsJsonObject();

            storageModel.name = JsonUtils.getString(jsonObject, "name", "");
            storageModel.id = JsonUtils.getLong(jsonObject, "id", 0L);
            storageModel.updateTime = new DateFormatter(JsonUtils.getLong(jsonObject, "updateTime", 0L));

            int type = JsonUtils.getInt(jsonObject, "type", TXModelConst.TXRepoType.REPO.getValue());
            storageModel.type = TXModelConst.TXRepoType.valueOf(type);
            storageModel.storageVO = TXStorageModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "storageVO"));
            storageModel.repoId = JsonUtils.getLong(jsonObject, "repoId", 0L);
        }
        return storageModel;

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TXRepoFileModel.class != obj.getClass()) return false;
        TXRepoFileModel model = (TXRepoFileModel) obj;
        // When both storageVO values are null, only the ids are compared; null on just one side
        // makes the models unequal.
        if (storageVO == null) {
            if (model.storageVO == null) return id == model.id;

            else return false;
        }
        return id == model.id && storageVO.equals(model.storageVO);
    }

    @Override
    public int hashCode() {
        int hashCode = storageVO != null ? storageVO.hashCode() : 0;
        // The += narrows the long value to int; for id 5 the shift gives 0, so 5 is added to the
        // storage hash.
        hashCode += id ^ (id >>> 31);
        return hashCode;
    }
}
