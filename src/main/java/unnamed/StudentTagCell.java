/*
 * Binds an audience entry to a list row and attaches two icon taps that open popups. The left icon
 * shows a status text chosen from the model, and the right icon shows a fixed tip string.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceModel;

public class StudentTagCell implements CellHolder<TXWLAudienceModel> {

    public AudienceItemBinding binding;

    /**
     * Checks student, then clue, then mobile, and the first that holds picks the text, so a model
     * that is both student and clue gets the student text. Returns null when none holds.
     */
    public final String getStatusText(TXWLAudienceModel model, Context context) {
        if (model.isStudent()) {
            return context.getString(R.string.txwl_the_student_is_student);
        } else if (model.isClue()) {
            return context.getString(R.string.txwl_the_student_is_clue);
        } else if (model.hasMobile()) {
            return context.getString(R.string.txwl_the_student_has_mobile);
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_lesson_student;
    }

    @Override
    public void initView(View cellRootView) {
        // Must run before bindData, which uses binding on every call.
        binding = (AudienceItemBinding) DataBindingUtil.bind(cellRootView);
    }

    @Override
    public void bindData(final TXWLAudienceModel model, boolean invalid) {
        // A null model returns early, leaving whatever the row last showed.
        if (model == null) {
            return;
        }

        binding.setModel(model);
        // When invalid is true the divider is hidden; otherwise it is shown.
        if (invalid) {
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on each bind so that the taps capture the model now bound to the
        // row.
        binding.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupMenu(v, getStatusText(model, v.getContext())).show();
            }
        });
        binding.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupMenu(v, v.getContext().getString(R.string.txwl_student_had_stop_release_tip)).show();
            }
        });
    }
}
