/*
 * Shows blackboard video models as RecyclerView cells, each with a cover image, file size and
 * duration. The videos list is the only source for getItemCount and binding. setVideos,
 * removeVideo and moveItem change that list and then notify the adapter so rows rebind.
 * manageMode, switched through setManageMode, decides for each row whether the delete control or
 * the sent marker is shown. Clicks on a row or on its delete control go to the two listeners given
 * at construction, and either listener may be null.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBlackboardVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackboardVideoAdapter extends RecyclerView.Adapter<CellViewHolder> {

    public CampusContext context;
    public boolean manageMode;
    /**
     * Owned by the adapter: setVideos clears it and copies the caller's items in rather than
     * keeping the caller's list. getAllData hands out this same instance, so edits made through it
     * skip the notify calls.
     */
    public List<TXWLBlackboardVideoModel> videos = new ArrayList<>();
    public DeleteListener deleteListener;
    public ItemClickListener itemClickListener;

    public BlackboardVideoAdapter(DeleteListener deleteListener, ItemClickListener itemClickListener, CampusContext context) {
        this.context = context;
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TxwlItemBlackboardVideoBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.txwl_item_blackboard_video, parent, false);
        return new CellViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final CellViewHolder holder, int position) {
        if (videos.size() == 0) return;

        final TXWLBlackboardVideoModel video = videos.get(position);
        if (video == null) return;

        // The cover is requested as a square one third of the screen width wide, e.g. a
        // 1080-pixel-wide screen asks for 360x360.
        int width = DisplayUtils.getScreenWidthPixels(holder.cell.iv.getContext()) / 3;
        ImageOptions coverOptions = ImageHelper.createColorPlaceholderOptions();
        coverOptions.setUseImageSize(true);
        coverOptions.setImageSize(new ImageOptions.ImageSize(width, width));
        // A remote cover URL takes precedence; the local coverPath file is loaded only when
        // coverUrl is null or empty.
        if (TextUtils.isEmpty(video.coverUrl)) {
            ImageLoader.displayImage(new File(video.coverPath), holder.cell.iv, coverOptions);
        } else {
            ImageLoader.displayImage(video.coverUrl, holder.cell.iv, coverOptions);
        }
        holder.cell.tvFileSize.setText(video.getFileSizeStr());
        holder.cell.tvDuration.setText(video.getDurationStr());

        // In manage mode the sent marker is hidden whatever the video's state, and the delete
        // control takes its place.
        if (manageMode) {
            holder.cell.deleteView.setVisibility(View.VISIBLE);
            holder.cell.tvSend.setVisibility(View.GONE);
        } else {
            holder.cell.deleteView.setVisibility(View.GONE);
            // Outside manage mode the marker needs a non-empty url. It shows when isSend is
            // already true, or when the cache holds true under the key built from that url. In the
            // cache case isSend is set as well, so later binds of the same model skip the cache
            // lookup.
            if (TextUtils.isEmpty(video.url)) {
                holder.cell.tvSend.setVisibility(View.GONE);
            } else if (video.isSend) {
                holder.cell.tvSend.setVisibility(View.VISIBLE);
            } else if (CacheManager.getInstance().forContext(context)
                    .getBoolean("txwl.cache.key.video.send.url." + video.url, false)) {
                video.isSend = true;
                holder.cell.tvSend.setVisibility(View.VISIBLE);
            } else {
                holder.cell.tvSend.setVisibility(View.GONE);
            }
        }
        // Both listeners are set again on every bind and capture this row's video, so a recycled
        // holder reports the item it currently shows.
        holder.cell.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(video);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read from the holder at click time, not taken from bind
                    // time, so it reflects moves made since binding. It can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    itemClickListener.onItemClick(video, v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Moves one item by swapping it step by step with its neighbours, which keeps the other items
     * in order. For example, moving from 1 to 3 on [A,B,C,D] swaps 1-2 and then 2-3, giving
     * [A,C,D,B]. Both positions must lie inside the list or a swap throws
     * IndexOutOfBoundsException. Equal positions do no swaps but still notify a move.
     */
    public void moveItem(final int fromPosition, final int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.videos, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.videos, i, i - 1);
            }
        }
        this.notifyItemMoved(fromPosition, toPosition);
    }

    public void removeVideo(final TXWLBlackboardVideoModel video) {
        // Removes the first element equal to video. A video not in the list leaves the list
        // unchanged, but every row is still rebound.
        this.videos.remove(video);
        this.notifyDataSetChanged();
    }

    public void setVideos(List<TXWLBlackboardVideoModel> videos) {
        // A null argument throws NullPointerException from addAll after the old contents have
        // already been cleared.
        this.videos.clear();
        this.videos.addAll(videos);
        this.notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        this.notifyDataSetChanged();
    }

    public List<TXWLBlackboardVideoModel> getAllData() {
        return this.videos;
    }

    public interface DeleteListener {
        void onDelete(TXWLBlackboardVideoModel video);
    }

    public interface ItemClickListener {
        void onItemClick(TXWLBlackboardVideoModel video, View view, int position);
    }
}
