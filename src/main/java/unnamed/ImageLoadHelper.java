/*
 * Static helpers that load a URL into a CommonImageView through ImageLoader. They differ only in
 * the options passed: student-head options, null for the loader's defaults, or options built with
 * Aliyun image processing turned off.
 */
package unnamed;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;

public class ImageLoadHelper {

    /**
     * 显示 学生 头像
     */
    public static void displayAvatar(CommonImageView imageView, String url) {
        ImageLoader.displayImage(url, imageView, ImageHelper.createStudentHeadOptions());
    }

    /**
     * 默认设置显示ImageView
     */
    public static void displayImageDefault(CommonImageView imageView, String url) {
        ImageLoader.displayImage(url, imageView, null);
    }

    /**
     * 使其不支持阿里云图片处理
     */
    public static void displayImageNoAliyun(CommonImageView imageView, String url) {
        // A fresh builder where only the Aliyun setting is changed; every other option keeps the
        // builder's default.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setEnableAliyunImage(false);
        ImageLoader.displayImage(url, imageView, builder.build());
    }

}
