package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public abstract class LessonLiveBinding extends ViewDataBinding {
    public TXWLLessonModel mLesson;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView teacherView;
    @NonNull
    public final TextView actionView;
    /** the "lesson introduction" link (tv_introduce) */
    @NonNull
    public final TextView tvIntroduce;
    /** the "invite card" button (tv_invite_card) */
    @NonNull
    public final TextView tvInviteCard;
    /** the lesson card shown once the whole history is loaded (tv_invite) */
    @NonNull
    public final TextView tvInvite;

    /**
     * The arguments map in order to title (also the time), subtitle, (unused), price, teacher, tag
     * and action. textView3 is not stored, so a caller must keep this exact order.
     */
    public LessonLiveBinding(Object obj, View view, int i, RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        super((DataBindingComponent) obj, view, i);
        this.rootLayout = relativeLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.timeView = textView;
        this.priceView = textView5;
        this.teacherView = textView6;
        this.tagView = textView7;
        this.actionView = textView8;
        this.tvIntroduce = textView2;
        this.tvInvite = textView3;
        this.tvInviteCard = textView4;
    }

    public abstract void setLesson(@Nullable TXWLLessonModel lesson);
}
