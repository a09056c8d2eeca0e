/*
 * RecyclerView adapter that shows video thumbnails and durations in TXImageItemLayout cells and
 * reports taps to an optional listener. Videos build up through addVideos, which skips any already
 * listed, and are removed only by clearData. Each cell gets the shared solid-colour placeholder
 * before its thumbnail is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.ui.gallery.TXImageItemLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoPickerAdapter extends RecyclerView.Adapter<VideoPickerAdapter.VideoViewHolder> {

    public Drawable placeholder;
    public ArrayList<TXVideoModel> videos = new ArrayList<>();


    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public TXImageItemLayout itemLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = (TXImageItemLayout) itemView;
        }
    }

    public static interface OnVideoClickListener {
        void onVideoClick(View view, TXVideoModel video, int position);
    }

    public OnVideoClickListener listener;

    public VideoPickerAdapter(Context context, OnVideoClickListener listener) {
        this.listener = listener;
        // One drawable instance is reused by every bound cell.
        placeholder = new ColorDrawable(ContextCompat.getColor(context, R.color.TX_CO_BD));
    }

    public void clearData() {
        // No notify call follows, so the view keeps showing the old items until the adapter is
        // refreshed elsewhere or addVideos runs.
        videos.clear();
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public void addVideos(@NonNull List<TXVideoModel> videos) {
        // Skips the call only when every item is already present. Items of a partly new batch
        // that are already listed are not added again.
        if (this.videos.containsAll(videos)) {
            return;
        }
        // contains uses TXVideoModel equality; for example, the list [A] plus the batch [A, B]
        // adds only B. A video repeated within one batch is added once, because each add is seen
        // by the next contains check.
        for (TXVideoModel video : videos) {
            if (!this.videos.contains(video)) {
                this.videos.add(video);
            }
        }
        // Refreshes the whole list rather than only the inserted range.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        final TXVideoModel video = videos.get(position);
        holder.itemLayout.setDrawable(placeholder);
        holder.itemLayout.setTag(video);
        // A new click listener is set on every bind. The position is read at click time, so it
        // reflects moves since binding and can be RecyclerView.NO_POSITION if the item was
        // removed.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVideoClick(view, video, holder.getAdapterPosition());
                }
            }
        });
        holder.itemLayout.setVideoThumb(video.getThumbnail());
        holder.itemLayout.setDuration(video.getDuration());
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as RecyclerView requires. The layout's root
        // must be a TXImageItemLayout, because the holder casts it.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_image_picker, parent, false));
    }

}
