/*
 * Collects share content through chained setters that each return this, and build wraps the object
 * in a ShareRequest. String fields start empty and numbers start at zero, so unset values are not
 * null unless a setter is given null. items starts as null.
 */
package unnamed;

import java.util.List;

public class ShareParams {
    public String title = "";
    public String subtitle = "";
    public String imageUrl = "";
    public String shareUrl = "";
    /**
     * amount and discountAmount have no setters and can only be set through direct field access.
     */
    public double amount = 0.0;
    public double discountAmount = 0.0;
    public String note = "";
    public String remark = "";
    public long startTime = 0L;
    public long endTime = 0L;
    public String tag = "";
    public String code = "";
    public List items = null;

    public ShareParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareParams setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ShareParams setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareParams setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public ShareParams setNote(String note) {
        this.note = note;
        return this;
    }

    public ShareParams setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public ShareParams setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public ShareParams setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public ShareParams setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ShareParams setCode(String code) {
        this.code = code;
        return this;
    }

    public ShareParams setItems(List items) {
        this.items = items;
        return this;
    }

    /**
     * Passes this builder itself to ShareRequest, so all setters should be called before build.
     */
    public ShareRequest build() {
        return new ShareRequest(this);
    }
}
