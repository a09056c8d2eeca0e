/*
 * List cell for visitor counts: initialChildViews finds the two text views in the inflated layout,
 * and setData then fills them for each row, so initialChildViews must run before setData.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVisitorCountDataModel;

/**
 * Row of a marketing activity's visitor list: the date and the number of visits that day.
 */
public class VisitorCountCell implements BaseListCell<TXMVisitorCountDataModel> {
    public TextView dateView;
    public TextView countView;

    @Override
    public void setData(TXMVisitorCountDataModel data, int position) {
        dateView.setText(data.accessDate);
        // Converted to a String first, because passing an int to setText would be taken as a
        // resource id.
        countView.setText(String.valueOf(data.accessCount));
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_visitor_count;
    }

    @Override
    public void initialChildViews(View view) {
        dateView = (TextView) view.findViewById(R.id.tv_visit_date);
        countView = (TextView) view.findViewById(R.id.tv_visit_count);
    }
}
