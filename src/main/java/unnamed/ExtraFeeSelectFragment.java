/*
 * Offers a multi-select dialog of extra fees. newInstance puts the full fee list and the
 * preselected fees into the arguments. readArguments copies the preselected fees into the base
 * class's selectedItems and the full list into extraFees, and onActivityCreated shows the full
 * list. Fees flagged as needing purchase ignore taps. Refresh and load-more do nothing because all
 * data arrives up front.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtraFeeSelectFragment extends MultiPickerDialog<TXEEnrollExtraFeeModelV2> {
    /**
     * Full list of selectable fees, filled from the arguments in readArguments.
     */
    public List<TXEEnrollExtraFeeModelV2> extraFees = new ArrayList<>();

    public static ExtraFeeSelectFragment newInstance(List<TXEEnrollExtraFeeModelV2> dataList, List<TXEEnrollExtraFeeModelV2> selectItems) {
        ExtraFeeSelectFragment f = new ExtraFeeSelectFragment();
        Bundle extra = new Bundle();
        // Both lists are cast to Serializable, so a list type that does not implement it throws
        // ClassCastException here.
        extra.putSerializable("intent.data.list", (Serializable) dataList);
        extra.putSerializable("intent.item", (Serializable) selectItems);
        f.setArguments(extra);
        return f;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            // A missing key yields null and is skipped, leaving the matching list empty.
            List<TXEEnrollExtraFeeModelV2> data = (List<TXEEnrollExtraFeeModelV2>) getArguments().getSerializable("intent.item");
            if (data != null) {
                selectedItems.addAll(data);
            }
            data = (List<TXEEnrollExtraFeeModelV2>) getArguments().getSerializable("intent.data.list");
            if (data != null) {
                extraFees.addAll(data);
            }
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.txe_enroll_choose_extra_title);
    }

    @Override
    public void onItemClick(TXEEnrollExtraFeeModelV2 s, View v) {
        // Fees whose needBuy is TRUE return before the base handler runs, so tapping them never
        // changes their selection.
        if (s.needBuy == TXModelConst.BoolType.TRUE)
            return;
        super.onItemClick(s, v);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no fees the list view is left without data.
        if (extraFees != null && !extraFees.isEmpty()) {
            listView.setAllData(extraFees);
        }
    }

    @Override
    public CellHolder<TXEEnrollExtraFeeModelV2> onCreateCell(int viewType) {
        return new ExtraFeeCellHolder(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(TXEEnrollExtraFeeModelV2 currentLastData) {

    }
}
