/*
 * Shows blackboard images in a RecyclerView grid and keeps three position-aligned collections:
 * imageModels holds the items, mediaModels mirrors each one as a TXMediaModel with id, url and
 * size, and cachedViews maps adapter positions to bound image views. Every data or edit-mode
 * change goes through refreshMediaModels, which rebuilds mediaModels, empties cachedViews and
 * rebinds all rows so the cache refills. moveItem instead permutes all three in place and signals
 * a single move. getMediaModels and getCachedViews skip the same empty-url entries, so their
 * results pair up by index. Delete and item taps go to the two listener interfaces.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBlackboardImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackboardImageAdapter extends RecyclerView.Adapter<BlackboardImageViewHolder> {
    public List<TXWLBlackboardImageModel> imageModels = new ArrayList<>();
    public boolean editMode;
    public CampusContext txContext;
    public DeleteListener deleteListener;
    public ItemClickListener itemClickListener;

    /**
     * Keyed by adapter position, not by item; only non-edit rows whose model has a url are put
     * here, during binding.
     */
    public SparseArray<View> cachedViews = new SparseArray<>();
    /**
     * Rebuilt from imageModels on each refresh, so between refreshes it has the same size and
     * order as imageModels.
     */
    public ArrayList<TXMediaModel> mediaModels = new ArrayList<>();


    public BlackboardImageAdapter(DeleteListener deleteListener, ItemClickListener itemClickListener, CampusContext txContext) {
        this.txContext = txContext;
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<TXWLBlackboardImageModel> datas) {
        this.imageModels.clear();
        imageModels.addAll(datas);
        refreshMediaModels();
    }

    public void addData(List<TXWLBlackboardImageModel> moreData) {
        imageModels.addAll(moreData);
        refreshMediaModels();
    }


    /**
     * Returns the adapter's own list, not a copy; changes made through it skip refreshMediaModels
     * and any notify call.
     */
    public List<TXWLBlackboardImageModel> getAllData() {
        return imageModels;
    }

    public void removeData(TXWLBlackboardImageModel model) {
        imageModels.remove(model);
        refreshMediaModels();
    }

    /**
     * Toggling goes through a full refresh, so cached views are dropped and every row rebinds with
     * the delete button or the send mark.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        refreshMediaModels();
    }

    @Override
    public int getItemCount() {
        return imageModels.size();
    }

    /**
     * Shifts one item by adjacent swaps; for 1 to 3 it swaps 1↔2 then 2↔3, so the item lands at 3
     * and the two items after it move up by one. A full refresh is not used here because it would
     * clear cachedViews and rebind every row.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(imageModels, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(imageModels, i, i - 1);
            }
        }
        // Only a move is signalled; mediaModels and cachedViews follow the same steps.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mediaModels, i, i + 1);
                swapCachedViews(i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mediaModels, i, i - 1);
                swapCachedViews(i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Both keys are removed before re-inserting, so when only one side has a view the other
     * position ends up empty instead of keeping its old entry.
     */
    private void swapCachedViews(int i, int j) {
        View first = cachedViews.get(i);
        View second = cachedViews.get(j);
        cachedViews.remove(i);
        cachedViews.remove(j);
        if (second != null) {
            cachedViews.put(i, second);
        }
        if (first != null) {
            cachedViews.put(j, first);
        }
    }

    @Override
    public BlackboardImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        SendingItemBindingBase binding = DataBindingUtil.inflate(layoutInflater, R.layout.txwl_item_blackboard, parent, false);
        BlackboardImageViewHolder holder = new BlackboardImageViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(BlackboardImageViewHolder holder, int position) {
        // Returns early on an empty list; a null slot also returns early and leaves the row's
        // previous contents.
        if (imageModels.size() == 0) {
            return;
        }
        final TXWLBlackboardImageModel imageModel = imageModels.get(position);
        if (imageModel == null) {
            return;
        }
        // The decode size is a square a third of the screen width: a screen 1080 pixels wide gives
        // 360×360.
        int width = DisplayUtils.getScreenWidthPixels(holder.binding.imageView.getContext());
        int CELL_WIDTH = width / 3;
        ImageOptions tmpImageOptions = ImageHelper.createColorPlaceholderOptions();
        ImageOptions coverOptions = new ImageOptions.Builder()
                .setImageOnEmpty(tmpImageOptions.getImageResForEmptyUri())
                .setImageOnLoading(tmpImageOptions.getImageResOnLoading())
                .setImageOnFail(tmpImageOptions.getImageResOnFail())
                .setUseImageSize(true)
                .setImageSize(new ImageOptions.ImageSize(CELL_WIDTH, CELL_WIDTH)).build();
        // A remote url wins; when there is none, the image is read from the local filePath.
        if (!TextUtils.isEmpty(imageModel.url)) {
            ImageLoader.displayImage(imageModel.url, holder.binding.imageView, coverOptions);
        } else {
            ImageLoader.displayImage(new File(imageModel.filePath), holder.binding.imageView, coverOptions);
        }

        // A recycled holder may still be cached under an earlier position, so this position's
        // entry and any entry pointing at this holder's image view are both dropped before the
        // view may be cached again.
        cachedViews.remove(position);
        int staleIndex = cachedViews.indexOfValue(holder.binding.imageView);
        if (staleIndex >= 0) {
            cachedViews.removeAt(staleIndex);
        }

        // Edit mode shows the delete button, hides the send mark and never caches the view.
        if (editMode) {
            holder.binding.deleteView.setVisibility(View.VISIBLE);
            holder.binding.sendMark.setVisibility(View.GONE);
        } else {
            holder.binding.deleteView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(imageModel.url)) {
                holder.binding.sendMark.setVisibility(View.GONE);
            } else {
                if (!imageModel.isSend) {
                    // The sent flag persists in the campus cache under a key built from the url; a
                    // hit is copied onto the model so later binds skip the lookup.
                    if (CacheManager.getInstance().forCampus(txContext)
                            .getBoolean("txwl.cache.key.image.send.url." + imageModel.url, false)) {
                        imageModel.isSend = true;
                        holder.binding.sendMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.sendMark.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.sendMark.setVisibility(View.VISIBLE);
                }

                // 先校验长度再缓存视图
                if (cachedViews.size() <= mediaModels.size()) {
                    cachedViews.put(position, holder.binding.imageView);
                }
            }
        }


        // Status 1 shows the upload status text; any other value hides it.
        if (imageModel.uploadStatus == 1) {
            holder.binding.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvStatus.setVisibility(View.GONE);
        }

        // The listeners capture this row's model; the item tap reads getAdapterPosition at click
        // time, so it reports the row's current position even after moves.
        holder.binding.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(imageModel);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(imageModel, v, holder.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Returns fresh copies with id, url, width and height, leaving out entries without a url,
     * which are the images shown from their local file.
     */
    public ArrayList<TXMediaModel> getMediaModels() {
        ArrayList<TXMediaModel> temMediaModels = new ArrayList<>();
        for (TXMediaModel model : mediaModels) {
            if (TextUtils.isEmpty(model.getUrl())) { //注意过滤掉空数据
                continue;
            }
            TXMediaModel tmi = new TXMediaModel(model.getId(), model.getUrl());
            tmi.setHeight(model.getHeight());
            tmi.setWidth(model.getWidth());
            temMediaModels.add(tmi);
        }
        return temMediaModels;
    }

    public List<View> getCachedViews() {
        List<View> temViews = new ArrayList<>();
        // Follows getMediaModels; an uploaded position never cached adds a null.
        for (int i = 0, length = mediaModels.size(); i < length; i++) {
            if (TextUtils.isEmpty(mediaModels.get(i).getUrl())) {
                continue;
            }
            temViews.add(cachedViews.get(i));
        }
        return temViews;
    }

    /**
     * Called by every mutator except moveItem; notifyDataSetChanged makes every visible row
     * rebind, which refills cachedViews for the new positions.
     */
    public void refreshMediaModels() {
        mediaModels.clear();
        cachedViews.clear();
        for (TXWLBlackboardImageModel item : imageModels) {
            TXMediaModel png = new TXMediaModel(item.id, item.url);
            png.setHeight(item.height);
            png.setWidth(item.width);
            mediaModels.add(png);
        }
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(TXWLBlackboardImageModel data, View item, int position);
    }

    public interface DeleteListener {
        void onDelete(TXWLBlackboardImageModel model);
    }

}
