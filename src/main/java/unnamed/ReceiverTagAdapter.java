/*
 * Backs a list of receiver tags where tapping a tag removes it. getView shows each receiver's name
 * and sets a click listener that deletes that receiver, refreshes the list and tells listener
 * whether the list is now empty. setReceivers replaces the contents. selectedPosition is stored
 * and returned but not read by any method here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.model.TXReceiverModel;

import java.util.ArrayList;
import java.util.List;

public class ReceiverTagAdapter extends BaseAdapter {

    public Context context;
    public List<TXReceiverModel> receivers = new ArrayList<>();
    public int selectedPosition;
    public VisibilityListener listener;

    public ReceiverTagAdapter(Context context, VisibilityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return receivers.size();
    }

    @Override
    public TXReceiverModel getItem(int position) {
        return receivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's layout params are not applied; a
            // recycled view is reused as it is.
            convertView = LayoutInflater.from(context).inflate(R.layout.txm_layout_wechat_message_receiver_tag, null);
        }
        final TXReceiverModel receiver = getItem(position);
        if (receiver == null) return convertView;

        TextView tvTag = (TextView) convertView.findViewById(R.id.tx_label_text);
        tvTag.setText(receiver.name);
        // The listener is set on every bind and replaces the one from the view's earlier position,
        // so a recycled view removes the receiver it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object rather than by position, so it still finds the right item
                // after earlier removals have shifted positions.
                receivers.remove(receiver);
                notifyDataSetChanged();
                if (listener != null)
                    listener.onVisibilityChanged(getCount() == 0);
            }
        });

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<TXReceiverModel> getReceivers() {
        return receivers;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setReceivers(List<TXReceiverModel> list) {
        // A null list clears the current contents. Otherwise a copy is taken, so the caller's list
        // and the adapter's list do not affect each other afterwards.
        if (list == null) this.receivers.clear();
        else this.receivers = new ArrayList<>(list);
        notifyDataSetChanged();
    }
}
