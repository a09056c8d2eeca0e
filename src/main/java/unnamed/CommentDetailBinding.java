/*
 * Holds one final reference to each view of a comment-detail layout, so binding code reaches its
 * views as typed fields instead of looking them up by id. Subclasses call the constructor with the
 * views already found. The constructor passes the binding component, root and local field count to
 * ViewDataBinding, then stores each view in its field. The class is abstract, so an instance only
 * comes from a subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;
import com.baijiahulian.tianxiao.views.rating.TXRatingView;

public abstract class CommentDetailBinding extends ViewDataBinding {
    @NonNull
    public final View actionDivider;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TXAudioView audioView;
    @NonNull
    public final View buttonDivider;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final TXGridView imageGrid;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView newTag;
    @NonNull
    public final TXRatingView ratingBar;
    @NonNull
    public final TextView scoreButton;
    @NonNull
    public final TextView scoreLabel;
    @NonNull
    public final TXAvatarView studentAvatar;
    @NonNull
    public final TXAvatarView teacherAvatar;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TXGridView videoGrid;

    /**
     * Views arrive in the same order as the fields are declared. Swapping two of the same type,
     * such as the two avatars, the two grids or the three buttons, still compiles but binds the
     * wrong views.
     */
    public CommentDetailBinding(Object bindingComponent, View root, int localFieldCount
            , View actionDivider
            , LinearLayout actionLayout
            , TXAudioView audioView
            , View buttonDivider
            , LinearLayout commentLayout
            , TextView contentText
            , TextView deleteButton
            , TextView editButton
            , TXGridView imageGrid
            , TextView nameText
            , TextView newTag
            , TXRatingView ratingBar
            , TextView scoreButton
            , TextView scoreLabel
            , TXAvatarView studentAvatar
            , TXAvatarView teacherAvatar
            , TextView timeText
            , TXGridView videoGrid
    ) {
        // The bindingComponent is cast to DataBindingComponent, so an object of another type
        // throws ClassCastException here.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.actionDivider = actionDivider;
        this.actionLayout = actionLayout;
        this.audioView = audioView;
        this.buttonDivider = buttonDivider;
        this.commentLayout = commentLayout;
        this.contentText = contentText;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.imageGrid = imageGrid;
        this.nameText = nameText;
        this.newTag = newTag;
        this.ratingBar = ratingBar;
        this.scoreButton = scoreButton;
        this.scoreLabel = scoreLabel;
        this.studentAvatar = studentAvatar;
        this.teacherAvatar = teacherAvatar;
        this.timeText = timeText;
        this.videoGrid = videoGrid;
    }
}
