/*
 * Renders one row of a ranking: campus name, position and cost. Positions 1 to 3 show a medal
 * image instead of a number, and a normal cost is split at the decimal point across two text
 * views, otherwise a placeholder string is shown. initView must run before bindData, since binding
 * stays null until a view has been bound.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingCostModel;

public class RankingCostCell implements ItemCell<TXERankingCostModel> {

    public RankingCellBinding binding;

    @Override
    public void initView(View view) {
        binding = (RankingCellBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(TXERankingCostModel data, boolean isLast) {
        // Null data returns early and leaves whatever the row showed before.
        if (data == null) return;
        binding.tvCampusName.setText(data.campusName);

        // Both the medal and the rank text get their visibility set on every call, because a row
        // may be reused: index 2 shows the silver medal and hides the rank, index 4 shows "4" and
        // hides the medal.
        switch (data.index) {
            case 1:
                showMedal(R.drawable.txe_ic_medal_gold);
                break;
            case 2:
                showMedal(R.drawable.txe_ic_medal_silver);
                break;
            case 3:
                showMedal(R.drawable.txe_ic_medal_bronze);
                break;
            default:
                binding.tvRank.setText(String.valueOf(data.index));
                binding.ivMedal.setVisibility(View.GONE);
                binding.tvRank.setVisibility(View.VISIBLE);
                break;
        }

        // For "128.50" the integer text is "128" and the decimal text ".50", dot included; without
        // a dot the decimal text is empty.
        if (data.cost.isNormal()) {
            binding.incomeUnitView.setVisibility(View.VISIBLE);
            binding.tvIncomeDecimal.setVisibility(View.VISIBLE);
            String cost = data.getFormatCost();
            int dotIndex = cost.indexOf('.');
            if (dotIndex < 0) {
                dotIndex = cost.length();
            }
            binding.tvIncome.setText(cost.substring(0, dotIndex));
            binding.tvIncomeDecimal.setText(cost.substring(dotIndex, cost.length()));
        } else {
            // Hiding these again matters when a row that showed a normal cost is rebound to one
            // that is not.
            binding.incomeUnitView.setVisibility(View.GONE);
            binding.tvIncomeDecimal.setVisibility(View.GONE);
            binding.tvIncome.setText(R.string.txe_ranking_show_as_star);
        }
    }

    /**
     * Shows the given medal and hides the rank text; used for positions 1 to 3.
     */
    public final void showMedal(@DrawableRes int res) {
        binding.ivMedal.setImageResource(res);
        binding.ivMedal.setVisibility(View.VISIBLE);
        binding.tvRank.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_ranking;
    }
}
