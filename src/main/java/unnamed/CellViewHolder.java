package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Holds the cell binding so the adapter can reach its views.
 */
public class CellViewHolder extends RecyclerView.ViewHolder {

    public CellImageNameBinding cell;

    public CellViewHolder(CellImageNameBinding b) {
        super(b.getRoot());
        cell = b;
    }

}
