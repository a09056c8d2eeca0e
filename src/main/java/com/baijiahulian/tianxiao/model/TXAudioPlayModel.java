/*
 * Describes one audio clip to play, by remote url and local file path, plus a caller-supplied key.
 * Equality covers all three values, so the same clip queued with different keys counts as a
 * different entry.
 */
package com.baijiahulian.tianxiao.model;

public class TXAudioPlayModel extends TXDataModel {

    public String url;
    public String filePath;

    //用于标记的
    public Object key;

    /**
     * Any of the three arguments may be null; equals and hashCode handle null fields.
     */
    public TXAudioPlayModel(String url, String filePath, Object key) {
        this.url = url;
        this.filePath = filePath;
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TXAudioPlayModel other = (TXAudioPlayModel) obj;

        // Each field is compared null-safely: both null match, and one null against one non-null
        // does not.
        if (url != null ? !url.equals(other.url) : other.url != null) {
            return false;
        }

        if (filePath != null ? !filePath.equals(other.filePath) : other.filePath != null) {
            return false;
        }

        if (key != null ? !key.equals(other.key) : other.key != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three fields in the order equals checks them, using 0 for a null field.
        int result = (url != null ? url.hashCode() : 0);
        result = 31 * result + (filePath != null ? filePath.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }
}
