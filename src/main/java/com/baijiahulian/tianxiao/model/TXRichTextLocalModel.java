/*
 * Holds one rich-text item together with its local-only data: the file path, cover path and cover
 * byte size. Per the constructors' comments, the item types are text, image, audio and video,
 * coded as 1 to 4. Constructors fill the item from a string, a gallery image or video, an audio
 * path with its length, a storage media item, or a base TXRichTextModel. File sizes are read from
 * disk only when the path is non-empty and the file exists. getRichTextModel and getMediaModel
 * convert the item back, and equals and hashCode use the same eleven fields.
 */
package com.baijiahulian.tianxiao.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

import unnamed.JsonUtils;

public class TXRichTextLocalModel extends TXRichTextModel {

    /**
     * Local path of the media file; stays null for text items and for items made by the copy
     * constructor.
     */
    public String filePath;
    public String coverPath;
    /**
     * Byte length of the file at coverPath; left at 0 when that path is empty or no file exists
     * there.
     */
    public long coverSize;

    public TXRichTextLocalModel() {
    }

    /**
     * Copies every base field, including storageId and description; filePath, coverPath and
     * coverSize stay null or 0.
     */
    public TXRichTextLocalModel(TXRichTextModel model) {
        this.type = model.type;
        this.value = model.value;
        this.width = model.width;
        this.height = model.height;
        this.seconds = model.seconds;
        this.mills = model.mills;
        this.cover = model.cover;
        this.size = model.size;
        this.storageId = model.storageId;
        this.description = model.description;
    }

    public TXRichTextLocalModel(String value) {
        // text
        this.type = 1;
        this.value = value;
    }

    public TXRichTextLocalModel(TXImageModel imageModel) {
        // image
        this.type = 2;
        this.width = imageModel.getWidth();
        this.height = imageModel.getHeight();
        this.size = imageModel.getFileSize();
        filePath = imageModel.getFilePath();
    }

    /**
     * mills is derived as seconds times 1000, e.g. 12 seconds gives 12000; size stays 0 if the
     * path is empty or no file exists there.
     */
    public TXRichTextLocalModel(final String audioPath, final int seconds) {
        // audio
        this.type = 3;
        this.seconds = seconds;
        this.mills = seconds * 1000;
        if (!TextUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            if (file.exists()) {
                this.size = file.length();
            }
        }
        this.filePath = audioPath;
    }

    public TXRichTextLocalModel(TXVideoModel videoModel) {
        // video
        this.type = 4;
        this.width = videoModel.getWidth();
        this.height = videoModel.getHeight();
        this.mills = videoModel.getDuration();
        // Rounds to the nearest second because the division is done in float, e.g. 2500 ms gives
        // 2.5 and then 3.
        this.seconds = Math.round(this.mills / 1000.f);
        this.size = videoModel.getFileSize();
        this.filePath = videoModel.getFilePath();
        this.coverPath = videoModel.getCoverPath();
        if (!TextUtils.isEmpty(coverPath)) {
            File file = new File(coverPath);
            if (file.exists()) {
                this.coverSize = file.length();
            }
        }
    }

    /**
     * Maps media type 0, 1, 2 to rich-text type 2, 3, 4; any other media type leaves type at its
     * default 0. Only the video branch measures the cover file, while size, url and cover url come
     * from the media model in every case.
     */
    public TXRichTextLocalModel(TXMediaModel storageModel) {
        filePath = storageModel.getFilePath();
        coverPath = storageModel.getCoverPath();
        // media type 0 = image, 1 = audio, 2 = video
        if (storageModel.getType() == 0) {
            this.type = 2;
        } else if (storageModel.getType() == 1) {
            this.type = 3;
        } else if (storageModel.getType() == 2) {
            this.type = 4;
            if (!TextUtils.isEmpty(coverPath)) {
                File file = new File(coverPath);
                if (file.exists()) {
                    this.coverSize = file.length();
                }
            }
        }
        this.value = storageModel.getUrl();
        this.width = storageModel.getWidth();
        this.height = storageModel.getHeight();
        this.mills = storageModel.getDuration();
        // Same rounding as the video constructor, e.g. 1499 ms gives 1 and 1500 ms gives 2.
        this.seconds = Math.round(this.mills / 1000.f);
        this.size = storageModel.getFileSize();
        this.cover = storageModel.getCoverUrl();
        this.storageId = storageModel.getId();
    }

    /**
     * TXRichTextModel.modelWithJson parses the base fields first, and the copy constructor copies
     * them in. The three local keys are then read from the same object, defaulting to empty
     * strings and 0. If the json is invalid, the result holds only the defaults of a fresh base
     * model.
     */
    public static TXRichTextLocalModel modelWithJson(JsonElement json) {
        TXRichTextLocalModel  model = new TXRichTextLocalModel(TXRichTextModel.modelWithJson(json));
        if (isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            model.filePath = JsonUtils.getString(data, "filePath", "");
            model.coverPath = JsonUtils.getString(data, "coverPath", "");
            model.coverSize = JsonUtils.getLong(data, "coverSize", 0L);
        }
        return model;
    }

    /**
     * Returns a new base model with the same shared fields; filePath, coverPath and coverSize are
     * dropped.
     */
    public TXRichTextModel getRichTextModel() {
        TXRichTextModel model = new TXRichTextModel();
        model.type = this.type;
        model.value = this.value;
        model.width = this.width;
        model.height = this.height;
        model.seconds = this.seconds;
        model.mills = this.mills;
        model.cover = this.cover;
        model.size = this.size;
        model.storageId = this.storageId;
        model.description = this.description;
        return model;
    }

    /**
     * Reverses the TXMediaModel constructor: types 2, 3 and 4 become media types 0, 1 and 2. For a
     * text item or any other type, setType is not called. Both the rounded seconds (as length) and
     * mills (as duration) are passed on.
     */
    public TXMediaModel getMediaModel() {
        TXMediaModel model = new TXMediaModel();
        if (this.type == 3) {
            model.setType(1);
        } else if (this.type == 4) {
            model.setType(2);
        } else if (this.type == 2) {
            model.setType(0);
        }
        model.setUrl(this.value);
        model.setWidth(this.width);
        model.setHeight(this.height);
        model.setDuration(this.mills);
        model.setLength(this.seconds);
        model.setCoverUrl(this.cover);
        model.setFileSize(this.size);
        model.setCoverPath(this.coverPath);
        model.setFilePath(this.filePath);
        model.setId(this.storageId);
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a base TXRichTextModel or a subclass instance never
        // compares equal.
        if (o == null || TXRichTextLocalModel.class != o.getClass()) return false;

        TXRichTextLocalModel that = (TXRichTextLocalModel) o;

        // storageId and description are left out, so two items that differ only in those fields
        // count as equal.
        if (type != that.type) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (seconds != that.seconds) return false;
        if (mills != that.mills) return false;
        if (size != that.size) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        if (cover != null ? !cover.equals(that.cover) : that.cover != null) return false;
        if (filePath != null ? !filePath.equals(that.filePath) : that.filePath != null)
            return false;
        if (coverSize != that.coverSize) return false;
        return coverPath != null ? coverPath.equals(that.coverPath) : that.coverPath == null;

    }

    @Override
    public int hashCode() {
        // Built from exactly the fields equals compares, so equal objects give equal hashes; each
        // long is folded by XOR of its high and low 32 bits.
        int result = type;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + seconds;
        result = 31 * result + mills;
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (filePath != null ? filePath.hashCode() : 0);
        result = 31 * result + (coverPath != null ? coverPath.hashCode() : 0);
        result = 31 * result + (int) (coverSize ^ (coverSize >>> 32));
        return result;
    }
}
