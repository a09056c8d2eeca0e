/*
 * List row in the course-transfer flow showing one lesson: index and name, date with start and end
 * times, a check box for whether it is rolled out, and a free-lesson tag. initView binds the
 * inflated view through data binding. bindData fills the row and wires a container click that
 * flips the lesson's isRollOut flag, updates the check box and reports the lesson to the
 * RollOutListener given to the constructor.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;

/**
 * 转课操作中的课节cell
 */

public class TransferRollOutLessonCell implements CellHolder<TXETransferRollOutBaseModel> {

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_transfer_roll_out_lesson;
    }

    public CheckableItemBinding binding;
    public Context context;
    public RollOutListener listener;

    public TransferRollOutLessonCell(Context context, final RollOutListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        // The cast assumes the layout's generated binding is a CheckableItemBinding; initView must
        // run before bindData.
        binding = (CheckableItemBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(TXETransferRollOutBaseModel model, boolean showSeparator) {
        if (model == null) {
            return;
        }
        // Only lesson models are expected here; any other TXETransferRollOutBaseModel subtype
        // throws ClassCastException.
        final TXETransferRollOutLessonModel lesson = (TXETransferRollOutLessonModel) model;
        binding.tvLessonName.setText(context.getString(R.string.txe_transfer_lesson_index_and_name, lesson.index, lesson.lessonName));
        String time = lesson.startTime.formatDate();
        String date1 = lesson.startTime.formatTime();
        String date2 = lesson.endTime.formatTime();
        // Only the start date is shown, with start and end clock times, so a lesson that ends on a
        // later day still shows a single date.
        binding.tvLessonTime.setText(context.getString(R.string.txe_transfer_lesson_time, time, date1, date2));

        binding.checkBox.setChecked(lesson.isRollOut);
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed on the model itself, so the choice survives rebinding. The
                // listener must not be null, or the click throws NullPointerException.
                lesson.isRollOut = !lesson.isRollOut;
                binding.checkBox.setChecked(lesson.isRollOut);
                listener.onRollOut(lesson);
            }
        });
        // 免费课提醒
        if (lesson.lessonType == TXErpModelConst.LessonType.FREE) {
            binding.tvLessonFree.setVisibility(View.VISIBLE);
        } else {
            binding.tvLessonFree.setVisibility(View.GONE);
        }
    }

    public interface RollOutListener {
        /**
         * 转出标记发生变化
         *
         * @param lessonModel 数据实体
         */
        void onRollOut(TXETransferRollOutLessonModel lessonModel);
    }
}
