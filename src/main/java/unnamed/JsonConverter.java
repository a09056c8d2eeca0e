/*
 * Turns a JSON string into a notice model, and returns an empty model without parsing when the
 * string is null or empty.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeData;

public class JsonConverter {

    public static TXIMNoticeData fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            return TXIMNoticeData.modelWithJson(JsonUtils.parseObject(json));
        } else {
            return new TXIMNoticeData();
        }
    }


}
