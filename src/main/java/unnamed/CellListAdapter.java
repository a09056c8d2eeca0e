/*
 * Builds list rows from TypedListCell objects: a subclass supplies a cell for each view type, the
 * adapter inflates that cell's layout and lets the cell set up its child views, and each bind
 * passes the row's data to the cell and then hands the row view to the shared swipe helper.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.BaseListDataAdapter;

public abstract class CellListAdapter<T> extends BaseListDataAdapter<T> implements Swipeable {
    /**
     * One swipe helper for all rows, built around this adapter; setData registers every bound row
     * view with it.
     */
    public SwipeItemMangerImpl helper = new SwipeItemMangerImpl(this);

    @Override
    public CellListAdapter<T>.ItemViewHolder getItemViewHolder(ViewGroup viewGroup, int position) {
        ItemViewHolder viewHolder = null;
        // Any exception while creating, inflating or initialising the cell is printed, and the
        // method then returns null.
        try {
            TypedListCell<T> cell = createCell(position);
            int layoutId = cell.getCellResource();
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
            if (itemView == null) return null;
            cell.initialChildViews(itemView);
            viewHolder = new ItemViewHolder(itemView, cell);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    public abstract TypedListCell<T> createCell(int viewType);

    @Override
    public void setData(AbsListDataAdapter.ViewHolder holder, int position, T viewData) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.cell.setData(viewData, position);
        helper.bindSwipeLayout(itemViewHolder.itemView, position, itemViewHolder.viewType);
    }

    public class ItemViewHolder extends BaseListDataAdapter<T>.BaseViewHolder {

        public TypedListCell<T> cell;
        public int viewType;

        public ItemViewHolder(View itemView, TypedListCell<T> cell) {
            super(itemView, cell);
            this.cell = cell;
            viewType = cell.getLayoutId();
        }
    }
}
