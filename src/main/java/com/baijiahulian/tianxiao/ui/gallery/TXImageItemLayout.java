/*
 * Grid cell for the picker, with a square thumbnail, a selection badge showing a number, and an
 * optional video duration label. Construction runs initView, which inflates the cell layout and
 * picks a decode size from the screen's size class. It then sizes the thumbnail and check overlay
 * to one third of the screen width after spacing. setImage and setVideoThumb load through the
 * shared loaders at the decode size, and updateCheckState switches the badge between checked and
 * unchecked.
 */
package com.baijiahulian.tianxiao.ui.gallery;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.util.Locale;

import unnamed.ImagePickerLoader;
import unnamed.VideoThumbLoader;

public class TXImageItemLayout extends FrameLayout {

    /**
     * Set in initView from the screen size class and used only as the pixel size requested from
     * the loaders, not as the on-screen size.
     */
    public ImageSize sizeType;

    /**
     * Decode sizes in pixels, requested from the image and video thumbnail loaders.
     */
    public enum ImageSize {
        SMALL(100),
        NORMAL(180),
        LARGE(320);

        public int size;

        ImageSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    public ImageView thumbImage;
    public ImageView checkImage;
    public View checkBackground;
    public TextView checkText;
    public TextView durationText;

    /**
     * Only the XML-inflation constructors exist, so code that creates this view must pass an
     * attribute set (null is allowed) and gets default style 0.
     */
    public TXImageItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TXImageItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 根据屏幕大小设置展示大小
     */
    private void setImageRect(Context ctx) {
        int fillWidth = DisplayUtils.getScreenWidthPixels(ctx);
        int imgSize = ImageSize.SMALL.getSize();
        if (fillWidth != 0) {
            // Four gaps across three columns: a 1080 px screen with 12 px spacing gives (1080 -
            // 48) / 3 = 344 px. A zero screen width leaves the SMALL size of 100.
            fillWidth = (fillWidth - getResources().getDimensionPixelOffset(R.dimen.tx_grid_item_space) * 4) / 3;
            imgSize = fillWidth;
        }
        // This changes the existing layout params in place, so the inflated views must already be
        // found and must have params.
        thumbImage.getLayoutParams().width = imgSize;
        thumbImage.getLayoutParams().height = imgSize;
        checkBackground.getLayoutParams().width = imgSize;
        checkBackground.getLayoutParams().height = imgSize;
    }


    /**
     * 根据屏幕分辨率解析图片分辨率
     */
    public final ImageSize resolveSize(Context context) {
        // The mask keeps only the screen size bits; XLARGE and undefined sizes fall through to
        // NORMAL.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        ImageSize imageSize;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE: {
                imageSize = ImageSize.LARGE;
                break;
            }
            case Configuration.SCREENLAYOUT_SIZE_NORMAL: {
                imageSize = ImageSize.NORMAL;
                break;
            }
            case Configuration.SCREENLAYOUT_SIZE_SMALL: {
                imageSize = ImageSize.SMALL;
                break;
            }
            default: {
                imageSize = ImageSize.NORMAL;
                break;
            }
        }
        return imageSize;
    }

    public final void initView(Context ctx) {
        View parent = LayoutInflater.from(ctx).inflate(R.layout.tx_layout_item_image_picker, this, true);
        thumbImage = parent.findViewById(R.id.iv_item);
        checkImage = parent.findViewById(R.id.iv_check);
        checkBackground = parent.findViewById(R.id.view_font_layout);
        checkText = parent.findViewById(R.id.tv_check);
        durationText = parent.findViewById(R.id.tv_duration);
        // Views must be looked up before setImageRect, which resizes their layout params.
        sizeType = resolveSize(ctx);
        setImageRect(ctx);
    }

    /**
     * count is the number shown on the badge and is used only when check is true.
     */
    public void updateCheckState(boolean check, int count) {
        if (check) {
            checkText.setText(String.valueOf(count));
            checkText.setVisibility(VISIBLE);
            checkBackground.setVisibility(VISIBLE);
            checkImage.setImageResource(R.drawable.tx_shape_blue_circle);
        } else {
            checkText.setVisibility(GONE);
            checkBackground.setVisibility(GONE);
            checkImage.setImageResource(R.drawable.tx_shape_bnine_stroke_circle);
        }
    }

    public void setDrawable(Drawable resId) {
        if (thumbImage != null) {
            thumbImage.setImageDrawable(resId);
        }
    }

    public void setDuration(long duration) {
        // Milliseconds are rounded to the nearest second: 65,400 becomes 65 and shows "01:05".
        // Minutes are not wrapped into hours, so 3,725,000 shows "62:05".
        long seconds = Math.round(duration / 1000F);
        durationText.setText(String.format(Locale.getDefault(), "%1$02d:%2$02d", seconds / 60, seconds % 60));
        durationText.setVisibility(View.VISIBLE);
    }

    public void setImage(TXImageModel TXImageModel) {
        if (null == thumbImage || TXImageModel == null) {
            return;
        }
        String path = TXImageModel.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The tag records the path this view was last asked to show.
        thumbImage.setTag(R.id.tx_ids_image_tag, path);
        ImagePickerLoader.getInstance().displayImage(thumbImage, path, sizeType.getSize(), sizeType.getSize());

    }

    public void setVideoThumb(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        VideoThumbLoader.getInstance().displayThumb(thumbImage, videoPath, sizeType.getSize());
    }
}
