/*
 * Every displayImage overload turns its source into a Uri and passes it to load. A resource id
 * becomes a res-scheme uri and a file becomes a file uri; a url goes through the optional url
 * processor, and a bare path is treated as a file. load first writes the placeholder, failure and
 * progress images and the scale types from ImageOptions into the view's hierarchy. It then either
 * reports an empty uri as a failure, or builds a Fresco image request with optional resize and
 * post-processing and sets a controller on the view. init must run before the first load so that
 * Fresco is set up, and the url processor it stores is static state shared by all views.
 */
package com.baijiahulian.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.baijiahulian.common.image.fresco.ConfigConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Loads images into CommonImageViews through Fresco. init sets up the pipeline and the url
 * processor that may rewrite every url first (for example to ask the image server for a
 * resized copy); ImageOptions give placeholders, scale types, a target size and a post-processor.
 */
public class ImageLoader {

    /**
     * Rewrites the url of each load; may return the url unchanged.
     */
    public interface IUrlProcessor {
        String filter(CommonImageView view, String originalUrl, ImageOptions options);
    }

    /**
     * Replaced by each init call, even when Fresco was already initialized. Null means urls are
     * used as given.
     */
    public static IUrlProcessor urlProcessor;

    public static void init(Context context, File cacheDir, IUrlProcessor processor) {
        urlProcessor = processor;
        // Fresco is initialized only once per process, so a later init with a different context or
        // cache dir only changes the url processor.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, ConfigConstants.getImagePipelineConfig(context, cacheDir));
        }
    }

    public static void displayImage(String url, CommonImageView view, ImageOptions options) {
        displayImage(url, view, options, null);
    }

    /** Shows a drawable of the app's resources. */
    public static void displayImage(int resId, CommonImageView view, ImageOptions options) {
        if (view == null) {
            return;
        }
        // The resource id becomes the path of a res-scheme uri. Passing no listener keeps whatever
        // listener the view already had.
        load(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), view, options, null);
    }

    public static void displayImage(File file, CommonImageView view, ImageOptions options) {
        displayImage(file, view, options, null);
    }

    public static void displayImage(File file, CommonImageView view, ImageOptions options, IImageLoadListener listener) {
        if (view == null) {
            return;
        }
        // A null file is treated as an empty uri: it shows the empty-uri placeholder and is
        // reported as a failure.
        load(file == null ? null : Uri.fromFile(file), view, options, listener);
    }

    public static void displayImage(String url, CommonImageView view, ImageOptions options, IImageLoadListener listener) {
        if (view == null) {
            return;
        }
        String target = url;
        // The processor sees only non-empty urls. If it returns an empty string, that is handled
        // like a missing url.
        if (urlProcessor != null && !TextUtils.isEmpty(url)) {
            target = urlProcessor.filter(view, url, options);
        }
        if (TextUtils.isEmpty(target)) {
            load(null, view, options, listener);
            return;
        }
        // Anything that has a scheme, such as http, content or file, is loaded as parsed.
        Uri uri = Uri.parse(target);
        // A bare path is a local file.
        load(uri.getScheme() == null ? Uri.fromFile(new File(target)) : uri, view, options, listener);
    }

    /**
     * Applies the options to the view's hierarchy and starts the request; a null uri shows the
     * empty-uri image.
     */
    public static void load(Uri uri, CommonImageView view, ImageOptions options, IImageLoadListener listener) {
        // A null listener does not clear an earlier one, so a listener set on a reused view keeps
        // receiving the results of later loads.
        if (listener != null) {
            view.setImageLoadListener(listener);
        }
        // Stored before the request starts, so the callbacks, which read view.uri, report this
        // load's uri.
        view.uri = uri == null ? null : uri.toString();
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (options != null) {
            // Only what the options carry is overwritten, and a drawable takes precedence over a
            // resource id. When neither is set, the hierarchy keeps the image from earlier loads
            // or from the attributes.
            hierarchy.setActualImageScaleType(ImageScaleType.changeToFrescoType(options.getImageScaleType()));
            // The empty-uri image becomes the placeholder only when there is no uri. When there is
            // a uri, the loading image is the placeholder instead.
            if (uri == null) {
                if (options.getImageForEmptyUri() != null) {
                    hierarchy.setPlaceholderImage(options.getImageForEmptyUri(), ImageScaleType.changeToFrescoType(options.emptyScaleType));
                } else if (options.getImageResForEmptyUri() != 0) {
                    hierarchy.setPlaceholderImage(options.getImageResForEmptyUri(), ImageScaleType.changeToFrescoType(options.emptyScaleType));
                }
            } else if (options.getImageOnLoading() != null) {
                hierarchy.setPlaceholderImage(options.getImageOnLoading(), ImageScaleType.changeToFrescoType(options.getLoadingScaleType()));
            } else if (options.getImageResOnLoading() != 0) {
                hierarchy.setPlaceholderImage(options.getImageResOnLoading(), ImageScaleType.changeToFrescoType(options.getLoadingScaleType()));
            }
            if (options.getImageOnFail() != null) {
                hierarchy.setFailureImage(options.getImageOnFail(), ImageScaleType.changeToFrescoType(options.failScaleType));
            } else if (options.getImageResOnFail() != 0) {
                hierarchy.setFailureImage(options.getImageResOnFail(), ImageScaleType.changeToFrescoType(options.failScaleType));
            }
            if (options.getImageProgress() != null) {
                hierarchy.setProgressBarImage(options.getImageProgress());
            }
        }
        if (uri == null) {
            // Clearing the controller drops any earlier request, so only the placeholder shows.
            view.setController(null);
            if (view.imageLoadListener != null) {
                // Empty input is reported as a failure with a null uri and a null cause.
                view.imageLoadListener.onFailed(null, view, new ImageLoadError("empty uri", null));
            }
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        if (options != null) {
            ImageOptions.ImageSize size = options.getImageSize();
            // Resizing is applied only when both sides are positive. A size of 200 × 0 is ignored
            // and the image is decoded at full size.
            if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
                builder.setResizeOptions(new ResizeOptions(size.getWidth(), size.getHeight()));
            }
            final ImageProcessor processor = options.getProcessor();
            if (processor != null) {
                builder.setPostprocessor(new BasePostprocessor() {
                    @Override
                    public void process(Bitmap destBitmap, Bitmap sourceBitmap) {
                        // The processor receives the source first and the destination second, the
                        // reverse of this method's order. If it returns a different bitmap, that
                        // bitmap is drawn at 0,0 onto the destination. If it returns the
                        // destination or null, nothing more is drawn.
                        Bitmap result = processor.process(sourceBitmap, destBitmap);
                        if (result != null && result != destBitmap) {
                            new android.graphics.Canvas(destBitmap).drawBitmap(result, 0, 0, null);
                        }
                    }
                });
            }
        }
        // The controller is built by ConfigConstants from the request and the view. Setting it
        // replaces any earlier load on the view.
        view.setController(ConfigConstants.getDraweeController(builder.build(), view));
    }
}
