/*
 * Lays out and fills one lesson row in a list. initView binds the inflated view once, then
 * bindData puts a lesson model into the binding, sets which marks and buttons are visible and
 * wires the clicks. The operate button reports the lesson to the listener, and the introduce and
 * student list buttons open screens using the stored activity context.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.TXWLLessonIntroduceActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.student.TXWLLessonStudentListActivity;

public class LessonItemCell implements ItemCell<TXWLLessonModel> {

    public LessonSelectListener listener;
    public CampusContext activity;
    public BaseLessonItemBinding binding;

    public LessonItemCell(LessonSelectListener listener, CampusContext activity) {
        super();
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_lesson;
    }

    @Override
    public void initView(View view) {
        // bindData uses binding without a check, so initView must run first for the view.
        this.binding = (BaseLessonItemBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(final TXWLLessonModel model, boolean isGone) {
        if (model == null) {
            // A null model returns before touching any view, leaving whatever the previous bind
            // set.
            return;
        }

        binding.setLessonModel(model);

        if (model.getStatus() == 0) {
            binding.tvLiveMark.setVisibility(View.VISIBLE);
        } else {
            binding.tvLiveMark.setVisibility(View.GONE);
        }

        // owner type 1 needs permission 229 before the lesson actions are shown
        if (model.getOwnerType() == 1) {
            // Without the permission both buttons are hidden. With it, or for any other owner
            // type, tvOperate shows and the student list button shows only when studentCount is
            // above zero, so a lesson with 0 students hides it.
            if (TXAccountManager.getInstance().hasPermission(229L)) {
                if (model.studentCount > 0) {
                    binding.studentListButton.setVisibility(View.VISIBLE);
                } else {
                    binding.studentListButton.setVisibility(View.GONE);
                }
                binding.tvOperate.setVisibility(View.VISIBLE);
            } else {
                binding.tvOperate.setVisibility(View.GONE);
                binding.studentListButton.setVisibility(View.GONE);
            }
        } else {
            if (model.studentCount > 0) {
                binding.studentListButton.setVisibility(View.VISIBLE);
            } else {
                binding.studentListButton.setVisibility(View.GONE);
            }
            binding.tvOperate.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on each bind so that a reused row acts on the model it now
        // shows.
        binding.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLessonSelected(model);
                }
            }
        });
        binding.tvIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TXWLLessonIntroduceActivity.start(activity, model);
            }
        });
        binding.studentListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TXWLLessonStudentListActivity.launch(activity, model.id, model.name);
            }
        });
    }
}
