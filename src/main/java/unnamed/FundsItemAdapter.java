/*
 * RecyclerView adapter that shows funds items as name and value rows. setItems replaces the list
 * and refreshes the whole view. Each holder looks up its two text views once, when it is created.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsItemModel;

import java.util.List;

public class FundsItemAdapter extends RecyclerView.Adapter<FundsItemAdapter.FundsViewHolder> {
    /**
     * May be null until setItems is called; getItemCount then reports 0, so onBindViewHolder is
     * not reached.
     */
    public List<TXEFundsItemModel> items;

    @Override
    public FundsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.txe_item_funds_receipt_refund_item, parent, false);
        return new FundsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FundsViewHolder holder, int position) {
        TXEFundsItemModel item = items.get(position);
        holder.nameView.setText(item.name);
        holder.valueView.setText(item.valueStr);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<TXEFundsItemModel> items) {
        // The list is stored as given, so later changes by the caller appear on screen only after
        // another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public static final class FundsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, valueView;

        /**
         * Both text views are found here once so binding does not search the view tree again.
         */
        public FundsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
