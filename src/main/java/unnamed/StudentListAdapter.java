/*
 * Grid adapter that shows items as an avatar and a name, using a callback that supplies names and
 * avatar URLs and receives clicks. allItems keeps everything given, while displayItems keeps only
 * the first maxCount entries, and getCount and getView use displayItems alone. In NORMAL and EDIT
 * modes the grid adds an add tile and then a delete/complete toggle tile after the items, or shows
 * only an add tile when empty. MANAGER mode shows the items alone. onClick removes an item in EDIT
 * mode and reports a click otherwise.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.tianxiao.erp.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter<T> extends BaseAdapter implements View.OnClickListener{

    /**
     * Uses the one drawable passed to the constructor for loading, empty and failed avatars.
     */
    public ImageOptions imageOptions;
    public AdapterItemCallback<T> listener;
    /**
     * May hold more than maxCount items; getAllItems returns this live list, not a copy.
     */
    public List<T> allItems = new ArrayList<>();
    public List<T> displayItems = new ArrayList<>();

    /**
     * setMaxCount only redraws, so displayItems takes the new limit at the next setItems, addItems
     * or removeItem.
     */
    public int maxCount = 6;
    public int mode = Mode.NORMAL;
    /**
     * -1 means no item name is drawn as selected.
     */
    public int selectedIndex = -1;

    public interface AdapterItemCallback<T> {

        CharSequence getDisplayName(T item);

        void onItemClick(T item);

        void onItemRemove(T item);

        String getAvatarUrl(T item);

        void onAddClick();
    }

    public StudentListAdapter(AdapterItemCallback<T> listener, @DrawableRes int loadingResId) {
        this.listener = listener;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(loadingResId);
        builder.setImageOnFail(loadingResId);
        builder.setImageOnLoading(loadingResId);
        this.imageOptions = builder.build();
    }



    /**
     * 添加列表项
     * */
    public void addItems(List<T> add) {
        // Null or empty input changes nothing and triggers no redraw.
        if (add == null || add.isEmpty()) {
            return;
        }
        allItems.addAll(add);
        // A copy is needed because setItems clears allItems before adding from its argument;
        // passing allItems itself would empty it.
        List<T> clone = new ArrayList<>(allItems);
        setItems(clone);
    }

    public List<T> getAllItems() {
        return allItems;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isEditing() {
        return mode == Mode.EDIT;
    }

    public void removeItem(T student) {
        if (student == null) {
            return;
        }
        // Removes the first element equal to the argument; null is ignored.
        allItems.remove(student);
        List<T> clone = new ArrayList<>(allItems);
        setItems(clone);
    }

    /**
     * Example: with maxCount 6 and 8 items, allItems gets all 8 and displayItems the first 6. Null
     * empties both lists.
     */
    public void setItems(List<T> items) {
        allItems.clear();
        displayItems.clear();
        if (items == null) {
            notifyDataSetChanged();
            return;
        }
        allItems.addAll(items);
        if (items.size() <= maxCount) {
            displayItems.addAll(items);
        } else {
            displayItems.addAll(items.subList(0, maxCount));
        }
        notifyDataSetChanged();
    }


    /**
     * Example outside MANAGER mode: 3 displayed items give 5 positions, with 0 to 2 for items, 3
     * for the add tile and 4 for the toggle tile; no items give a single add tile.
     */
    @Override
    public int getCount() {
        if (mode == Mode.MANAGER) {
            return displayItems == null ? 0 : displayItems.size();
        }
        return displayItems == null || displayItems.isEmpty() ? 1 : displayItems.size() + 2;
    }

    /**
     * Valid only for item positions, not for the add or toggle tiles.
     */
    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_layout_cs_table_image_with_name, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // MANAGER mode shows items only; getView returns null when no listener is set.
        if (mode == Mode.MANAGER) {
            if (listener == null) {
                return null;
            }
            ImageLoader.displayImage(listener.getAvatarUrl(displayItems.get(position)), holder.imageView, imageOptions);
            holder.nameView.setText(listener.getDisplayName(displayItems.get(position)));
            holder.nameView.setSelected(position == selectedIndex);
            if (mode == Mode.EDIT) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            convertView.setTag(R.id.cs_table_image_with_name_iv, displayItems.get(position));
            convertView.setOnClickListener(this);
        } else {
            // Outside MANAGER mode, a count of 1 or less means there are no items, so only the add
            // tile is drawn.
            if (getCount() <= 1) {
                holder.nameView.setText(R.string.txe_grid_tile_add);
                holder.deleteView.setVisibility(View.GONE);
                ImageLoader.displayImage(R.drawable.tx_ic_grid_add, holder.imageView, null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
            } else {
                // The last tile toggles between EDIT and NORMAL; setMode redraws the whole grid,
                // which shows or hides every item's delete badge.
                if (position == getCount() - 1) {//删除按钮
                    holder.nameView.setText(isEditing() ? R.string.tx_complete : R.string.tx_delete);
                    holder.deleteView.setVisibility(View.GONE);
                    ImageLoader.displayImage(isEditing() ? R.drawable.tx_ic_grid_deleting : R.drawable.tx_ic_grid_delete, holder.imageView, null);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEditing()) {
                                setMode(Mode.NORMAL);
                            } else {
                                setMode(Mode.EDIT);
                            }
                        }
                    });
                } else if (position == getCount() - 2) {//添加按钮
                    holder.nameView.setText(R.string.txe_grid_tile_add);
                    holder.deleteView.setVisibility(View.GONE);
                    ImageLoader.displayImage(R.drawable.tx_ic_grid_add, holder.imageView, null);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAddClick();
                            }
                        }
                    });
                } else {
                    if (listener == null) {
                        return null;
                    }
                    ImageLoader.displayImage(listener.getAvatarUrl(displayItems.get(position)), holder.imageView, imageOptions);
                    holder.nameView.setText(listener.getDisplayName(displayItems.get(position)));
                    holder.nameView.setSelected(position == selectedIndex);
                    if (mode == Mode.EDIT) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteView.setVisibility(View.GONE);
                    }
                    // The item is stored as a view tag under the image view id, and onClick reads
                    // it back from there.
                    convertView.setTag(R.id.cs_table_image_with_name_iv, displayItems.get(position));
                    convertView.setOnClickListener(this);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the three child views, looked up once per inflated row.
     */
    public static class ViewHolder {
        public View deleteView;
        public CommonImageView imageView;
        public TextView nameView;

        public ViewHolder(View view) {
            this.deleteView = view.findViewById(R.id.cs_table_image_with_name_iv_del);
            this.imageView = (CommonImageView)view.findViewById(R.id.cs_table_image_with_name_iv);
            this.nameView = (TextView) view.findViewById(R.id.cs_table_image_with_name_tv);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    /** The item shown as selected; -1 for none. */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Any mode change redraws the grid, because getCount and every tile depend on the mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * The tag is cast unchecked to T; without a listener, a click does nothing.
     */
    @Override
    public void onClick(View v) {
        Object obj = v.getTag(R.id.cs_table_image_with_name_iv);
        if (listener != null) {
            if (mode == Mode.EDIT) {
                listener.onItemRemove((T)obj);
            } else {
                listener.onItemClick((T)obj);
            }
        }
    }



    /**
     * NORMAL is the default; MANAGER is 0.
     */
    private interface Mode {
        int NORMAL = 1;
        int EDIT = 2;
        int MANAGER = 0;
    }

}
