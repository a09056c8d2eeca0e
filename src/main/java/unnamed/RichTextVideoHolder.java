/*
 * Displays a video block read-only. initView finds the cover and duration views and sends clicks
 * anywhere on the item to the listener. bindData sizes the cover from the model's dimensions and
 * loads it. The local cover path is used only while the model has no remote cover.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.io.File;

/**
 * Read-only video block of a rich text: the cover with its duration; a click is passed on as an
 * item click, which plays the video.
 */
public class RichTextVideoHolder extends ItemHolder {

    /**
     * Found in initView; bindData relies on both being set.
     */
    public CommonImageView coverView;
    public TextView durationText;

    public RichTextVideoHolder(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener itemListener) {
        super(context, parent, model, itemListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_item_rich_text_video;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        coverView = (CommonImageView) view.findViewById(R.id.iv_image);
        durationText = (TextView) view.findViewById(R.id.tv_duration);
        // The listener sits on the root view, so a tap anywhere in the block counts. It sends the
        // model from getModel at click time rather than one captured here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(getModel());
                }
            }
        });
    }

    @Override
    public void bindData(TXRichTextLocalModel model) {
        super.bindData(model);
        // A missing size gives a 16:9 cover.
        float scale = model.width == 0 || model.height == 0 ? 16f / 9 : (float) model.width / model.height;
        coverView.setAspectRatio(scale);
        int screenWidth = DisplayUtils.getScreenWidthPixels(coverView.getContext());
        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        // The decode height follows the same ratio: a 1080-pixel screen with the 16:9 default
        // gives 1080 by 607, because the int cast truncates 607.5.
        options.setImageSize(new ImageOptions.ImageSize(screenWidth, (int) (screenWidth / scale)));
        if (TextUtils.isEmpty(model.cover) && !TextUtils.isEmpty(model.coverPath)) {
            ImageLoader.displayImage(new File(model.coverPath), coverView, options);
        } else {
            ImageLoader.displayImage(model.cover, coverView, options);
        }
        // The model formats its own duration text.
        durationText.setText(model.getDurationStr());
    }

    @Override
    public int getDescriptionViewId() {
        return R.id.tv_description;
    }
}
