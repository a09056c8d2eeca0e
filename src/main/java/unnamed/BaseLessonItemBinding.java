package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * Parent of LessonItemBinding (welive lesson row, txwl_item_lesson). The introduce text opens the
 * lesson page, the live mark shows a lesson in progress, the operate text opens the row's actions
 * and the student count opens the student list.
 */
public abstract class BaseLessonItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView hiddenIcon;
    @NonNull
    public final TXRoundImageView logoImage;
    @NonNull
    public final TextView tvIntroduce;
    @NonNull
    public final TextView tvLiveMark;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView studentCountText;
    @NonNull
    public final TextView studentListButton;
    @NonNull
    public final TextView tvOperate;
    @NonNull
    public final TextView teacherText;
    @NonNull
    public final TextView timeText;
    @Nullable
    public TXWLLessonModel lessonModel;

    public BaseLessonItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView hiddenIcon, TXRoundImageView logoImage, TextView tvIntroduce, TextView tvLiveMark,
            TextView nameText, TextView studentCountText, TextView tvOperate, TextView teacherText,
            TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.hiddenIcon = hiddenIcon;
        this.logoImage = logoImage;
        this.tvIntroduce = tvIntroduce;
        this.tvLiveMark = tvLiveMark;
        this.nameText = nameText;
        this.studentCountText = studentCountText;
        this.studentListButton = studentCountText;
        this.tvOperate = tvOperate;
        this.teacherText = teacherText;
        this.timeText = timeText;
    }

    public abstract void setLessonModel(@Nullable TXWLLessonModel lessonModel);
}
