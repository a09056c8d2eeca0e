/*
 * Builds the Fresco image pipeline setup and per-request objects for CommonImageView.
 * configureCaches sizes a bitmap memory cache at a quarter of the heap and two disk caches, a main
 * one and one for small images, under a given directory. getImagePipelineConfig keeps the first
 * config it builds in a static field and returns it on later calls. The other static helpers
 * create a request sized from a view's layout params, a controller that reuses the view's current
 * controller and listener, a circular hierarchy, decode options and corner rounding, each built
 * fresh on every call.
 */
package com.baijiahulian.common.image.fresco;

import android.content.Context;
import android.net.Uri;

import com.baijiahulian.common.image.CommonImageView;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ConfigConstants {

    public static final String IMAGE_PIPELINE_CACHE_DIR = "cache_normal";
    public static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "cache_small";

    /**
     * ByteConstants.MB is 1024 * 1024, so this is 52,428,800 bytes. The low-space and
     * very-low-space limits shrink the cache to 30 MB and 10 MB.
     */
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;

    /**
     * This is read once when the class loads, so it reflects the runtime's heap limit at that
     * time.
     */
    public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    //使用最大可用内存的1/4作为最大的缓存
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    //小图缓存大小
    public static final int MAX_SMALL_DISK_CACHE_SIZE = 20 * ByteConstants.MB;
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * ByteConstants.MB;
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * ByteConstants.MB;

    public static ImagePipelineConfig sImagePipelineConfig;

    /**
     * The memory cache has no item-count or per-image size limit and is bounded only by bytes. For
     * example, a 256 MB heap gives a 64 MB cap for both the total cache and the eviction queue.
     * Downsampling is turned on so images can be decoded smaller than full size.
     */
    public static ImagePipelineConfig configureCaches(Context context, File dir) {
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,     // 总缓存大小
                Integer.MAX_VALUE,      // 缓存图的最大数量
                MAX_MEMORY_CACHE_SIZE,           // 内存中准备清理但尚未删除的总缓存
                Integer.MAX_VALUE,       // 内存中准备清除的缓存图片的最大数量
                Integer.MAX_VALUE);     // 单个图片的最大字节

        // Returns the same params object on every get(), so the pipeline always sees the limits
        // fixed when this method ran.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(dir)
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .build();

        // Shares the base directory with the main cache but uses its own subdirectory name, so the
        // two caches keep separate files.
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(dir)
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                .build();

        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                .build();
        return config;
    }

    /**
     * Passing the view's current controller lets Fresco reuse it instead of building a new one.
     * The view's listener is attached so it hears load events, and tapping a failed image starts
     * the request again.
     */
    public static DraweeController getDraweeController(ImageRequest request, CommonImageView commonImageView) {
            return Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(commonImageView.getListener())
                .setImageRequest(request)
                .setOldController(commonImageView.getController())
                .setTapToRetryEnabled(true)
                .build();
    }

    /**
     * Every call builds a new hierarchy with a default progress bar that rounds the image to a
     * circle.
     */
    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setProgressBarImage(new ProgressBarDrawable())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
    }

    /**
     * With this option an animated image shows its last frame, not its first, as the preview.
     */
    public static ImageDecodeOptions getImageDecodeOptions() {
        return ImageDecodeOptions.newBuilder()
                .setUseLastFrameForPreview(true)
                .build();
    }

    /**
     * Only the first call builds the config. Later calls return the stored one and ignore their
     * context and directory, so the first caller decides where the caches live.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context, File dir) {
        if (null == sImagePipelineConfig) {
            sImagePipelineConfig = configureCaches(context, dir);
        }
        return sImagePipelineConfig;
    }

    /**
     * Resize target comes straight from layout params; MATCH_PARENT or WRAP_CONTENT leave it
     * unresized. The view must have layout params or this throws.
     */
    public static ImageRequest getImageRequest(CommonImageView commonImageView, String url) {
        // FULL_FETCH lets the request go all the way to the network rather than stopping at a
        // cache. A 200 x 100 layout gives ResizeOptions(200, 100), while a zero width also leaves
        // the image unresized because both sides must be positive.
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(commonImageView.getLayoutParams().width > 0 && commonImageView.getLayoutParams().height > 0
                        ? new ResizeOptions(commonImageView.getLayoutParams().width, commonImageView.getLayoutParams().height) : null)
                .build();
    }

    /**
     * Every corner gets the same 7-pixel radius, in contrast to the circular rounding of
     * getGenericDraweeHierarchy.
     */
    public static RoundingParams getRoundingParams() {
        return RoundingParams.fromCornersRadius(7f);
    }

    /**
     * Sets the URI, caller context and old controller on the builder passed in and returns that
     * same builder without building it, so the caller must still call build().
     */
    public static SimpleDraweeControllerBuilder getSimpleDraweeControllerBuilder(SimpleDraweeControllerBuilder draweeControllerBuilder, Uri uri, Object callerContext, DraweeController controller) {
        return draweeControllerBuilder.setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(controller);
    }
}
