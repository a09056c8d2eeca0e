/*
 * Shows course categories in a RecyclerView with swipeable rows and an edit mode. The adapter owns
 * the list: setAllData replaces it, and removeCategory drops a single entry with a removal
 * animation. Each bind sends row clicks and delete clicks to ClickListener. In edit mode a row
 * shows a drag handle whose touch-down calls DragListener, and it hides the course count and
 * arrow. Outside edit mode it shows the formatted course count instead. Every bound row is also
 * registered with the swipe manager by position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Swipeable{

    /**
     * Receives every row in onBindViewHolder, together with its position and swipe layout id.
     */
    public SwipeItemMangerImpl swipeHelper = new SwipeItemMangerImpl(this);

    /**
     * getAllData returns this live list, so callers that change it must notify the adapter
     * themselves.
     */
    public List<TXECourseCategoryModel> categories = new ArrayList<>();

    public boolean editMode = false;

    public ClickListener clickListener;

    public DragListener dragListener;

    public interface ClickListener {
        void onItemClick(View v, TXECourseCategoryModel category, int position);

        void onItemDelete(View v, TXECourseCategoryModel category, int position);
    }

    public interface DragListener {
        void onItemDragStart(View v, TXECourseCategoryModel category, CategoryViewHolder holder);
    }

    public CategoryAdapter(ClickListener clickListener, DragListener dragListener) {
        this.clickListener = clickListener;
        this.dragListener = dragListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full refresh is used because every visible row switches its drag icon, count and
        // arrow, not just one item.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Clears the list and then copies into it, so the adapter keeps its own list. Passing the list
     * returned by getAllData would empty it before the copy and leave the adapter empty.
     */
    public void setAllData(List<TXECourseCategoryModel> data) {
        categories.clear();
        categories.addAll(data);
        notifyDataSetChanged();
    }

    public List<TXECourseCategoryModel> getAllData() {
        return categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txe_item_course_category_with_delete, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        // The listeners below capture this category but report holder.getAdapterPosition(). That
        // position follows moves and removals made after binding, and it is NO_POSITION (-1) while
        // the row is being removed.
        final TXECourseCategoryModel category = categories.get(position);

        // Only the top row hides its divider. Every other row shows one.
        if (position == 0) {
            holder.getDivider().setVisibility(View.GONE);
        } else {
            holder.getDivider().setVisibility(View.VISIBLE);
        }
        // String.valueOf turns a null name into the text "null" instead of throwing.
        holder.getNameView().setText(String.valueOf(category.name));

        // item click
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, category, holder.getAdapterPosition());
                }
            }
        });

        // delete
        holder.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemDelete(v, category, holder.getAdapterPosition());
                }
            }
        });

        // drag icon
        if (isEditMode()) {
            holder.getDragIcon().setVisibility(View.VISIBLE);
            holder.getCountView().setVisibility(View.GONE);
            holder.getNextIcon().setVisibility(View.GONE);
            // drag start
            holder.getDragIcon().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts a drag. Returning false leaves the touch unconsumed,
                    // so the view still handles it.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (dragListener != null) {
                            dragListener.onItemDragStart(v, category, holder);
                        }
                    }
                    return false;
                }
            });
        } else {
            holder.getDragIcon().setVisibility(View.GONE);
            holder.getCountView().setVisibility(View.VISIBLE);
            holder.getNextIcon().setVisibility(View.VISIBLE);
            // Fills the course-count format string with category.courseNum.
            holder.getCountView().setText(String.format(holder.getCountView().getContext().getResources().getString(R.string.txe_main_config_course_select_course_category_course),category.courseNum));
        }

        swipeHelper.bindSwipeLayout(holder.itemView, position, R.id.swipe);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;
        public View divider;
        public TextView nameView;
        public TextView countView;
        public ImageView nextIcon;
        public TextView deleteView;
        public ImageView dragIcon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.txe_item_course_category_ll);
            this.divider = itemView.findViewById(R.id.divider);
            this.nameView = (TextView) itemView.findViewById(R.id.txe_cell_course_category_tv_category_name);
            this.countView = (TextView) itemView.findViewById(R.id.txe_cell_course_category_tv_count);
            this.nextIcon = (ImageView) itemView.findViewById(R.id.txe_cell_course_category_iv_next);
            this.deleteView = (TextView) itemView.findViewById(R.id.txe_item_course_category_delete);
            this.dragIcon = (ImageView) itemView.findViewById(R.id.txe_cell_course_category_iv_drag);
        }

        public View getItemLayout() {
            return itemLayout;
        }

        public View getDivider() {
            return divider;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getCountView() {
            return countView;
        }

        public ImageView getNextIcon() {
            return nextIcon;
        }

        public TextView getDeleteView() {
            return deleteView;
        }

        public ImageView getDragIcon() {
            return dragIcon;
        }

        /**
         * Changes only the item layout's selected state.
         */
        public void setItemSelected(boolean selected) {
            itemLayout.setSelected(selected);

        }
    }

    /**
     * indexOf matches by equals, and a category that is absent is ignored. Only the first equal
     * entry is removed, and notifyItemRemoved animates just that row without rebinding the others.
     */
    public void removeCategory(TXECourseCategoryModel category) {
        int i = categories.indexOf(category);
        if (i < 0) {
            return;
        }

        categories.remove(i);
        notifyItemRemoved(i);
    }
}
