/*
 * Keeps a RecyclerView row's binding so an adapter can reach its views without looking them up
 * again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public class CellViewHolder extends RecyclerView.ViewHolder {

    public TxwlItemBlackboardVideoBinding cell;

    public CellViewHolder(TxwlItemBlackboardVideoBinding b) {
        super(b.getRoot());
        cell = b;
    }

}
