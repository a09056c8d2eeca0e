/*
 * A list cell showing one search history entry. initialChildViews must run before setData, which
 * fills the title and stores the text as the row's tag. onClick reads that tag back and passes it
 * to the listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.base.R;

public class SearchHistoryCell implements BaseListCell<SearchHistoryCell.HistoryItem>, View.OnClickListener {
    public TextView titleView;
    public View dividerView;
    public View itemView;

    /**
     * May be null. Then every row shows its divider and clicks are ignored.
     */
    public HistoryListener listener;

    public SearchHistoryCell(HistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(HistoryItem data, int position) {
        itemView.setTag(data.text);
        itemView.setOnClickListener(this);
        titleView.setText(data.text);
        if (listener != null) {
            // the last item has no divider
            if (position == listener.getCount() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCellResource() {
        return R.layout.tx_item_search_history_list;
    }

    @Override
    public void initialChildViews(View view) {
        itemView = view;
        titleView = (TextView) view.findViewById(R.id.tx_item_search_history_list_tv);
        dividerView = view.findViewById(R.id.tx_item_search_history_list_line);
    }

    @Override
    public void onClick(View v) {
        String text = (String) v.getTag();
        if (listener != null) {
            listener.onHistoryClick(text);
        }
    }

    public interface HistoryListener {
        void onHistoryClick(String text);

        int getCount();
    }

    public static class HistoryItem {
        public String text;
    }
}
