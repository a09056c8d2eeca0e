/*
 * RecyclerView adapter that shows the models in images, with a separate selectedImages list that
 * setSelectedImages replaces. Each bind draws the shared placeholder, sets the image and routes a
 * tap on the whole item to the click listener. When multi-select is on, a tap on the content view
 * goes to the select listener instead. updateImage swaps a changed model into both lists and
 * refreshes its row.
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
import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerConfig;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.ui.gallery.TXImageItemLayout;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    /**
     * Backing list for the rows; getImages returns this same list, so edits made through it change
     * the data without notifying the adapter.
     */
    public ArrayList<TXImageModel> images = new ArrayList<>();
    public ArrayList<TXImageModel> selectedImages = new ArrayList<>();

    public ItemSelectListener selectListener;
    public ImageClickListener clickListener;

    /**
     * Stays false unless the picker loader has a config, which is read only once, here, so later
     * config changes do not reach this adapter.
     */
    public boolean multiSelect;

    public Drawable placeholder;

    public ImagePickerAdapter(Context context, ItemSelectListener selectListener, ImageClickListener clickListener) {
        TXImagePickerConfig config = ImagePickerLoader.getInstance().getConfig();
        if (config != null) {
            this.multiSelect = config.isMultiSelect();
        }
        this.selectListener = selectListener;
        this.clickListener = clickListener;
        // One ColorDrawable built from the TX_CO_BD color serves as the placeholder for every
        // bound cell.
        this.placeholder = new ColorDrawable(ContextCompat.getColor(context, R.color.TX_CO_BD));
    }

    /**
     * Only images is emptied; selectedImages is kept and no change is notified.
     */
    public void clearData() {
        this.images.clear();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void addImages(@NonNull List<TXImageModel> images) {
        // Returns early only when every incoming model is already present by equals, which
        // includes an empty list; otherwise all of them are appended, so adding [B,C] to [A,B]
        // gives [A,B,B,C].
        if (this.images.containsAll(images)) {
            return;
        }
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public List<TXImageModel> getImages() {
        return this.images;
    }

    public ArrayList<TXImageModel> getSelectedImages() {
        return this.selectedImages;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        final TXImageModel image = images.get(position);

        holder.imageLayout.setDrawable(this.placeholder);
        holder.imageLayout.setTag(image);

        // 点击imageLayout
        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at tap time, so the reported position follows the
                    // row even if items moved after binding.
                    clickListener.onItemClick(v, image, holder.getAdapterPosition());
                }
            }
        });

        holder.imageLayout.setImage(image);
        // In multi-select the check mark and index come from the model and only the content view
        // reports selection; single-select hides that view.
        if (multiSelect) {
            holder.imageLayout.updateCheckState(image.isSelected(), image.getSelectIndex());
            holder.contentView.setVisibility(View.VISIBLE);

            // 点击contentView
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onItemSelect(holder.imageLayout, image);
                    }
                }
            });
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_image_picker, parent, false);
        return new ImageViewHolder(itemView);
    }

    public void setSelectedImages(List<TXImageModel> images) {
        if (images == null) {
            return;
        }

        this.selectedImages.clear();
        this.selectedImages.addAll(images);
    }

    public void updateImage(TXImageModel image) {
        if (image == null) {
            return;
        }

        // Models are matched by equals, and the passed instance replaces the match in each list so
        // later binds use it.
        int ix = selectedImages.indexOf(image);
        if (ix >= 0) {
            this.selectedImages.set(ix, image);
        }

        ix = images.indexOf(image);
        if (ix >= 0) {
            this.images.set(ix, image);
        }

        notifyItemChanged(ix);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ItemSelectListener {
        void onItemSelect(View view, TXImageModel image);
    }

    public interface ImageClickListener {
        void onItemClick(View view, TXImageModel image, int position);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public TXImageItemLayout imageLayout;
        public View contentView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be a TXImageItemLayout, or this cast throws
            // ClassCastException.
            this.imageLayout = (TXImageItemLayout) itemView;
            this.contentView = itemView.findViewById(R.id.fl_content);
        }
    }
}
