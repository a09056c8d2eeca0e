/*
 * List cell for one prize winner row. initialChildViews looks up the row's views once, and setData
 * then fills in the grade, name and formatted prize time for each bound model. The model is stored
 * as the row layout's tag, so a click opens the detail screen for whichever model the recycled row
 * holds at that moment.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawWinnerModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawWinnerDetailActivity;

public class LuckDrawWinnerCell implements BaseListCell<TXMLuckDrawWinnerModel> {

    public CampusContext context;

    public LinearLayout winnerLayout;
    public TextView levelText;
    public TextView nameText;
    public TextView timeText;


    public LuckDrawWinnerCell(CampusContext context) {
        this.context = context;
    }

    @Override
    public void setData(TXMLuckDrawWinnerModel model, int position) {
        // The grade value is converted to display text through TXMPrizeGradeType.valueOf.
        // initialChildViews must already have run, or these views are null.
        levelText.setText(TXMConstant.TXMPrizeGradeType.valueOf(model.prizeGrade));
        nameText.setText(model.name);
        timeText.setText(model.prizeTime.formatDateTime());
        winnerLayout.setTag(model);
        // A new listener replaces the old one on each bind, and it reads the model from the tag
        // instead of capturing it.
        winnerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TXMLuckDrawWinnerModel luckDraw = (TXMLuckDrawWinnerModel) v.getTag();
                        TXMLuckDrawWinnerDetailActivity.start(context, luckDraw);
                    }
                }
        );

    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_luckdraw_winner;
    }


    @Override
    public void initialChildViews(View itemView) {
        winnerLayout = (LinearLayout) itemView.findViewById(R.id.winner_ll);
        levelText = (TextView) itemView.findViewById(R.id.tv_winner_level);
        nameText = (TextView) itemView.findViewById(R.id.tv_winner_name);
        timeText = (TextView) itemView.findViewById(R.id.tv_winner_time);
    }


}
