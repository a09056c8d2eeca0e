/*
 * Lays out media models in a grid and binds images and videos with a square thumbnail and click
 * handling. setData replaces the list and clears the tracked image views. getView keeps imageViews
 * aligned with positions through trackImageView. onImagesClick therefore receives the image cells'
 * views in model order, with null for the other positions.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for local images (type 2) and videos (type 4); other types get no image or click
 * binding.
 */
public class RichTextMediaGridAdapter extends BaseAdapter {

    /**
     * setData copies the given items into this list, so later changes to the caller's list do not
     * show here.
     */
    public List<TXRichTextLocalModel> mediaList = new ArrayList<>();
    /**
     * Image views handed to the click listener in onImagesClick, indexed by media position; null
     * where no image view is currently bound to that position.
     */
    public List<View> imageViews = new ArrayList<View>();
    /**
     * May be null; every click checks it before calling.
     */
    public OnMediaClickListener listener;

    public RichTextMediaGridAdapter(OnMediaClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<TXRichTextLocalModel> medias) {
        // Cleared together with the data so stale views from the previous list are not passed to
        // listeners.
        imageViews.clear();
        mediaList.clear();
        if (medias != null && !medias.isEmpty()) {
            mediaList.addAll(medias);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TXRichTextLocalModel media = (TXRichTextLocalModel) getItem(position);
        ViewHolder holder;
        // A new cell inflates its layout once and keeps the found views in a holder stored as the
        // view's tag. A recycled cell gets them back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_comment_image_video, parent, false);
            holder.imageView = (CommonImageView) convertView.findViewById(R.id.iv_image);
            holder.videoInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_video_info);
            holder.fileSizeText = (TextView) convertView.findViewById(R.id.tv_file_size);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_duration);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 类型 2：图片
        trackImageView(position, holder.imageView, media.type == 2);
        // Decodes at one third of the screen width, e.g. 1080 px wide gives 360 x 360.
        int itemSize = DisplayUtils.getScreenWidthPixels(holder.imageView.getContext()) / 3;
        // Both branches below use these options, so image thumbnails and video covers decode at
        // the same square size.
        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        options.setImageSize(new ImageOptions.ImageSize(itemSize, itemSize));
        // 类型 4：视频
        if (media.type == 4) {
            // An empty remote cover falls back to the local cover file path.
            if (TextUtils.isEmpty(media.cover)) {
                ImageLoader.displayImage(new File(media.coverPath), holder.imageView, options);
            } else {
                ImageLoader.displayImage(media.cover, holder.imageView, options);
            }
            // Every bind replaces the listener, and it captures the final model, so a click
            // reports the media the cell shows now.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMediaClick(media);
                    }
                }
            });
            // File size and duration text come from the model's own formatting methods.
            holder.fileSizeText.setText(media.getFileSizeStr());
            holder.durationText.setText(media.getDurationStr());
            holder.videoInfoLayout.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.VISIBLE);
        } else if (media.type == 2) {
            // An empty remote value falls back to the local file path.
            if (TextUtils.isEmpty(media.value)) {
                ImageLoader.displayImage(new File(media.filePath), holder.imageView, options);
            } else {
                ImageLoader.displayImage(media.value, holder.imageView, options);
            }
            // Captured so the click reports this row's position, not a later one after recycling.
            final int index = position;
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The live imageViews and mediaList are passed, not copies, and index
                        // points into both because trackImageView pads imageViews to the data
                        // size.
                        listener.onImagesClick(imageViews, mediaList, index);
                    }
                }
            });
            // Hidden explicitly because a recycled view may have shown a video's info before.
            holder.videoInfoLayout.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Keeps imageViews exactly as long as the data by padding with null, so position is always a
     * valid index. A recycled view is first cleared from the slot it held before. It is then
     * stored at its new position only if the cell shows an image. For example, if the view bound
     * at position 0 is reused for position 9, slot 0 becomes null and slot 9 holds the view.
     */
    private void trackImageView(int position, View imageView, boolean isImage) {
        while (imageViews.size() < getCount()) {
            imageViews.add(null);
        }
        int stale = imageViews.indexOf(imageView);
        if (stale >= 0) {
            imageViews.set(stale, null);
        }
        imageViews.set(position, isImage ? imageView : null);
    }

    /**
     * Grid click callback: a video cell reports its single model, while an image cell reports the
     * tracked views, the full list and the tapped position.
     */
    public interface OnMediaClickListener {
        void onMediaClick(TXRichTextLocalModel media);

        void onImagesClick(List<View> imageViews, List<TXRichTextLocalModel> mediaModels, int index);
    }

    /**
     * Views of one grid cell, looked up once when the cell is inflated and kept on the cell's tag.
     */
    public class ViewHolder {
        public CommonImageView imageView;
        public RelativeLayout videoInfoLayout;
        public TextView fileSizeText;
        public TextView durationText;
        public ImageView playIcon;
    }
}
