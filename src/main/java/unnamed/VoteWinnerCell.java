/*
 * List cell for one vote winner. initialChildViews finds the container and three text views in
 * txm_item_vote_winner, and setData fills them with the winner's number, name and count.
 * initialChildViews must run first, because setData uses the fields it sets.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteWinnerModel;

public class VoteWinnerCell implements BaseListCell<TXMVoteWinnerModel> {
    public TextView numberText;
    public TextView nameText;
    public TextView countText;
    public LinearLayout container;

    @Override
    public void setData(TXMVoteWinnerModel report, int pos) {
        numberText.setText(String.valueOf(report.number));
        nameText.setText(report.name);
        countText.setText(String.valueOf(report.count));
        // Stores the whole model on the container, so code that holds only the view can get the
        // winner back.
        container.setTag(report);
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_vote_winner;
    }

    @Override
    public void initialChildViews(View convertView) {
        container = (LinearLayout) convertView.findViewById(R.id.tv_vote_ll);
        numberText = (TextView) convertView.findViewById(R.id.tv_vote_number);
        nameText = (TextView) convertView.findViewById(R.id.tv_vote_name);
        countText = (TextView) convertView.findViewById(R.id.tv_vote_count);
    }
}
