/*
 * Holds the comment content layout's views as public final fields. A subclass casts the mapped
 * views and passes them in. The constructor forwards the first three arguments to ViewDataBinding
 * before copying the rest into fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Views of the comment content layout: text, expand toggle, voices, single preview with video info, and two grids.
 * All are final and marked non-null.
 */
public abstract class TxLayoutCommentViewBinding extends ViewDataBinding {
    @NonNull
    public final TXGridView gvImages;
    @NonNull
    public final TXGridView gvVideos;
    /**
     * Filled from the iv_image view, and layoutPreview from rl_big_image.
     */
    @NonNull
    public final TXRoundImageView ivPreview;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final LinearLayout layoutText;
    /**
     * Filled in TxLayoutCommentViewBindingImpl from the ll_voices view, slot 4.
     */
    @NonNull
    public final LinearLayout llVoice;
    @NonNull
    public final RelativeLayout layoutPreview;
    @NonNull
    public final RelativeLayout layoutVideoInfo;
    /**
     * tvDuration precedes tvFileSize among the parameters, though its id is slot 10 and
     * tv_file_size is slot 9.
     */
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvFileSize;
    /**
     * Filled from tv_full_text, while tvContent comes from tv_text; the field names do not match
     * the ids.
     */
    @NonNull
    public final TextView tvExpand;
    @NonNull
    public final TextView tvContent;

    /**
     * Fields are assigned in argument order. Many arguments share a type, so swapping two of them
     * at a call site would compile but bind the wrong views.
     */
    public TxLayoutCommentViewBinding(Object bindingComponent, View view, int localFieldCount, TXGridView gvImages, TXGridView gvVideos, TXRoundImageView ivPreview, ImageView ivPlay, LinearLayout layoutText, LinearLayout llVoice, RelativeLayout layoutPreview, RelativeLayout layoutVideoInfo, TextView tvDuration, TextView tvFileSize, TextView tvExpand, TextView tvContent) {
        // A bindingComponent that is neither null nor a DataBindingComponent makes this cast throw
        // ClassCastException.
        super((DataBindingComponent) bindingComponent, view, localFieldCount);
        this.gvImages = gvImages;
        this.gvVideos = gvVideos;
        this.ivPreview = ivPreview;
        this.ivPlay = ivPlay;
        this.layoutText = layoutText;
        this.llVoice = llVoice;
        this.layoutPreview = layoutPreview;
        this.layoutVideoInfo = layoutVideoInfo;
        this.tvDuration = tvDuration;
        this.tvFileSize = tvFileSize;
        this.tvExpand = tvExpand;
        this.tvContent = tvContent;
    }
}
