/*
 * Renders an image chat message inside a message row. initView must run first, since bindData and
 * bindImage use the image view found there. bindData runs the parent bind, then bindImage sizes
 * the view from ImageSaveUtils.fitSize within 40–160 dp bounds, loads the picture, and sets the
 * aspect ratio. A long press goes to the inherited item listener, and a tap goes to the media
 * listener. Load failures are caught and printed, so the listeners and ratio are still set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLImageMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.io.File;

public class ImageMessageCell extends WeLiveMessageCell {
    public CommonImageView contentImage;
    public OnMediaClickListener listener;

    public ImageMessageCell(ResendListener resendListener, ItemClickListener itemClickListener, OnMediaClickListener listener) {
        super(resendListener, itemClickListener);
        this.listener = listener;
    }

    public ImageMessageCell(ItemClickListener itemClickListener, OnMediaClickListener listener) {
        super(itemClickListener);
        this.listener = listener;
    }

    @Override
    public void bindData(final TXWLMessageModel message, boolean isSelected) {
        super.bindData(message, isSelected);
        // A null message returns after the parent bind, so this view keeps its previous image and
        // listeners.
        if (message == null) {
            return;
        }

        // The cast requires an image body; any other body type throws ClassCastException here.
        TXWLImageMessageBodyModel messageBody = (TXWLImageMessageBodyModel) message.messageBody;
        bindImage(contentImage.getContext(), contentImage, messageBody);
        contentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(v, message);
                }
                // Returning true consumes the long press even with no item listener, so it never
                // also fires the click handler.
                return true;
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_message_image;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        contentImage = view.findViewById(R.id.iv_content);
    }

    public final void bindImage(Context context, final CommonImageView iv_content, final TXWLImageMessageBodyModel bodyModel) {
        final String url = bodyModel.url;
        String filePath = bodyModel.filePath;
        // The ratio is float division, so a 800 by 400 image gives 2.0.
        float ratio = bodyModel.width / (float) bodyModel.height;

        int maxWidth = DisplayUtils.dip2px(context, 160f);
        int maxHeight = DisplayUtils.dip2px(context, 160f);
        int minWidth = DisplayUtils.dip2px(context, 40f);
        int minHeight = DisplayUtils.dip2px(context, 40f);
        Point size = ImageSaveUtils.fitSize(minWidth, maxWidth, minHeight, maxHeight, bodyModel.width, bodyModel.height);
        ViewGroup.LayoutParams lp = iv_content.getLayoutParams();
        // The cast requires a RelativeLayout parent. The fitted size is written into the existing
        // params now, and setLayoutParams is posted to the view's queue to request a layout pass
        // with it.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
        params.width = size.x;
        params.height = size.y;

        iv_content.post(new Runnable() {
            @Override
            public void run() {
                iv_content.setLayoutParams(params);
            }
        });

        // The decode size matches the fitted box, and a transparent placeholder shows while
        // loading.
        ImageOptions options = new ImageOptions.Builder()
                .setImageSize(new ImageOptions.ImageSize(size.x, size.y))
                .setImageOnLoading(R.color.tx_transparent)
                .build();

        try {
            // The local file is used only when the url is empty, the path is non-empty and the
            // file exists. Otherwise the url is used, even if it is empty.
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                ImageLoader.displayImage(new File(filePath), iv_content, options);
            } else {
                ImageLoader.displayImage(url, iv_content, options);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        iv_content.setAspectRatio(ratio);
        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only images that already have a url open on tap; a local-only image ignores
                // clicks.
                if (!TextUtils.isEmpty(bodyModel.url) && listener != null) {
                    TXMediaModel mediaModel = new TXMediaModel(bodyModel.id, bodyModel.url);
                    mediaModel.setHeight(bodyModel.height);
                    mediaModel.setWidth(bodyModel.width);
                    listener.onMediaClick(v, mediaModel);
                }
            }
        });
    }
}
