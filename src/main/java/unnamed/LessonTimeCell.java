/*
 * Shows one lesson time slot in a data-bound row. The start and end times are formatted through a
 * string resource, and the callback decides which icons are visible, whether the row looks
 * selected and what icon taps report. A null callback leaves the row unselected and out of
 * selection mode, and taps then do nothing.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

public class LessonTimeCell implements CellHolder<TXELessonTimeModel> {

    public TimeItemBindingBase binding;
    public LessonTimeCallback callback;

    /**
     * The callback is queried on every bind, so a change of selection mode shows only after the
     * row is rebound.
     */
    public interface LessonTimeCallback {
        boolean isSelectionMode();

        boolean isSelected(TXELessonTimeModel model);

        void onSelectionToggled(TXELessonTimeModel model);

        void onEditTime(TXELessonTimeModel model);
    }

    public LessonTimeCell(LessonTimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_lesson_time;
    }

    @Override
    public void initView(View convertView) {
        // The cast assumes the binder returns a TimeItemBindingBase for this layout.
        binding = (TimeItemBindingBase) DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(final TXELessonTimeModel model, boolean isFirstItem) {
        if (model == null) {
            return;
        }

        // Formats through the row's own context, so the pattern resolves for the current
        // configuration.
        String timeText = binding.getRoot().getContext().getString(
                R.string.txe_lesson_time_format,
                model.getHmStartTime(),
                model.getHmEndTime()
        );

        binding.tvTime.setText(timeText);

        boolean isSelectionMode = callback != null && callback.isSelectionMode();

        binding.ivEdit.setVisibility(isSelectionMode ? View.VISIBLE : View.GONE);
        binding.ivDelete.setVisibility(isSelectionMode ? View.VISIBLE : View.GONE);
        binding.ivSelected.setVisibility(isSelectionMode ? View.GONE : View.VISIBLE);

        // Selection is read from the callback on each bind rather than kept in the cell, since
        // cells are reused for other models.
        binding.ivSelected.setSelected(callback != null && callback.isSelected(model));

        // Listeners are replaced on each bind and capture the final model, so a recycled row
        // always reports the model it currently shows.
        binding.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelectionToggled(model);
                }
            }
        });

        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEditTime(model);
                }
            }
        });
    }
}
