/*
 * Ranking list row that shows a campus and its student count. initView binds the layout and hides
 * the income decimal and unit views, so it must run before bindData or setMedal, which both use
 * the binding. bindData shows a medal for ranks 1 to 3 and the rank number otherwise. It then
 * shows either the formatted student count when showType is 0 or a fixed text resource.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingStudentCountModel;

public class RankingStudentCountCell implements ItemCell<TXERankingStudentCountModel> {
    public RankingCellBinding binding;

    @Override
    public void initView(View convertView) {
        binding = (RankingCellBinding) DataBindingUtil.bind(convertView);
        // this cell does not use these views
        binding.tvIncomeDecimal.setVisibility(View.GONE);
        binding.incomeUnitView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_ranking;
    }

    @Override
    public void bindData(TXERankingStudentCountModel model, boolean isSelected) {
        if (model == null) return;

        binding.tvCampusName.setText(model.campusName);
        // Ranks 1, 2 and 3 map to the gold, silver and bronze medal drawables. Index 4, for
        // example, falls to default: the text "4" is shown and the medal is hidden.
        switch (model.index) {
            case 1:
                setMedal(R.drawable.txe_ic_medal_gold);
                break;

            case 2:
                setMedal(R.drawable.txe_ic_medal_silver);
                break;

            case 3:
                setMedal(R.drawable.txe_ic_medal_bronze);
                break;

            default:
                binding.tvRank.setText(String.valueOf(model.index));
                binding.ivMedal.setVisibility(View.GONE);
                binding.tvRank.setVisibility(View.VISIBLE);
                break;
        }

        if (model.showType == 0) {
            TextView countText = binding.tvIncome;
            countText.setText(countText.getContext().getString(R.string.txe_ranking_format_student_count, model.studentCount));
        } else {
            binding.tvIncome.setText(R.string.txe_ranking_show_as_star);
        }
    }

    /**
     * Shows the given drawable in the medal view and hides the rank text, the inverse of the
     * default case in bindData.
     */
    public final void setMedal(@DrawableRes int resId) {
        binding.ivMedal.setImageResource(resId);
        binding.ivMedal.setVisibility(View.VISIBLE);
        binding.tvRank.setVisibility(View.GONE);
    }
}
