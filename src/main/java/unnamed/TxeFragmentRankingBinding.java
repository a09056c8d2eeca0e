/*
 * Abstract binding base for a ranking layout that holds a LinearLayout and four TextViews: an
 * index, plus a money amount split into symbol, value and decimal parts. A subclass passes in the
 * views it has found. The constructor casts the component object to DataBindingComponent, then
 * keeps five of the views in final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class TxeFragmentRankingBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llYourIndex;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvMoneyDecimal;

    @NonNull
    public final TextView tvMoneySymbol;

    @NonNull
    public final TextView tvValue;

    /**
     * The listView argument is accepted but never stored; only the layout and four text views are
     * kept. The remaining three arguments go straight to ViewDataBinding.
     */
    public TxeFragmentRankingBinding(Object componentObj, View rootView, int dummyParam, TXListView listView, LinearLayout llYourIndex, TextView tvIndex, TextView tvMoneyDecimal, TextView tvMoneySymbol, TextView tvValue) {
        // A null componentObj passes the cast; any other object that is not a DataBindingComponent
        // throws ClassCastException.
        super((DataBindingComponent) componentObj, rootView, dummyParam);
        this.llYourIndex = llYourIndex;
        this.tvIndex = tvIndex;
        this.tvMoneyDecimal = tvMoneyDecimal;
        this.tvMoneySymbol = tvMoneySymbol;
        this.tvValue = tvValue;
    }
}
