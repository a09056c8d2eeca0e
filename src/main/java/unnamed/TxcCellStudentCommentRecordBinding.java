/*
 * Holds references to the views of a student comment-record cell and offers two static entry
 * points that bind an already inflated view to that layout. The constructor receives twenty-nine
 * views in layout order and passes the component, root and local field count to ViewDataBinding.
 * It then stores twenty-four of them; rightLayout, leftLine, ivPlay, videoInfoLayout and
 * contentLayout are dropped. Both bind overloads defer to ViewDataBinding.bind with the
 * txc_cell_student_comment_record layout id, and the one-argument form supplies DataBindingUtil's
 * default component.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;

/**
 * Binding base of txc_cell_student_comment_record (a student's follow-up record): author, time,
 * teacher/student tag, score, audio, up to nine images in three rows, one video and the text.
 * Views the cell never reads (the timeline line, the play icon, ...) are taken and not kept.
 */
public abstract class TxcCellStudentCommentRecordBinding extends ViewDataBinding {
    @NonNull
    public final TXAudioView audioView;
    @NonNull
    public final TXRoundImageView ivVideoCover;
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final RelativeLayout videoLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvVideoDuration;
    @NonNull
    public final TextView tvVideoSize;
    @NonNull
    public final TextView tvTeacherName;
    @NonNull
    public final TextView nonTeacherTag;
    @NonNull
    public final TextView teacherTag;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TXRoundImageView ivImage1, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6, ivImage7, ivImage8, ivImage9;
    @NonNull
    public final LinearLayout imagesLayout;
    @NonNull
    public final LinearLayout imageRow2;
    @NonNull
    public final LinearLayout imageRow3;

    public TxcCellStudentCommentRecordBinding(Object bindingComponent, View root, int localFieldCount,
            TXAudioView audioView, LinearLayout rightLayout, View leftLine, TXRoundImageView ivVideoCover,
            ImageView moreButton, ImageView ivPlay, RelativeLayout videoLayout, RelativeLayout videoInfoLayout,
            TextView tvContent, TextView tvScore, TextView tvVideoDuration, TextView tvVideoSize,
            TextView tvTeacherName, TextView nonTeacherTag, TextView teacherTag, TextView tvCreateTime,
            TXRoundImageView ivImage1, TXRoundImageView ivImage2, TXRoundImageView ivImage3,
            TXRoundImageView ivImage4, TXRoundImageView ivImage5, TXRoundImageView ivImage6,
            TXRoundImageView ivImage7, TXRoundImageView ivImage8, TXRoundImageView ivImage9,
            LinearLayout imagesLayout, LinearLayout imageRow2, LinearLayout imageRow3, LinearLayout contentLayout) {
        // The component is cast from Object, so null passes and anything other than a
        // DataBindingComponent throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.audioView = audioView;
        this.ivVideoCover = ivVideoCover;
        this.moreButton = moreButton;
        this.videoLayout = videoLayout;
        this.tvContent = tvContent;
        this.tvScore = tvScore;
        this.tvVideoDuration = tvVideoDuration;
        this.tvVideoSize = tvVideoSize;
        this.tvTeacherName = tvTeacherName;
        this.nonTeacherTag = nonTeacherTag;
        this.teacherTag = teacherTag;
        this.tvCreateTime = tvCreateTime;
        this.ivImage1 = ivImage1;
        this.ivImage2 = ivImage2;
        this.ivImage3 = ivImage3;
        this.ivImage4 = ivImage4;
        this.ivImage5 = ivImage5;
        this.ivImage6 = ivImage6;
        this.ivImage7 = ivImage7;
        this.ivImage8 = ivImage8;
        this.ivImage9 = ivImage9;
        this.imagesLayout = imagesLayout;
        this.imageRow2 = imageRow2;
        this.imageRow3 = imageRow3;
    }

    /**
     * ViewDataBinding.bind returns a ViewDataBinding for the given layout id, which is then cast
     * to this type; the component is cast from Object as in the constructor.
     */
    public static TxcCellStudentCommentRecordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (TxcCellStudentCommentRecordBinding) ViewDataBinding.bind((DataBindingComponent) bindingComponent, view, R.layout.txc_cell_student_comment_record);
    }

    /**
     * Forwards DataBindingUtil's current default component, so bind(view) behaves exactly like
     * bind(view, DataBindingUtil.getDefaultComponent()).
     */
    public static TxcCellStudentCommentRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
