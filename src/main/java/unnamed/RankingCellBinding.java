/*
 * Holds the ranking row's view references, set once in the constructor, for the code that fills
 * the row.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Data binding base of a ranking row (txe_cell_ranking): campus name, rank number or medal, and
 * the value split into its integer part, decimal part and unit.
 */
public abstract class RankingCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final ImageView ivMedal;
    @NonNull
    public final TextView tvCampusName;
    @NonNull
    public final TextView incomeUnitView;
    @NonNull
    public final TextView tvIncome;
    @NonNull
    public final TextView tvIncomeDecimal;

    /**
     * The views are stored in final fields, so they stay fixed for the binding's life, and
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    public RankingCellBinding(Object bindingComponent, View root, int localFieldCount, TextView tvRank, ImageView ivMedal,
                              TextView tvCampusName, TextView incomeUnitView, TextView tvIncome, TextView tvIncomeDecimal) {
        // bindingComponent is typed Object and cast here, so an object of any other type throws
        // ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.tvRank = tvRank;
        this.ivMedal = ivMedal;
        this.tvCampusName = tvCampusName;
        this.incomeUnitView = incomeUnitView;
        this.tvIncome = tvIncome;
        this.tvIncomeDecimal = tvIncomeDecimal;
    }
}
