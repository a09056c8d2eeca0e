/*
 * RecyclerView adapter that lists campus balance-transfer entries. setItems copies a list into the
 * adapter's own items list and redraws every row. onCreateViewHolder inflates one row layout per
 * holder. onBindViewHolder hands the model at each position to its holder, which shows the campus
 * name and the amount.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBalanceTransferModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;

import java.util.ArrayList;
import java.util.List;

public class CampusBalanceAdapter extends RecyclerView.Adapter<CampusBalanceAdapter.CampusBalanceViewHolder> {

    public List<TXEEnrollBalanceTransferModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CampusBalanceViewHolder holder, int position) {
        TXEEnrollBalanceTransferModel model = items.get(position);
        holder.bind(model);
    }

    @NonNull
    @Override
    public CampusBalanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.txe_cell_enroll_campus_balance, parent, false);
        return new CampusBalanceViewHolder(view);
    }

    public void setItems(List<TXEEnrollBalanceTransferModel> list) {
        // The same items instance is cleared and refilled, so the caller's list is copied rather
        // than kept; a null list throws at addAll.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public static class CampusBalanceViewHolder extends RecyclerView.ViewHolder {
        public TextView campusNameView;
        public TXMoneyView balanceView;

        public CampusBalanceViewHolder(View itemView) {
            super(itemView);
            campusNameView = itemView.findViewById(R.id.tv_campus_name);
            balanceView = itemView.findViewById(R.id.tv_balance);
        }

        public void bind(TXEEnrollBalanceTransferModel model) {
            // A null entry returns early without touching the views, so a recycled row keeps the
            // values from its previous bind.
            if (model == null) {
                return;
            }
            campusNameView.setText(model.campusName);
            // The cast makes the division by 100 fractional, so a money value of 12345 is
            // formatted as 123.45.
            balanceView.setMoney(MoneyFormatter.format((double) model.money / 100));
        }
    }
}
