/*
 * Backs a RecyclerView with a list of items. It inflates one label layout per row and leaves
 * binding each item to an optional ItemBindListener. setItems and remove change the list while
 * holding a lock and notify the adapter of the change.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder> {

    /**
     * Static, so every FilterAdapter instance shares this one lock.
     */
    public final static Object LOCK = new Object();

    public List<T> items;
    public ItemBindListener<T> listener;

    public FilterAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        T item = items.get(position);
        // Without a listener, rows are inflated but never bound.
        if (listener != null) {
            listener.onBindItem(holder, item);
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tx_layout_label_blue_u3, parent, false);
        return new SimpleViewHolder(view);
    }

    public void remove(T item) {
        synchronized (LOCK) {
            // A null or absent item is ignored; indexOf matches by equals, and only the first
            // match is removed.
            if (item == null) return;
            int position = items.indexOf(item);
            if (position < 0) return;
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setItems(List<T> items) {
        synchronized (LOCK) {
            // Copying first keeps the new content when the caller passes this adapter's own list,
            // which clear would otherwise empty. A null argument leaves the list empty.
            List<T> source = items == null ? null : new ArrayList<>(items);
            this.items.clear();
            if (source != null) {
                this.items.addAll(source);
            }
            notifyDataSetChanged();
        }
    }

    public void setListener(ItemBindListener<T> listener) {
        this.listener = listener;
    }

    public interface ItemBindListener<T> {

        void onBindItem(SimpleViewHolder holder, T item);
    }
}
