/*
 * Ranking row that shows a campus name, a medal or rank number, and either a formatted
 * student-times count or a fixed star text.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingStudentTimesModel;

public class RankingCell implements CellHolder<TXERankingStudentTimesModel> {
    public RankingCellBinding binding;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_ranking;
    }

    @Override
    public void initView(View v) {
        binding = (RankingCellBinding) DataBindingUtil.bind(v);
        // The decimal and unit views are hidden once at creation and never shown by bindData.
        binding.tvIncomeDecimal.setVisibility(View.GONE);
        binding.incomeUnitView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(TXERankingStudentTimesModel item, boolean isLast) {
        if (item == null) {
            return;
        }

        binding.tvCampusName.setText(item.campusName);
        // Indexes 1 to 3 get gold, silver and bronze medals; others show the number, e.g. index 4
        // shows "4" with the medal hidden.
        switch (item.index) {
            case 1:
                setMedalImage(R.drawable.txe_ic_medal_gold);
                break;
            case 2:
                setMedalImage(R.drawable.txe_ic_medal_silver);
                break;
            case 3:
                setMedalImage(R.drawable.txe_ic_medal_bronze);
                break;
            default:
                binding.tvRank.setText(String.valueOf(item.index));
                binding.ivMedal.setVisibility(View.GONE);
                binding.tvRank.setVisibility(View.VISIBLE);
                break;
        }

        if (item.showType == 0) {//显示上课次数
            // The context for the format string comes from the text view itself.
            binding.tvIncome.setText(binding.tvIncome.getContext().getString(R.string.txe_ranking_format_student_times, item.studentTimes));
        } else {//显示星级
            binding.tvIncome.setText(R.string.txe_ranking_show_as_star);
        }
    }

    /**
     * The rank text is only hidden, not cleared, so an earlier number stays set but invisible.
     */
    public final void setMedalImage(@DrawableRes int resId) {
        binding.ivMedal.setImageResource(resId);
        binding.ivMedal.setVisibility(View.VISIBLE);
        binding.tvRank.setVisibility(View.GONE);
    }

}
