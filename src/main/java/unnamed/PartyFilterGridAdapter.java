/*
 * Turns a list of filter items into centred text cells for a grid, reusing recycled TextViews and
 * recolouring each one on every getView from the item's selection flag.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyFilterItem;

import java.util.List;

/**
 * Grid of filter choices in the filter sheet; a selected choice is drawn highlighted. The list is
 * the caller's own, so its selection flags show after notifyDataSetChanged.
 */
public class PartyFilterGridAdapter extends BaseAdapter {
    public List<TXMPartyFilterItem> items;

    public PartyFilterGridAdapter(List<TXMPartyFilterItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public TXMPartyFilterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast to TextView because this adapter only ever creates TextViews.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(parent.getContext());
            // 8dp of padding converted to pixels; for example, density 2.0 gives 16px.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
        }
        TXMPartyFilterItem item = getItem(position);
        view.setText(item.name);
        // Selection, text colour and background are set on every call, because a recycled view may
        // still carry another item's state.
        view.setSelected(item.isSelected);
        view.setTextColor(item.isSelected ? Color.WHITE : Color.DKGRAY);
        view.setBackgroundColor(item.isSelected ? Color.rgb(0x2f, 0x7b, 0xf6) : Color.rgb(0xf2, 0xf2, 0xf2));
        return view;
    }
}
