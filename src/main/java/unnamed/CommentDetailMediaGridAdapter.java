/*
 * Adapter for a read-only grid of comment media. setData copies a list into items, and getView
 * draws each image or video cover at a third of the screen width with the delete icon always
 * hidden. A tap goes to the MediaClickListener. Only type 2 is treated as a video; every other
 * type is drawn and opened as an image.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.baijiahulian.tianxiao.model.TXMediaModel;

/**
 * Read-only grid of comment images (type 0) and videos (type 2): a video tap plays it
 * (onMediaClick), an image tap opens the previewer over all shown images (onMediaListClick).
 */
public class CommentDetailMediaGridAdapter extends BaseAdapter {

    public List<TXMediaModel> items = new ArrayList<>();
    public MediaClickListener listener;

    public CommentDetailMediaGridAdapter(MediaClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<TXMediaModel> models) {
        // The list is copied, so later changes to the caller's list do not show until setData is
        // called again; null gives an empty grid.
        items.clear();
        if (models != null) {
            items.addAll(models);
        }
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final TXMediaModel media = items.get(position);
        // Rows are reused, so every view state and click handler below is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_comment_image_video, parent, false);
        }
        CommonImageView imageView = (CommonImageView) convertView.findViewById(R.id.iv_image);
        // One third of the screen width, passed as the decode size; for example, 1080px gives
        // 360px.
        int itemSize = DisplayUtils.getScreenWidthPixels(parent.getContext()) / 3;
        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        options.setImageSize(new ImageOptions.ImageSize(itemSize, itemSize));
        boolean video = media.getType() == 2;
        String url = video ? media.getCoverUrl() : media.getUrl();
        String path = video ? media.getCoverPath() : media.getFilePath();
        // The remote URL is used first, then the local file; with neither, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.displayImage(url, imageView, options);
        } else if (!TextUtils.isEmpty(path)) {
            ImageLoader.displayImage(new File(path), imageView, options);
        }
        convertView.findViewById(R.id.rl_video_info).setVisibility(video ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.iv_play).setVisibility(video ? View.VISIBLE : View.GONE);
        ((ImageView) convertView.findViewById(R.id.iv_delete)).setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if (listener == null) {
                    return;
                }
                if (media.getType() == 2) {
                    listener.onMediaClick(media);
                    return;
                }
                // The views passed on are the iv_image views of the parent's current children, in
                // child order. The media list is a copy of all items, so changes to it do not
                // reach the adapter's list.
                List<View> views = new ArrayList<>();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    views.add(parent.getChildAt(i).findViewById(R.id.iv_image));
                }
                listener.onMediaListClick(views, new ArrayList<>(items), position);
            }
        });
        return convertView;
    }

    public interface MediaClickListener {
        void onMediaClick(TXMediaModel model);

        void onMediaListClick(List<View> imageViewList, List<TXMediaModel> imageList, int position);
    }
}
