/*
 * Holds the settings for one image load: placeholder images for the loading, empty-URI and failure
 * states (each as a resource id or a Drawable), a scale type per state, an optional bitmap
 * post-processor, and a target size. Callers normally fill the nested Builder through chained
 * setters and call build(), which copies every builder field into a new ImageOptions. After that,
 * the public fields and the getters and setters on ImageOptions read or change the built object
 * directly. ImageSize is a plain width and height pair, held by reference.
 */
package com.baijiahulian.common.image;

import android.graphics.drawable.Drawable;

public class ImageOptions {
    /**
     * 0 means no resource id was given. The int fields and the Drawable fields below are kept
     * separately for the same state, and nothing in this class chooses between them.
     */
    public int imageResOnLoading = 0;
    public int imageResForEmptyUri = 0;
    public int imageResOnFail = 0;

    public Drawable imageOnLoading = null;
    public Drawable imageForEmptyUri = null;
    public Drawable imageOnFail = null;
    public Drawable imageProgress = null;

    /**
     * All four scale types default to CENTER_CROP, here and in the Builder, so a state left unset
     * still has a defined scale type.
     */
    public ScaleType imageScaleType = ScaleType.CENTER_CROP;
    public ScaleType loadingScaleType = ScaleType.CENTER_CROP;
    public ScaleType emptyScaleType = ScaleType.CENTER_CROP;
    public ScaleType failScaleType = ScaleType.CENTER_CROP;
    public ImageProcessor processor = null;
    public ImageSize imageSize = null;

    /**
     * This has no initializer, but the Builder constructor path always overwrites it with the
     * builder's value, which defaults to true.
     */
    public boolean enableAliyunImage;
    /**
     * This flag and imageSize are stored independently. Setting a size does not turn this on, and
     * turning this on does not require a size.
     */
    public boolean isUseImageSize = false;

    public int getImageResOnLoading() {
        return imageResOnLoading;
    }

    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public Drawable getImageOnLoading() {
        return imageOnLoading;
    }

    public Drawable getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    public Drawable getImageOnFail() {
        return imageOnFail;
    }

    public Drawable getImageProgress() {
        return imageProgress;
    }

    public void setImageProgress(Drawable imageProgress) {
        this.imageProgress = imageProgress;
    }

    public ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public ScaleType getLoadingScaleType() {
        return loadingScaleType;
    }

    public ScaleType getEmptyScaleType() {
        return emptyScaleType;
    }

    public ScaleType getFailScaleType() {
        return failScaleType;
    }

    public ImageProcessor getProcessor() {
        return processor;
    }

    public void setProcessor(ImageProcessor processor) {
        this.processor = processor;
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    public boolean isEnableAliyunImage() {
        return enableAliyunImage;
    }

    public boolean isUseImageSize() {
        return isUseImageSize;
    }

    public void setUseImageSize(boolean useImageSize) {
        isUseImageSize = useImageSize;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public enum ScaleType {
        FIT_XY,
        FIT_START,
        FIT_CENTER,
        FIT_END,
        CENTER,
        CENTER_INSIDE,
        CENTER_CROP,
        FOCUS_CROP
    }

    /**
     * Copies each builder field in turn. Primitives and enums become independent, but the
     * Drawables, processor and ImageSize are shared references, so calling setWidth on the
     * builder's ImageSize later also changes this object's size.
     */
    public ImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        imageProgress = builder.imageProgress;
        imageScaleType = builder.imageScaleType;
        loadingScaleType = builder.loadingScaleType;
        emptyScaleType = builder.emptyScaleType;
        failScaleType = builder.failScaleType;
        processor = builder.processor;
        imageSize = builder.imageSize;
        enableAliyunImage = builder.enableAliyun;
        isUseImageSize = builder.isUseImageSize;
    }

    /**
     * Each setter returns this so calls can be chained. The int and Drawable overloads of
     * setImageOnLoading, setImageOnEmpty and setImageOnFail write different fields, so calling
     * both overloads keeps both values.
     */
    public static class Builder {
        public int imageResOnLoading = 0;
        public int imageResForEmptyUri = 0;
        public int imageResOnFail = 0;
        public Drawable imageOnLoading = null;
        public Drawable imageForEmptyUri = null;
        public Drawable imageOnFail = null;
        public Drawable imageProgress = null;
        public ScaleType imageScaleType = ScaleType.CENTER_CROP;
        public ScaleType loadingScaleType = ScaleType.CENTER_CROP;
        public ScaleType emptyScaleType = ScaleType.CENTER_CROP;
        public ScaleType failScaleType = ScaleType.CENTER_CROP;
        public ImageProcessor processor = null;
        public ImageSize imageSize = null;
        /**
         * This defaults to true, unlike the matching field on the outer class, so built options
         * have the flag on unless setEnableAliyunImage(false) is called.
         */
        public boolean enableAliyun = true;
        public boolean isUseImageSize = false;

        /**
         * Stub image - image for image views during image downloading
         */
        public Builder setImageOnLoading(int imageOnLoading) {
            imageResOnLoading = imageOnLoading;
            return this;
        }

        /**
         * Stub image - for emptyUri
         */
        public Builder setImageOnEmpty(int imageForEmptyUri) {
            this.imageResForEmptyUri = imageForEmptyUri;
            return this;
        }

        /**
         * Image for image views on download fail
         */
        public Builder setImageOnFail(int imageOnFail) {
            this.imageResOnFail = imageOnFail;
            return this;
        }

        /**
         * Stub image - image for image views during image downloading
         */
        public Builder setImageOnLoading(Drawable imageOnLoading) {
            this.imageOnLoading = imageOnLoading;
            return this;
        }

        /**
         * Stub image - for emptyUri
         */
        public Builder setImageOnEmpty(Drawable imageForEmptyUri) {
            this.imageForEmptyUri = imageForEmptyUri;
            return this;
        }

        /**
         * Image for image views on download fail
         */
        public Builder setImageOnFail(Drawable imageOnFail) {
            this.imageOnFail = imageOnFail;
            return this;
        }

        public Builder setScaleTypeOnImage(ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setScaleTypeOnLoading(ScaleType loadingScaleType) {
            this.loadingScaleType = loadingScaleType;
            return this;
        }

        public Builder setScaleTypeOnEmpty(ScaleType emptyScaleType) {
            this.emptyScaleType = emptyScaleType;
            return this;
        }

        public Builder setScaleTypeOnFail(ScaleType failScaleType) {
            this.failScaleType = failScaleType;
            return this;
        }

        public Builder setPostProcessor(ImageProcessor imageProcessor) {
            this.processor = imageProcessor;
            return this;
        }

        public Builder setImageSize(ImageSize imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        public Builder setEnableAliyunImage(boolean enable) {
            this.enableAliyun = enable;
            return this;
        }

        public Builder setUseImageSize(boolean useImageSize) {
            isUseImageSize = useImageSize;
            return this;
        }

        /**
         * Can be called more than once. Each call returns a fresh ImageOptions, but all of them
         * share the same Drawable, processor and ImageSize references held by this builder.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }

    /**
     * Nothing here checks the values. The no-argument constructor leaves a 0 x 0 size, and
     * negative values are stored as given.
     */
    public static class ImageSize {
        public int width;
        public int height;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public ImageSize() {
        }

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
