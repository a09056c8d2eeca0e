/*
 * Shows the prizes of the current campus's lucky-draw draft, each with its daily winners and
 * probability, plus the summed win probability, so the user can check them before the next step.
 * The list and the sum are both read from LuckDrawDraft in onCreate. The title-bar next button
 * only finishes with RESULT_OK and does not touch the draft.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPrizeConfigModel;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LuckDrawDraft;
import unnamed.TxBaseFragment;

public class TXMLuckDrawVerifyWinProbabilityActivity extends BaseTitleActivity {

    /**
     * Held from the draft detail; a null list shows an empty list view.
     */
    private List<TXMPrizeConfigModel> prizeList;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_luck_draw_win_probability);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txm_luckdraw_verify_win_probability));
        setRightTextButton(getString(R.string.txm_next_step), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        prizeList = LuckDrawDraft.forCampus(this).getDetail().prizeList;

        TextView tv1 = (TextView) findViewById(R.id.tv_probability);
        ListView lv = (ListView) findViewById(R.id.lv);

        // The sum is taken from the draft, not added up from prizeList here. The pattern gives
        // four decimals and group separators, e.g. 12.5 becomes 12.5000 and 1234.5 becomes
        // 1,234.5000.
        float sum = LuckDrawDraft.forCampus(this).getDetail().prizeProbabilitySum;
        tv1.setText(String.valueOf(new DecimalFormat("###,##0.0000").format(sum)));
        lv.setAdapter(new PrizeProbabilityAdapter());
    }

    public static void startForResult(TxBaseFragment fragment, CampusContext campus, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), TXMLuckDrawVerifyWinProbabilityActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the outer prizeList on every call, so it shows what onCreate loaded.
     */
    private class PrizeProbabilityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return prizeList == null ? 0 : prizeList.size();
        }

        @Override
        public TXMPrizeConfigModel getItem(int position) {
            return prizeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and inflates one only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_item_luckdraw_prize_list, null);
            }
            TextView tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            TXMPrizeConfigModel model = getItem(position);
            // Row order sets the grade: position 0 is shown as prize 1 with the grade
            // TXMPrizeGradeType.valueOf(1), followed by its quantity and name.
            tv1.setText(String.format(getString(R.string.txm_luckdraw_prize_x_count_x_name), position + 1,
                    TXMConstant.TXMPrizeGradeType.valueOf(position + 1), model.countLimit, model.name));
            // The second line shows daily winners and probability at four decimals with a percent
            // sign appended, e.g. a probability of 0.25 is shown as 0.2500%.
            String value = String.format(getString(R.string.txm_luckdraw_prize_x_count_x_probability), model.number,
                    String.valueOf(new DecimalFormat("###,##0.0000").format(model.probability)));
            tv2.setText(value + "%");
            return convertView;
        }
    }

}
