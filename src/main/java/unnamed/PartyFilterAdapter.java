/*
 * RecyclerView adapter that shows each filter item's name in an inflated row and passes the item
 * to the delete listener when the row is tapped. The adapter reads the list it was given directly
 * and does not remove anything itself, so the list must be non-null and the caller must update it
 * and notify the adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyFilterItem;

import java.util.List;

public class PartyFilterAdapter extends RecyclerView.Adapter<PartyFilterAdapter.FilterViewHolder> {

    public List<TXMPartyFilterItem> items;
    public OnFilterItemDeleteListener listener;

    public PartyFilterAdapter(List<TXMPartyFilterItem> items, OnFilterItemDeleteListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        final TXMPartyFilterItem item = items.get(position);
        holder.nameText.setText(item.name);
        // Each bind attaches a new listener that captures this position's item, replacing the
        // listener from the row's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(item);
                }
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself while the
        // parent's layout params are still applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_item_party_filter_delete, parent, false);
        return new FilterViewHolder(view);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnFilterItemDeleteListener {
        void onItemDelete(TXMPartyFilterItem item);
    }
}
