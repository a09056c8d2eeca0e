/*
 * Cell presenter for a profit ranking row. The row's layout comes from getLayoutRes, initView
 * binds it, and bindData fills it. initView must run before bindData, because holder stays null
 * until then. Ranks 1 to 3 show a medal image in place of the rank number. A normal profit is
 * split into an integer part and a decimal part; otherwise a star placeholder string is shown.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingProfitModel;

public class RankingCellPresenter implements CellHolder<TXERankingProfitModel> {

    /**
     * Set by initView; bindData and setMedal both use it without a null check.
     */
    public RankingCellBinding holder;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_ranking;
    }

    @Override
    public void initView(View convertView) {
        holder = (RankingCellBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(TXERankingProfitModel item, boolean isSelected) {
        // A null item returns early and leaves the cell's previous content in place.
        if (item == null) {
            return;
        }
        holder.tvCampusName.setText(item.campusName);
        // Only indexes 1, 2 and 3 get a medal; any other value, including 0 or a negative number,
        // is shown as plain text.
        switch (item.index) {
            case 1:
                this.setMedal(R.drawable.txe_ic_medal_gold);
                break;
            case 2:
                this.setMedal(R.drawable.txe_ic_medal_silver);
                break;
            case 3:
                this.setMedal(R.drawable.txe_ic_medal_bronze);
                break;
            default:
                // Hides the medal again, since a recycled cell may still show one from an earlier
                // top-three row.
                holder.tvRank.setText(String.valueOf(item.index));
                holder.ivMedal.setVisibility(View.GONE);
                holder.tvRank.setVisibility(View.VISIBLE);
                break;
        }
        if (item.profit.isNormal()) {
            // Both the unit and decimal views are made visible again, because the non-normal
            // branch hides them on a cell that may be reused.
            holder.incomeUnitView.setVisibility(View.VISIBLE);
            holder.tvIncomeDecimal.setVisibility(View.VISIBLE);

            String profitStr = item.getFormatProfit();
            // "12.50" splits into "12" and ".50"; without a '.' the decimal part is empty.
            int index = profitStr.indexOf('.');
            if (index < 0) {
                index = profitStr.length();
            }
            holder.tvIncome.setText(profitStr.substring(0, index));
            holder.tvIncomeDecimal.setText(profitStr.substring(index, profitStr.length()));
        } else {
            // The star text replaces the amount, and the unit and decimal views are hidden so no
            // part of an earlier amount stays visible.
            holder.incomeUnitView.setVisibility(View.GONE);
            holder.tvIncomeDecimal.setVisibility(View.GONE);
            holder.tvIncome.setText(R.string.txe_ranking_show_as_star);
        }
    }

    /**
     * Shows the medal and hides the rank text, the reverse of what the default case does.
     */
    public final void setMedal(@DrawableRes int resId) {
        holder.ivMedal.setImageResource(resId);
        holder.ivMedal.setVisibility(View.VISIBLE);
        holder.tvRank.setVisibility(View.GONE);
    }
}
