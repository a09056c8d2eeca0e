/*
 * Holds the settings for one prize: name, count limit, image URL, number and a winning
 * probability. modelWithJson fills it from server JSON, equals and hashCode compare all five
 * fields, and clone gives a field-by-field copy.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMPrizeConfigModel extends TXMDataModel implements Cloneable {

    public String name;
    public int countLimit;
    public String url;
    public int number;
    public float probability;

    public static TXMPrizeConfigModel modelWithJson(JsonElement json) {

        TXMPrizeConfigModel model = new TXMPrizeConfigModel();
        // When the element fails isValidJson, the model keeps Java defaults: null strings and zero
        // numbers.
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            model.name = JsonUtils.getString(jObj, "name", "");
            model.countLimit = JsonUtils.getInt(jObj, "countLimit", 0);
            model.url = JsonUtils.getString(jObj, "url", "");
            model.number = JsonUtils.getInt(jObj, "number", 0);
            // The probability is fetched as a string and parsed here. Text that is not a number,
            // such as "abc", gives 0 instead of throwing, and a missing key parses the fallback
            // "0".
            String probabilityString = JsonUtils.getString(jObj, "probability", "0");
            try {
                model.probability = Float.valueOf(probabilityString);
            } catch (NumberFormatException e) {
                model.probability = 0f;
            }
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TXMPrizeConfigModel model = (TXMPrizeConfigModel) o;
        if (countLimit != model.countLimit) {
            return false;
        }
        if (number != model.number) {
            return false;
        }
        // Float.compare is used so that NaN equals NaN and so that 0.0f and -0.0f count as
        // different.
        if (Float.compare(model.probability, probability) != 0) {
            return false;
        }
        if (name != null ? !name.equals(model.name) : model.name != null) {
            return false;
        }
        return url != null ? url.equals(model.url) : model.url == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + countLimit;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + number;
        // Since -0.0f == +0.0f holds in Java, both zeros hash to 0. This stays consistent with
        // equals, because unequal objects may share a hash.
        result = 31 * result + (probability != +0.0f ? Float.floatToIntBits(probability) : 0);
        return result;
    }

    @Override
    public TXMPrizeConfigModel clone() {
        TXMPrizeConfigModel model = null;
        try {
            model = (TXMPrizeConfigModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }
}
