/*
 * Sets up app-wide services at startup through static calls that each report success as a boolean.
 * initImageLoader prepares a picture cache directory and registers a URL filter that ImageLoader
 * applies when loading images. For URLs that ImageHelper recognizes, the filter works out a target
 * pixel size from the view's measured size, its layout params, the ImageOptions and finally the
 * screen, then asks ImageHelper for a resized URL. initSdks configures several singletons, and
 * initOptional does nothing and returns true.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.config.TXApiConfig;

import java.io.File;

/**
 * {@link AppInitializer} 初始化类层.
 */
public class AppInitializer {

    /**
     * 图片加载的初始化。
     *
     * @return {@code true} 初始化成功 {@code false} 初始化失败
     */
    public static boolean initImageLoader(@NonNull final Context context) {
        // If the directory is null, or it does not exist and cannot be created, the method returns
        // false before ImageLoader.init is called, so the loader stays uninitialized.
        File outputDir = FileUtils2.getDirectory(context, Environment.DIRECTORY_PICTURES);
        if (outputDir == null)
            return false;
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            LogUtils.error("TXManager", "create image cache dir error");
            return false;
        }
        ImageLoader.init(context, outputDir, new ImageLoader.IUrlProcessor() {
            @Override
            public String filter(CommonImageView commonImageView, String originalUrl, ImageOptions option) {
                // When the options disable the image service, the URL comes back untouched, with
                // no host replacement and no resizing; null options take the full path.
                if (option != null && !option.isEnableAliyunImage()) {
                    // 不使用阿里云图片
                    return originalUrl;
                }
                try {
                    if (!TextUtils.isEmpty(originalUrl)) {
                        //过滤地址
                        String url = UrlResolver.getInstance().replaceImageHost(originalUrl);
                        if (ImageHelper.isOssImageUrl(url)) {   // 做阿里云切图
                            int width = commonImageView.getWidth();
                            int height = commonImageView.getHeight();
                            boolean widthWrapContent = false;
                            boolean heightWrapContent = false;
                            ViewGroup.LayoutParams layoutParams = commonImageView.getLayoutParams();
                            if (layoutParams != null) {
                                int layoutWidth = commonImageView.getLayoutParams().width;
                                int layoutHeight = commonImageView.getLayoutParams().height;
                                // A view that has not been laid out reports 0, so the layout-param
                                // value is used instead; that value may be MATCH_PARENT (-1) or
                                // WRAP_CONTENT (-2).
                                if (width <= 0) {
                                    width = layoutWidth;
                                }
                                if (height <= 0) {
                                    height = layoutHeight;
                                }
                                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                                    //layout_width = wrap_content
                                    widthWrapContent = true;
                                }
                                if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                                    //layout_height = wrap_content
                                    heightWrapContent = true;
                                }
                            }
                            if (option != null) {
                                //使用默认传设置的宽高
                                ImageOptions.ImageSize size = option.getImageSize();
                                if (size != null) {
                                    // With isUseImageSize set, the option's size overrides
                                    // everything found so far; otherwise it only fills dimensions
                                    // that are still zero or negative.
                                    if (option.isUseImageSize()) {
                                        width = size.getWidth();
                                        height = size.getHeight();
                                    } else {
                                        if (width <= 0) {
                                            width = size.getWidth();
                                        }
                                        if (height <= 0) {
                                            height = size.getHeight();
                                        }
                                    }
                                }
                            }
                            // The screen size is the fallback unless both dimensions are
                            // wrap_content. Example: a 1080x1920 screen with an aspect ratio of
                            // 1.5 gives width 1080 and height 720.
                            if (width <= 0 || height <= 0) {
                                // 宽高都为 wrap_content 时，不修改获取的宽高值
                                if (!widthWrapContent || !heightWrapContent) {
                                    width = DisplayUtils.getScreenWidthPixels(context);
                                    height = DisplayUtils.getScreenHeightPixels(context);
                                    float ratio = commonImageView.getAspectRatio();
                                    if (ratio > 0) {
                                        height = (int) (width / ratio);
                                    } else if (ratio < 0) {
                                        width = (int) (height * ratio);
                                    }
                                }
                            }
                            // Each side is capped separately, so the aspect ratio is not kept: a
                            // 5000x3000 request becomes 4096x3000.
                            if (width > 4096) {
                                width = 4096;
                            }
                            if (height > 4096) {
                                height = 4096;
                            }
                            url = ImageHelper.buildResizedUrl(url, width, height);
                        }
                        originalUrl = url;
                    }
                } catch (Exception e) {
                    // The exception is logged and swallowed; originalUrl keeps its earlier value,
                    // because it is only reassigned at the end of the successful path.
                    LogUtils.error("TXManager", "filter image url error, e:" + e.getLocalizedMessage());
                }
                LogUtils.debug("TXManager", "ImageLoader loadUrl " + originalUrl);
                // A null or empty URL becomes the empty string, so the loader never gets null from
                // this filter.
                if (TextUtils.isEmpty(originalUrl)) {
                    return "";
                }
                return originalUrl;
            }
        });
        return true;
    }

    /**
     * 初始化各 SDK 及配置。
     *
     * @param context context
     * @return {@code true} 初始化成功 {@code false} 初始化失败
     */
    public static boolean initSdks(@NonNull final Context context) {
        // Returns true unconditionally; none of these calls reports failure through the return
        // value.
        ServiceLocator.init(context);
        ApiClientManager.getInstance().init(TXApiConfig.getInstance(), ApiEnvironment.getInstance());
        LeRegistry.getInstance().getPrimary().setConfig(NetworkConfig.getInstance());
        LeRegistry.getInstance().getSecondary().setConfig(HttpConfig.getInstance());
        AgePeriodManager.init(context, "tx_age_period");
        ErrorTexts.init(context);
        return true;
    }

    /**
     * 可选初始化，目前无操作。
     *
     * @param context context
     * @return {@code true} 初始化成功 {@code false} 初始化失败
     */
    public static boolean initOptional(@NonNull final Context context) {
        return true;
    }
}
