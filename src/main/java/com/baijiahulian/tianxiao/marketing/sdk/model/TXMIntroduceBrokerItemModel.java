/*
 * Turns one JSON object into an entry of a broker list: id, phone, name, account source, account
 * number and head picture. modelWithJson converts the element to an object, checks it with
 * TXBaseDataModel.isValidJson, and fills the fields with "" or 0 when a key is missing.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

//中介列表item数据model
public class TXMIntroduceBrokerItemModel extends TXMDataModel {

    public long id;
    public String mobile;   //手机号
    public String name;     //姓名
    public int accountType; //账户来源
    public String accountNum;   //账号
    public String headPic;

    public static TXMIntroduceBrokerItemModel modelWithJson(JsonElement json){

        TXMIntroduceBrokerItemModel model = new TXMIntroduceBrokerItemModel();

        JsonObject jsonObject = json.getAsJsonObject();
        if(TXBaseDataModel.isValidJson(jsonObject)) {
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            // The JSON keys brokerPhone and brokerName are stored under the field names mobile and
            // name, so searches by key name will not find these fields.
            model.mobile = JsonUtils.getString(jsonObject, "brokerPhone", "");
            model.name = JsonUtils.getString(jsonObject, "brokerName", "");
            model.accountType = JsonUtils.getInt(jsonObject, "accountType", 0);
            model.accountNum = JsonUtils.getString(jsonObject, "accountNum", "");

            model.headPic = JsonUtils.getString(jsonObject, "headPic", "");
        }

        return model;
    }

/*
    id: 中介ID
    brokerName: 中介名字
    brokerPhone: 中介手机号
    accountType: 账户来源
    accountNum: 账户id
*/
}
