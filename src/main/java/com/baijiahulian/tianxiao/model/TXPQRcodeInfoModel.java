/*
 * Carries an organization's QR code link, names, site URL, identifiers and binding flag, parsed
 * from a Gson element by modelWithJson. Each key shares its field's name, and a rejected element
 * leaves every field at its Java default.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 机构二维码model
 */

public class TXPQRcodeInfoModel extends TXDataModel {

    public static final int BIND_TYPE_NO = 0;
    public static final int BIND_TYPE_YES = 1;

    public String qrCodeUrl;
    public String name;
    public String shortName;
    public String siteUrl;

    public long orgId;
    public long orgNumber;
    /**
     * txNumber is read as a string, while orgNumber is read as a long.
     */
    public String txNumber;

    public static TXPQRcodeInfoModel modelWithJson(JsonElement object) {
        TXPQRcodeInfoModel qrcodeInfoModel = new TXPQRcodeInfoModel();
        if (isValidJson(object)) {
            JsonObject jsonObject = object.getAsJsonObject();
            qrcodeInfoModel.qrCodeUrl = JsonUtils.getString(jsonObject, "qrCodeUrl", "");
            qrcodeInfoModel.name = JsonUtils.getString(jsonObject, "name", "");
            qrcodeInfoModel.shortName = JsonUtils.getString(jsonObject, "shortName", "");
            qrcodeInfoModel.siteUrl = JsonUtils.getString(jsonObject, "siteUrl", "");
            qrcodeInfoModel.orgId = JsonUtils.getLong(jsonObject, "orgId", 0L);
            qrcodeInfoModel.orgNumber = JsonUtils.getLong(jsonObject, "orgNumber", 0L);
            qrcodeInfoModel.txNumber = JsonUtils.getString(jsonObject, "txNumber", "");
            // 0 is passed as the default, the value of BIND_TYPE_NO; the needToBind field is
            // declared below this method.
            qrcodeInfoModel.needToBind = JsonUtils.getInt(jsonObject, "needToBind", 0);
        }
        return qrcodeInfoModel;
    }

    /**
     * {@link #BIND_TYPE_NO}, {@link #BIND_TYPE_YES}
     */
    public int needToBind;

}
