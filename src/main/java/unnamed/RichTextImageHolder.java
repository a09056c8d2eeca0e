/*
 * Shows one image block of a rich text. initView finds the image and forwards clicks on it to the
 * item listener as a media click. bindData sizes the view from the model's dimensions and loads
 * either the local file or the remote value. bindData reads imageView, so initView must have run
 * first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.io.File;

public class RichTextImageHolder extends ItemHolder {

    /**
     * Set in initView from iv_image; null before that.
     */
    public CommonImageView imageView;

    public RichTextImageHolder(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener itemListener) {
        super(context, parent, model, itemListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_item_rich_text_image;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        imageView = (CommonImageView) view.findViewById(R.id.iv_image);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, clicks on the image do nothing.
                if (itemListener != null)
                    itemListener.onMediaClick(RichTextImageHolder.this);
            }
        });
    }

    @Override
    public void bindData(TXRichTextLocalModel model) {
        super.bindData(model);
        int width = model.width;
        int height = model.height;
        // A local file that has not been uploaded yet may carry EXIF rotation; for 90 or 270
        // degrees the stored width and height are swapped so the ratio matches the shown image.
        if (TextUtils.isEmpty(model.value) && !TextUtils.isEmpty(model.filePath)) {
            // EXIF is read only for a local file without a remote value, so remote images keep
            // their stored width and height.
            int degree = ExifUtils.readRotation(model.filePath);
            if (degree == 90 || degree == 270) {
                width = model.height;
                height = model.width;
            }
        }

        // A zero dimension falls back to a square ratio, which avoids a NaN or infinite ratio and
        // a divide by zero below. For example, 1080 by 0 gives a ratio of 1.
        float scale = width == 0 || height == 0 ? 1f : (float) width / height;  // 0 / 0 = NaN
        // Screen width is read at each bind, so it follows the current display.
        int screenWidth = DisplayUtils.getScreenWidthPixels(imageView.getContext());
        imageView.setAspectRatio(scale);
        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        // The requested decode size spans the screen width at the same ratio: on a 1080-pixel
        // screen with ratio 2, it is 1080 by 540.
        options.setImageSize(new ImageOptions.ImageSize(screenWidth, (int) (screenWidth / scale)));

        // A local file is shown only until the model gets a remote value; after that the value is
        // loaded instead.
        if (TextUtils.isEmpty(model.value) && !TextUtils.isEmpty(model.filePath)) {
            // The same check as the rotation step decides the source, so the rotated ratio and the
            // local file always go together.
            ImageLoader.displayImage(new File(model.filePath), imageView, options);
        } else {
            ImageLoader.displayImage(model.value, imageView, options);
        }
    }

    @Override
    public int getDescriptionViewId() {
        // Names tv_description in this layout as the view the base holder uses for the block's
        // description.
        return R.id.tv_description;
    }
}
