/*
 * RecyclerView adapter over a single list whose rows are built by a pluggable factory. An optional
 * type provider maps each item to a view type. The factory returns a cell holder for that type,
 * which supplies the layout and sets up its views. Each holder is kept inside the view holder and
 * binds items.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GenericAdapter<T> extends RecyclerView.Adapter<GenericAdapter<T>.CellViewHolder> {
    public ItemViewTypeListener<T> viewTypeProvider;
    public CellFactory<T> cellFactory;
    public List<T> items;

    public GenericAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions, or a missing provider, fall back to the default view type 0.
        if (position >= 0 && position < items.size()) {
            T item = items.get(position);
            if (viewTypeProvider != null) {
                return viewTypeProvider.getItemViewType(item);
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // cellFactory must be set before any items are shown; otherwise no holder is produced.
        if (cellFactory != null) {
            CellHolder<T> cellHolder = cellFactory.onCreateCell(viewType);
            View cellView = LayoutInflater.from(parent.getContext()).inflate(cellHolder.getLayoutRes(), parent, false);
            cellHolder.initView(cellView);
            return new CellViewHolder(cellView, cellHolder);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final CellViewHolder holder, final int position) {
        if (position >= 0 && position < items.size()) {
            T item = items.get(position);
            // The second argument tells the cell whether it is drawing the first row.
            holder.cell.bindData(item, position == 0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument are not seen; a null
     * argument throws in addAll.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * to create cell specified by viewType
     */
    public void setCellFactory(CellFactory<T> factory) {
        cellFactory = factory;
    }

    public class CellViewHolder extends RecyclerView.ViewHolder {
        public CellHolder<T> cell;

        public CellViewHolder(View itemView, CellHolder<T> holder) {
            super(itemView);
            cell = holder;
        }
    }
}
