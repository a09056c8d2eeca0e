/*
 * Parses one class feed entry (homework, or attendance or product hint, per its type field) from
 * JSON and compares entries by homeworkId alone. It also turns the rich-text JSON stored in
 * content into a plain preview string. modelWithJson fills each field from a same-named key.
 * parseRichText later re-parses content as a list of TXRichTextModel and swaps each non-text part
 * for a localized placeholder read from the app context.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXRichTextModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEClassZoomHomeworkModel extends TXDataModel {
    public String title;
    public int      type;               // 0 表示作业， 1 表示出勤 or 产品提示
    public long     cascadeId;          // 公告内容id
    public long     homeworkId;         // 作业id
    public String   name;
    public String   avatar;
    public String   content;
    public DateFormatter createTime;
    public int      classStudent;       // 应交作业人数
    public int      hasSubmit;          // 已交作业人数
    public int      noSolve;            // 未赞
    public int      pageViews;          // 浏览

    public static TXEClassZoomHomeworkModel modelWithJson(JsonElement data) {
        TXEClassZoomHomeworkModel model = new TXEClassZoomHomeworkModel();
        if (TXDataModel.isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            if (TXDataModel.isValidJson(json)) {
                model.title         = JsonUtils.getString(json, "title", "");
                // A missing type becomes -1, not 0, so an entry without a type is never treated as
                // homework by isHomework.
                model.type          = JsonUtils.getInt(json, "type", -1);
                model.cascadeId     = JsonUtils.getLong(json, "cascadeId", 0);
                model.homeworkId    = JsonUtils.getLong(json, "homeworkId", 0);
                model.name          = JsonUtils.getString(json, "name", "");
                model.avatar        = JsonUtils.getString(json, "avatar", "");
                model.content       = JsonUtils.getString(json, "content", "");
                // createTime is built from 0 when the key is absent, and it stays null if data is
                // invalid.
                model.createTime    = new DateFormatter(JsonUtils.getLong(json, "createTime", 0));
                model.classStudent  = JsonUtils.getInt(json, "classStudent", 0);
                model.hasSubmit     = JsonUtils.getInt(json, "hasSubmit", 0);
                model.noSolve       = JsonUtils.getInt(json, "noSolve", 0);
                model.pageViews     = JsonUtils.getInt(json, "pageViews", 0);
            }
        }
        return model;
    }

    /**
     * Equality uses only homeworkId, so entries with the same id but different text or counts are
     * equal, and all entries whose homeworkId is 0 compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TXEClassZoomHomeworkModel that = (TXEClassZoomHomeworkModel) o;

        return homeworkId == that.homeworkId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, which keeps it
        // consistent with equals; e.g. id 0x100000002 gives 1 ^ 2 = 3.
        return (int) (homeworkId ^ (homeworkId >>> 32));
    }

    public boolean isHomework() {
        return type == 0;
    }

    public String parseRichText() {
        // Returns null both for empty content and when the parsed list is null or empty, so
        // callers must handle null rather than an empty string.
        if (TextUtils.isEmpty(content)) return null;
        List<TXRichTextModel> richTextModels = JsonUtils.listFromJson(content, new TypeToken<List<TXRichTextModel>>() {}.getType());
        if (richTextModels == null || richTextModels.isEmpty()) {
            return null;
        }

        StringBuilder text = new StringBuilder();
        // Parts are appended in order with no separator; e.g. [text "Hi", image] yields "Hi"
        // followed directly by the image placeholder string.
        for (TXRichTextModel item : richTextModels) {
            switch (item.type) {
                case 4: // video
                    // Placeholders are read through AppContextHolder, so a context must be set
                    // there before this runs.
                    text.append(AppContextHolder.getInstance().getContext().getString(R.string.txe_class_zoom_hint_type_video));
                    break;
                case 3: // voice
                    text.append(AppContextHolder.getInstance().getContext().getString(R.string.txe_class_zoom_hint_type_voice));
                    break;
                case 2: // image
                    text.append(AppContextHolder.getInstance().getContext().getString(R.string.txe_class_zoom_hint_type_image));
                    break;
                case 1: // text
                    text.append(item.value);
                    break;
                default:
                    // Any type other than 1 to 4 adds the unsupported placeholder instead of being
                    // dropped.
                    text.append(AppContextHolder.getInstance().getContext().getString(R.string.txe_class_zoom_hint_type_unsupported));
                    break;
            }
        }

        return text.toString();
    }
}
