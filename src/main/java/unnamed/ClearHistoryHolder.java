/*
 * Cell holder for the "clear search history" row. initView must run before bindData, because
 * bindData uses the text view that initView finds. The item and the selected flag are ignored;
 * only the style chosen at construction decides the text color.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXSearchHistoryModel;

public class ClearHistoryHolder implements CellHolder<TXSearchHistoryModel> {

    public int style;
    public TextView clearText;

    public ClearHistoryHolder(int style) {
        this.style = style;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_clear_search_history_u2;
    }

    @Override
    public void initView(View contentView) {
        clearText = (TextView) contentView.findViewById(R.id.tv_clear);
    }

    @Override
    public void bindData(TXSearchHistoryModel item, boolean selected) {
        // Only style 3 gets the blue color. Any other style keeps whatever color the layout
        // defines.
        if (style == 3) {
            clearText.setTextColor(ContextCompat.getColor(clearText.getContext(), R.color.TX_CO_BLUEMAJ_V3));
        }
    }
}
