/*
 * Renders one campus row of the income ranking. It binds the cell layout and shows a medal for
 * ranks 1 to 3 or the rank number otherwise. It then shows the formatted income split into whole
 * and decimal parts, or a star text when showType is not 0. initView must run before bindData,
 * which uses the binding it stores.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingIncomeModel;

/**
 * 排行榜的每个校区cell
 */

public class RankingCellHolder implements CellHolder<TXERankingIncomeModel> {
    private RankingCellBinding binding;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_ranking;
    }

    @Override
    public void initView(View view) {
        binding = (RankingCellBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(TXERankingIncomeModel data, boolean isSelected) {
        // A null model leaves the cell showing whatever it held before.
        if (data == null) {
            return;
        }
        binding.tvCampusName.setText(data.campusName);

        // Index 2, for example, shows the silver medal and hides the rank text, while index 4
        // hides the medal and shows "4". Each branch sets both views, so a recycled cell never
        // shows both.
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

        if (data.showType == 0) {
            binding.incomeUnitView.setVisibility(View.VISIBLE);
            binding.tvIncomeDecimal.setVisibility(View.VISIBLE);
            String incomeText = data.getFormatIncome();
            // For example, "1234.50" shows "1234" in the main view and ".50" in the smaller
            // decimal view; without a '.' the whole text goes to the main view.
            int dotIndex = incomeText.indexOf('.');
            if (dotIndex < 0) {
                dotIndex = incomeText.length();
            }
            binding.tvIncome.setText(incomeText.substring(0, dotIndex));
            binding.tvIncomeDecimal.setText(incomeText.substring(dotIndex, incomeText.length()));
        } else {
            // Any showType other than 0 hides the unit and decimal views and shows the star string
            // in place of the amount.
            binding.incomeUnitView.setVisibility(View.GONE);
            binding.tvIncomeDecimal.setVisibility(View.GONE);
            binding.tvIncome.setText(R.string.txe_ranking_show_as_star);
        }
    }

    private void showMedal(@DrawableRes int resId) {
        binding.ivMedal.setImageResource(resId);
        binding.ivMedal.setVisibility(View.VISIBLE);
        binding.tvRank.setVisibility(View.GONE);
    }
}
