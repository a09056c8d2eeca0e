/*
 * Turns a rich-text JSON array into grouped content: every text item is merged into one text
 * entry, the voice item is kept, and image and video items go into lists. getRichTextJson writes
 * the parts back as a JSON array in a fixed order: text, voice, images, videos. The original order
 * of the items is therefore not kept across a round trip. isEmpty and equals work on the grouped
 * form.
 */
package com.baijiahulian.tianxiao.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCommentContentModel extends TXDataModel {


    /**
     * Built by parseJson from all text items joined together, not taken from any single input
     * item.
     */
    public TXRichTextLocalModel text; // 文本，只有一个
    public TXRichTextLocalModel voice; //语音，只有1个
    /**
     * Start as empty lists so callers and isEmpty can use them without null checks.
     */
    public List<TXRichTextLocalModel> images = new ArrayList<>();
    public List<TXRichTextLocalModel> videos = new ArrayList<>();

    public static TXCommentContentModel parseJson(String json) {

        StringBuilder builder = new StringBuilder();
        TXCommentContentModel model = new TXCommentContentModel();

        // Null or empty input returns an empty model: no text, no voice, empty lists.
        if (TextUtils.isEmpty(json)) {
            return model;
        }

        //内容
        JsonArray array = JsonUtils.parseArray(json);
        if (array != null && array.size() > 0) {

            for (JsonElement element : array) {
                TXRichTextLocalModel item = TXRichTextLocalModel.modelWithJson(element);
                // Items that TXRichTextLocalModel cannot parse are skipped, so one bad element
                // does not drop the rest.
                if (item == null) {
                    continue;
                }

                //1:文本 2:图片 3:语音 4:视频
                if (item.type == 1) {
                    // Text items are joined with line breaks. For example, text items "a" then "b"
                    // give "a\nb", with no leading break before the first.
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(item.value);

                } else if (item.type == 3) {
                    // Only one voice is kept: if several voice items appear, the last one wins.
                    // Items with an unknown type are ignored.
                    model.voice = item;

                } else if (item.type == 2) {
                    model.images.add(item);

                } else if (item.type == 4) {
                    model.videos.add(item);
                }
            }

            String richText = builder.toString();
            // The text entry is created only when the joined text is non-empty, so content without
            // text leaves text null.
            if (!TextUtils.isEmpty(richText)) {
                model.text = new TXRichTextLocalModel(richText);
            }
        }

        return model;
    }

    /**
     * A text entry whose value is empty does not count as content, but any non-null voice does.
     */
    public boolean isEmpty() {
        if (text != null && !TextUtils.isEmpty(text.value)) {
            return false;
        }
        if (voice != null) {
            return false;
        }
        if (!images.isEmpty()) {
            return false;
        }
        if (!videos.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Compares the grouped parts with null-safe checks. The lists are compared element by element,
     * so image order matters.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TXCommentContentModel other = (TXCommentContentModel) obj;

        if (text != null ? !text.equals(other.text) : other.text != null) {
            return false;
        }

        if (voice != null ? !voice.equals(other.voice) : other.voice != null) {
            return false;
        }

        if (images != null ? !images.equals(other.images) : other.images != null) {
            return false;
        }

        if (videos != null ? !videos.equals(other.videos) : other.videos != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four parts that equals checks, with null parts counted as 0.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (voice != null ? voice.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        result = 31 * result + (videos != null ? videos.hashCode() : 0);
        return result;
    }

    /**
     * 将对象转化成 richJSON
     */
    public String getRichTextJson() {
        // Items are appended in a fixed order (text, then voice, images and videos), and an
        // empty-valued text is left out.
        List<TXRichTextModel> array = new ArrayList<>();
        if (text != null && !TextUtils.isEmpty(text.value)) {
            array.add((TXRichTextModel) text);
        }
        if (voice != null) {
            array.add(voice);
        }
        if (!images.isEmpty()) {
            array.addAll(images);
        }
        if (!videos.isEmpty()) {
            array.addAll(videos);
        }

        // An empty model serialises as an empty JSON array.
        return JsonUtils.toJson(array);
    }
}
