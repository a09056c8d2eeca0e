/*
 * A plain serializable set of public fields that screens fill and pass through bundles. The three
 * getters each return the first non-empty value among alias fields in a fixed order, and treat
 * null and the empty string alike.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What a share sends: a title and text, a picture, and the page it links to; a mini-program
 * share adds its path, user name and type, a poster share the local image file.
 * The screens fill the link and picture under several names (url, linkUrl, shareUrl, ...);
 * getLink and getImage read whichever one is set.
 */
public class ShareContent implements Serializable {
    public String title;
    public String content;
    public String description;

    public String url;
    public String linkUrl;
    public String shareUrl;
    public String targetUrl;
    public String webUrl;
    public String siteUrl;
    public String homePage;

    public String imageUrl;
    public String iconUrl;
    public String thumbUrl;
    public String thumbImageUrl;
    public String imagePath;
    /**
     * getImage does not read iconUrl, imagePath or qrCodePath.
     */
    public String qrCodePath;

    public String campusName;
    public String contentType;

    public String path;
    public String mpUserName;
    public int mpType;

    /**
     * The page to open: the first of url, linkUrl, shareUrl, targetUrl, webUrl, siteUrl and
     * homePage that is not empty, or null.
     */
    public String getLink() {
        // Example: with url empty and linkUrl and shareUrl both set, the result is linkUrl.
        return firstOf(url, linkUrl, shareUrl, targetUrl, webUrl, siteUrl, homePage);
    }

    /**
     * The picture's URL: imageUrl, else thumbUrl, else thumbImageUrl.
     */
    public String getImage() {
        return firstOf(imageUrl, thumbUrl, thumbImageUrl);
    }

    /**
     * The text under the title: content, else description.
     */
    public String getText() {
        return firstOf(content, description);
    }

    /**
     * The order of the arguments is the priority. If every value is null or empty, the result is
     * null.
     */
    private static String firstOf(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
