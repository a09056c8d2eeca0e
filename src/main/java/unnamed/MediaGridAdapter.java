/*
 * Shows a list of TXMediaModel in a grid, rebinding recycled item views through a ViewHolder kept
 * as the view's tag. Items with type 2 are drawn as videos with cover, size, duration and play
 * icon; every other type is drawn as an image. Clicks and deletes are not handled here but passed
 * to the MediaItemListener. The list changes only through setItems, addItems and removeItem, and
 * each of them refreshes the grid.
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
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Editable grid of comment images (type 0) and videos (type 2): each item has a delete button,
 * an image opens the previewer and a video is played.
 */
public class MediaGridAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setItems and addItems copy the given models into it, and getItems
     * hands out copies, so outside lists never alias it.
     */
    public List<TXMediaModel> items = new ArrayList<>();
    public MediaItemListener listener;

    public MediaGridAdapter(MediaItemListener listener) {
        this.listener = listener;
    }

    /**
     * A null list just empties the grid.
     */
    public void setItems(List<TXMediaModel> models) {
        items.clear();
        if (models != null) {
            items.addAll(models);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items; null adds nothing but still refreshes.
     */
    public void addItems(List<TXMediaModel> models) {
        if (models != null) {
            items.addAll(models);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first item equal to model by TXMediaModel's equals; if none matches, the list is
     * unchanged but the grid still refreshes.
     */
    public void removeItem(TXMediaModel model) {
        items.remove(model);
        notifyDataSetChanged();
    }

    public List<TXMediaModel> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final TXMediaModel media = items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without attaching, since the grid adds the view itself; findViewById runs
            // only here, once per new view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_comment_image_video, parent, false);
            holder.imageView = (CommonImageView) convertView.findViewById(R.id.iv_image);
            holder.videoInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_video_info);
            holder.fileSizeText = (TextView) convertView.findViewById(R.id.tv_file_size);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_duration);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each cell is a third of the screen width, e.g. 1080 px gives 360 px, and images are
        // requested at that square size.
        int itemSize = DisplayUtils.getScreenWidthPixels(parent.getContext()) / 3;
        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        options.setImageSize(new ImageOptions.ImageSize(itemSize, itemSize));
        // Uploaded media load by URL, local ones from their file.
        if (media.getType() == 2) {
            if (!TextUtils.isEmpty(media.getCoverUrl())) {
                ImageLoader.displayImage(media.getCoverUrl(), holder.imageView, options);
            } else if (!TextUtils.isEmpty(media.getCoverPath())) {
                ImageLoader.displayImage(new File(media.getCoverPath()), holder.imageView, options);
            }
            holder.fileSizeText.setText(media.getFileSizeStr());
            holder.durationText.setText(media.getDurationStr());
            // Both visibilities and the click listener are set on every bind in both branches,
            // because a recycled view may last have shown the other kind of item.
            holder.videoInfoLayout.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.playMedia(media);
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(media.getUrl())) {
                ImageLoader.displayImage(media.getUrl(), holder.imageView, options);
            } else if (!TextUtils.isEmpty(media.getFilePath())) {
                ImageLoader.displayImage(new File(media.getFilePath()), holder.imageView, options);
            }
            holder.videoInfoLayout.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // The views of all shown items, in item order, for the preview transition.
                    List<View> views = new ArrayList<>();
                    // Assumes every child of the parent carries a ViewHolder tag from this
                    // adapter.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        ViewHolder h = (ViewHolder) parent.getChildAt(i).getTag();
                        views.add(h.imageView);
                    }
                    // The position is the one captured when this view was bound, and getItems
                    // passes a copy, so the listener cannot change the grid's list.
                    listener.onPictureClick(views, getItems(), position);
                }
            });
        }
        // The delete button is shown for every item, images and videos alike.
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(media);
                }
            }
        });
        return convertView;
    }

    public interface MediaItemListener {
        void playMedia(TXMediaModel mediaModel);

        void onPictureClick(List<View> viewList, List<TXMediaModel> modelList, int pos);

        void onDeleteClick(TXMediaModel mediaModel);
    }

    public class ViewHolder {
        public CommonImageView imageView;
        public RelativeLayout videoInfoLayout;
        public TextView fileSizeText;
        public TextView durationText;
        public ImageView playIcon;
        public ImageView deleteView;
    }
}
