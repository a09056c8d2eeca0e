/*
 * Static helpers for image loading. Most factories build a fresh ImageOptions with the same
 * placeholder for the empty, failed and loading states, and a 200 by 200 decode size. Because each
 * call returns a new instance, a caller can change its copy without affecting others. The URL
 * helpers decide whether an image URL can take an x-oss-process query and build that query.
 * withRotatingProgress then adds a rotating progress drawable to options made here.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.tianxiao.base.R;
import com.facebook.drawee.drawable.AutoRotateDrawable;

import java.util.Locale;

public class ImageHelper {

    public static ImageOptions createAvatarOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // Using one drawable for the empty, failed and loading states means a missing avatar looks
        // the same as one that is still loading.
        builder.setImageOnEmpty(R.drawable.tx_ic_default_avatar);
        builder.setImageOnFail(R.drawable.tx_ic_default_avatar);
        builder.setImageOnLoading(R.drawable.tx_ic_default_avatar);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    public static ImageOptions createStudentHeadOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.drawable.tx_ic_default_student_head_u2);
        builder.setImageOnFail(R.drawable.tx_ic_default_student_head_u2);
        builder.setImageOnLoading(R.drawable.tx_ic_default_student_head_u2);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    public static ImageOptions createCourseEmptyOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.drawable.tx_ic_course_empty_u2);
        // Failures get the generic failure image here, while the empty and loading states show the
        // course-specific placeholder.
        builder.setImageOnFail(R.drawable.tx_ic_img_fail);
        builder.setImageOnLoading(R.drawable.tx_ic_course_empty_u2);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    public static ImageOptions createActivityEmptyOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.drawable.tx_ic_activity_empty_u2);
        builder.setImageOnFail(R.drawable.tx_ic_img_fail);
        builder.setImageOnLoading(R.drawable.tx_ic_activity_empty_u2);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    public static ImageOptions createNoticeHeadOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.drawable.tx_notice_fail_default_head);
        builder.setImageOnFail(R.drawable.tx_notice_fail_default_head);
        builder.setImageOnLoading(R.drawable.tx_notice_fail_default_head);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    public static ImageOptions createCampusOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.drawable.tx_ic_default_campus);
        builder.setImageOnFail(R.drawable.tx_ic_default_campus);
        builder.setImageOnLoading(R.drawable.tx_ic_default_campus);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    public static ImageOptions createPlaceholderOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // The empty state is a colour resource rather than a drawable, so a missing URL shows a
        // flat fill and a failure shows the failure image.
        builder.setImageOnEmpty(R.color.TX_CO_BF2);
        builder.setImageOnFail(R.drawable.tx_ic_img_fail);
        builder.setImageOnLoading(R.drawable.tx_ic_img_placeholder);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    /**
     * Like createPlaceholderOptions but decoded at full size, so the code stays sharp enough to scan.
     */
    public static ImageOptions createQrCodeOptions() {
        // The image size is never set here, unlike the other factories, so no 200 by 200 target is
        // applied.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.color.TX_CO_BF2);
        builder.setImageOnFail(R.drawable.tx_ic_img_fail);
        builder.setImageOnLoading(R.drawable.tx_ic_img_placeholder);
        return builder.build();
    }

    public static ImageOptions createColorPlaceholderOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.color.TX_CO_BF2);
        builder.setImageOnFail(R.color.TX_CO_BF2);
        builder.setImageOnLoading(R.color.TX_CO_BF2);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    public static ImageOptions createTransparentOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.color.tx_transparent);
        builder.setImageOnFail(R.color.tx_transparent);
        builder.setImageOnLoading(R.color.tx_transparent);
        builder.setImageSize(new ImageOptions.ImageSize(200, 200));
        return builder.build();
    }

    public static String buildResizedUrl(@NonNull String originUrl, int width, int height) {
        // The parameters go straight after a question mark. For example, base "a.jpg" with 100 and
        // 50 gives "a.jpg?x-oss-process=image/resize,m_lfit,w_100,h_50,limit_0/auto-orient,1".
        // Locale.US keeps the digits in ASCII whatever the device locale is.
        return String.format(Locale.US, "%1$s?x-oss-process=image/resize,m_lfit,w_%2$d,h_%3$d,limit_0/auto-orient,1", originUrl, width, height);
    }

    public static boolean isOssImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A URL that already carries processing parameters returns false, so buildResizedUrl is
        // not applied to it a second time.
        if (url.contains("x-oss-process=")) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // These four checks accept any host that contains one of the storage or oss substrings
        // anywhere in its name.
        if (host.contains("storage.ehub100")) {
            return true;
        }
        if (host.contains("oss.ehub100")) {
            return true;
        }
        if (host.contains("storage.eduhub100")) {
            return true;
        }
        if (host.contains("oss.eduhub100")) {
            return true;
        }

        // Otherwise the host needs both "img" and one of the listed substrings. A host with only
        // "lpx" and no "img" falls through to false.
        if (host.contains("img")) {
            if (host.contains("lpx")
                    || host.contains("learnpath")
                    || host.contains("eduhub")
                    || host.contains("ehub100")
                    || host.contains("skyleaf")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isOssProcessed(@NonNull String imageUrl) {
        // This checks the key without the trailing equals sign, so it is slightly looser than the
        // check inside isOssImageUrl.
        return imageUrl.contains("x-oss-process");
    }

    public static boolean hasSizeSuffix(@NonNull String url) {
        // matches must cover the whole string: at least one character, then "@", then at least one
        // word character and at least one digit, then w or h. So "a.jpg@100w" matches, but
        // "a.jpg@1w" does not, because it has too few characters between "@" and "w".
        return url.matches(".+@\\w+\\d+[w|h].*");
    }

    public static ImageOptions withRotatingProgress(ImageOptions imageOptions,
                                                    Drawable drawable, int degree) {
        // The given drawable is wrapped, and degree is passed as the wrapper's second constructor
        // argument.
        drawable = new AutoRotateDrawable(drawable, degree);

        // The options object passed in is changed and returned, not copied, so anyone else holding
        // the same instance also sees the new progress drawable.
        imageOptions.setImageProgress(drawable);
        return imageOptions;
    }
}
