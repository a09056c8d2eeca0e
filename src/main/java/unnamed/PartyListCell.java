/*
 * Renders one promotion item in a BaseListCell-based list and opens its detail screen on tap.
 * getCellResource supplies the layout, initialChildViews caches its child views, and setData must
 * come after that because it writes into those cached fields. Each bind also replaces the root's
 * click listener, which captures the item and position used for the launch.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyListModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMPromotionIntroduceDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMPromotionLuckDrawDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMPromotionPartyDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMPromotionVoteDetailActivity;

public class PartyListCell implements BaseListCell<TXMPartyListModel.Item> {

    public View rootView;
    public View divider;
    public TextView nameText;
    public TextView timeText;
    public TextView typeText;
    public TextView statusText;
    public TextView browseCountText;

    /**
     * Passed as the launch host to every detail activity started from this cell.
     */
    public CampusContext host;

    public PartyListCell(CampusContext host) {
        this.host = host;
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_party_list;
    }

    @Override
    public void initialChildViews(View rootView) {
        this.rootView = rootView;

        divider = rootView.findViewById(R.id.line);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        typeText = (TextView) rootView.findViewById(R.id.tv_type);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        browseCountText = (TextView) rootView.findViewById(R.id.tv_count);
    }

    @Override
    public void setData(final TXMPartyListModel.Item item, final int position) {
        // Each call sets the divider's visibility explicitly, so a cell bound first at position 0
        // shows its divider again if later bound at another position.
        if (position == 0)
            divider.setVisibility(View.GONE);
        else
            divider.setVisibility(View.VISIBLE);
        nameText.setText(item.title);
        timeText.setText(item.getTime(timeText.getContext()));
        typeText.setText(item.templateTypeStr);
        // Status 2 gets the blue outline and blue text; every other status value, including
        // unexpected ones, gets the gray style.
        if (item.status == 2) {
            statusText.setBackgroundResource(R.drawable.tx_shape_blue_stroke_no_corner);
            statusText.setTextColor(statusText.getContext().getResources().getColor(R.color.tx_blue));
        } else {
            statusText.setBackgroundResource(R.drawable.tx_shape_bnine_stroke_no_corner);
            statusText.setTextColor(statusText.getContext().getResources().getColor(R.color.tx_gray_99));
        }
        statusText.setText(item.statusStr);
        // String.valueOf turns the count into text; passing a bare int to setText would be treated
        // as a string resource id.
        browseCountText.setText(String.valueOf(item.brouseCount));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Template types 1 to 4 each open their own detail activity, and any other value
                // makes the tap do nothing. The argument order differs: the vote launch passes
                // position then status, the introduce launch passes status then position.
                switch (item.templateType) {
                    case 1:
                        TXMPromotionPartyDetailActivity.launch(host, item.activityId, position);
                        break;
                    case 2:
                        TXMPromotionLuckDrawDetailActivity.launch(host, item.activityId, position);
                        break;
                    case 3:
                        TXMPromotionVoteDetailActivity.launchDetail(host, item.activityId, position, item.status);
                        break;
                    case 4:
                        TXMPromotionIntroduceDetailActivity.launch(host, item.activityId, item.status, position);
                        break;
                }
            }
        });
    }
}
