/*
 * Holds the category list the screen edits and binds each row's name, its edit and delete buttons,
 * and its drag handle. Items are matched by categoryId, so update and remove work with any copy of
 * a model, and new items go to the top. Clicks and drags are handed to the two listeners, and
 * setDragging lets the drag code mark the row it moves.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the live-lesson category manage screen: each row can be renamed or deleted from its
 * swipe menu and moved by its drag handle.
 */
public class LessonCategoryManageAdapter extends RecyclerView.Adapter<LessonCategoryManageAdapter.DragViewHolder> {

    /**
     * setItems stores the caller's list itself in this public field, so later outside changes to
     * that list show up after the next notify.
     */
    public List<TXWLCategoryModel> items = new ArrayList<>();
    public ActionListener actionListener;
    public DragListener dragListener;

    public interface ActionListener {
        void onEdit(TXWLCategoryModel item, int position);

        void onDelete(TXWLCategoryModel item, int position);
    }

    public interface DragListener {
        void onStartDrag(View view, TXWLCategoryModel item, DragViewHolder viewHolder);
    }

    /**
     * Either listener may be null; the row handlers check before calling.
     */
    public LessonCategoryManageAdapter(ActionListener actionListener, DragListener dragListener) {
        this.actionListener = actionListener;
        this.dragListener = dragListener;
    }

    /** the list itself: a drag reorders it in place */
    public List<TXWLCategoryModel> getAllData() {
        return items;
    }

    public void setItems(List<TXWLCategoryModel> list) {
        // null becomes an empty list, so after setItems items is never null and getItemCount
        // returns 0 for it.
        items = list == null ? new ArrayList<TXWLCategoryModel>() : list;
        notifyDataSetChanged();
    }

    /** a new category goes first */
    public void addItem(TXWLCategoryModel item) {
        // Inserting at 0 shifts every other row down by one, e.g. a row at position 2 moves to 3.
        items.add(0, item);
        notifyItemInserted(0);
    }

    public void updateItem(TXWLCategoryModel item) {
        int position = indexOf(item);
        // indexOf returns -1 when the category is not listed, and then nothing changes and no
        // notify is sent.
        if (position >= 0) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void removeItem(TXWLCategoryModel item) {
        int position = indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public final int indexOf(TXWLCategoryModel item) {
        for (int i = 0; i < items.size(); i++) {
            // The first match wins: if two rows share a categoryId, only the upper one is ever
            // updated or removed.
            if (items.get(i).categoryId == item.categoryId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout and view type; the inflated binding is used as
        // SwipeItemBinding, which holds the name text, both menu buttons and the icon.
        SwipeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.txwl_item_lesson_category_manage, parent, false);
        return new DragViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final DragViewHolder holder, int position) {
        // The handlers capture this item at bind time but ask the holder for its position at click
        // time, so a row that moved after binding reports where it is now.
        final TXWLCategoryModel item = items.get(position);
        holder.binding.tvCategoryName.setText(item.categoryName);
        holder.binding.rosterEditCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                    // pending; the value is passed on as is.
                    actionListener.onEdit(item, holder.getAdapterPosition());
                }
            }
        });
        holder.binding.rosterDeleteCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onDelete(item, holder.getAdapterPosition());
                }
            }
        });
        holder.binding.icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag starts on the first touch-down on the handle, with no long-press wait.
                if (event.getAction() == MotionEvent.ACTION_DOWN && dragListener != null) {
                    dragListener.onStartDrag(v, item, holder);
                }
                // Returning false leaves the event unconsumed, so the handle's other touch
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DragViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemBinding binding;

        public DragViewHolder(SwipeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /** the row being dragged is lifted */
        public void setDragging(boolean dragging) {
            // Selected state plus alpha 0.8 mark a dragged row; passing false restores alpha 1.
            itemView.setSelected(dragging);
            itemView.setAlpha(dragging ? 0.8f : 1f);
        }
    }
}
