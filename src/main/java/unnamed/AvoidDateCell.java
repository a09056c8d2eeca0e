/*
 * Shows one avoid-date entry as a list row through data binding. initView must run before
 * bindData, which fills in the name and the formatted start–end range and then picks which icons
 * show from the listener's select mode. The listener supplies the mode and selection state and
 * receives edit and delete clicks. With a null listener the row acts as outside select mode, with
 * the third icon shown unselected.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

public class AvoidDateCell implements ItemCell<TXEAvoidDateModel> {

    public TxeCellAvoidDateBindingBase binding;

    public AvoidDateCell.Listener listener;

    public AvoidDateCell(AvoidDateCell.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        // bindData reads this binding without a null check, so a view must be bound here first.
        binding = (TxeCellAvoidDateBindingBase) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(final TXEAvoidDateModel model, boolean isCurrent) {
        // A null model returns before any view is touched, so a reused row keeps whatever it
        // showed before.
        if (model == null) return;
        binding.textSecond.setText(model.name);
        binding.textFirst.setText(binding.getRoot().getContext().getString(R.string.txe_lesson_time_format,
                model.startAvoidDate.toDateString(), model.endAvoidDate.toDateString()));

        // In select mode the first two icons show and the third hides; outside it the reverse
        // holds.
        boolean isSelectMode = listener != null && listener.isSelectMode();
        binding.iconSecond.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        binding.iconFirst.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        binding.iconThird.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        binding.iconThird.setSelected(listener != null && listener.isDateSelected(model));
        // Click handlers capture this call's model and are set again on every bind, so a reused
        // row edits or deletes its current model.
        binding.iconSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateEdit(model);
                }
            }
        });
        binding.iconFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateDelete(model);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_avoid_date;
    }

    public interface Listener {

        boolean isSelectMode();

        boolean isDateSelected(TXEAvoidDateModel dateModel);

        void onDateEdit(TXEAvoidDateModel dateModel);

        void onDateDelete(TXEAvoidDateModel dateModel);
    }

}
