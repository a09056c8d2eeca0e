/*
 * Binds one comment model into a list row view and passes user taps on to a listener. initView
 * must run before bindData, because bindData and both setup methods read the binding it creates.
 * bindData first wires the edit, delete and comment-area clicks through bindActions. It then fills
 * a teacher or student header, and either hides the body of an unscored non-draft comment or shows
 * its time, rating, text, audio, and image and video grids. Media taps from the grid adapters come
 * back through onMediaClick and onMediaListClick and go to the same listener.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/*
 *  点评详情列表项cell
 */
public class CommentDetailCell implements CellHolder<TXECommentModel>, CommentDetailMediaGridAdapter.MediaClickListener {

    /**
     * Null until initView runs.
     */
    public CommentDetailBinding binding;
    /**
     * A new adapter is made on each setupImages call. When a model has no images, the old adapter
     * stays in place and the grid is only hidden.
     */
    public CommentDetailMediaGridAdapter imageAdapter;
    public CommentDetailMediaGridAdapter videoAdapter;

    /**
     * May be null, so every callback path checks it before calling.
     */
    public CommentActionListener listener;

    public CommentDetailCell(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMediaClick(TXMediaModel model) {
        if (listener != null)
            listener.onMediaSelected(model);
    }

    @Override
    public void onMediaListClick(List<View> imageViewList, List<TXMediaModel> imageList, int position) {
        if (listener != null)
            listener.onMediaBrowse(imageViewList, imageList, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_comment_detail;
    }

    @Override
    public void initView(View view) {
        binding = (CommentDetailBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(final TXECommentModel model, boolean isPreTop) {
        if (model == null) return;

        // Runs before any branch, so the click handlers match this model even when the unscored
        // case returns early below.
        bindActions(model);

        if (model.isFromTeacher()) {
            binding.teacherAvatar.setVisibility(View.VISIBLE);
            binding.studentAvatar.setVisibility(View.GONE);
            if (model.teacher != null) {
                ImageLoader.displayImage(model.teacher.avatarUrl, binding.teacherAvatar, ImageHelper.createAvatarOptions());
                binding.nameText.setText(model.teacher.name);
            }
            // Teacher rows never show the score button. Its click handler is cleared as well,
            // because a recycled row may still hold the student branch's handler.
            binding.scoreLabel.setText(R.string.txe_comment_score_student);
            binding.scoreButton.setVisibility(View.GONE);
            binding.scoreButton.setOnClickListener(null);
            if (model.isFirstComment()) {
                binding.newTag.setVisibility(View.VISIBLE);
            } else {
                binding.newTag.setVisibility(View.GONE);
            }

        } else {
            binding.studentAvatar.setVisibility(View.VISIBLE);
            binding.teacherAvatar.setVisibility(View.GONE);
            if (model.student != null) {
                ImageLoader.displayImage(model.student.avatarUrl, binding.studentAvatar, ImageHelper.createStudentHeadOptions());
                binding.nameText.setText(model.student.name);
            }

            // model.student is read at click time and may be null; the null goes to the listener
            // as it is.
            binding.studentAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onStudentAvatarClick(model.student);
                }
            });

            // A commentId of zero or less means the comment has not been scored yet, so the score
            // button is offered.
            if (model.commentId <= 0) {// 未评分
                binding.scoreButton.setVisibility(View.VISIBLE);
                binding.scoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onScoreClick();
                    }
                });
            } else {// 已评分
                binding.scoreLabel.setText(R.string.txe_comment_score_teacher);
                binding.scoreButton.setVisibility(View.GONE);
                binding.scoreButton.setOnClickListener(null);
            }

            // 首次点评时展示新标签
            if (model.commentId > 0 && model.isFirstComment()) {
                binding.newTag.setVisibility(View.VISIBLE);
            } else {
                binding.newTag.setVisibility(View.GONE);
            }
        }
        // 支持修改
        if (model.isEditable() || model.isDraft) {
            binding.actionLayout.setVisibility(View.VISIBLE);
            binding.actionDivider.setVisibility(View.VISIBLE);
            binding.editButton.setVisibility(View.VISIBLE);

        } else {
            binding.editButton.setVisibility(View.GONE);
            binding.newTag.setOnClickListener(null);
        }

        // For an unscored comment that is not a draft, the body is hidden and the method stops
        // here. The rating is reset to 0 so a recycled row does not show the previous model's
        // score.
        if (model.commentId <= 0 && !model.isDraft) {// 未评分
            binding.contentText.setVisibility(View.GONE);
            binding.audioView.setVisibility(View.GONE);
            binding.actionDivider.setVisibility(View.GONE);
            binding.actionLayout.setVisibility(View.GONE);
            binding.ratingBar.setRating(0);
            binding.timeText.setVisibility(View.GONE);
            binding.imageGrid.setVisibility(View.GONE);
            binding.videoGrid.setVisibility(View.GONE);
            return;
        }

        // 可删除,草稿无法删除
        if (model.isDraft) {
            binding.deleteButton.setVisibility(View.GONE);
        } else {
            binding.actionLayout.setVisibility(View.VISIBLE);
            binding.actionDivider.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.VISIBLE);
        }

        binding.timeText.setVisibility(View.VISIBLE);
        // createTime is dereferenced without a null check.
        binding.timeText.setText(model.createTime.formatTime());

        binding.ratingBar.setRating(model.score);

        if (!TextUtils.isEmpty(model.content)) {
            binding.contentText.setTextColor(binding.contentText.getResources().getColor(R.color.TX_CO_BTHREE));
            if (model.isDraft) {
                String content = binding.contentText
                        .getResources()
                        .getString(R.string.txe_draft_tag);
                // The draft resource string is a format template with one slot. The content is
                // HTML-encoded so its own markup shows literally, and newlines become <br/>
                // because Html.fromHtml collapses raw newlines. For example, "a<b" plus a newline
                // and "c" becomes "a&lt;b<br/>c" inside the template.
                content = String.format(content, TextUtils.htmlEncode(model.content))
                        .replace("\n", "<br/>");
                binding.contentText.setText(Html.fromHtml(content));
            } else {
                binding.contentText.setText(model.content);
            }

            binding.contentText.setVisibility(View.VISIBLE);
        } else {
            // 当只有草稿 标签 没有内容的时候,也需要展示标签
            if (model.isDraft) {
                String content = binding.contentText
                        .getResources()
                        .getString(R.string.txe_draft_tag);
                // A draft with no text still shows the draft tag, with the slot filled by an empty
                // string.
                binding.contentText.setText(Html.fromHtml(String.format(content, "")));
                binding.contentText.setVisibility(View.VISIBLE);
            } else {
                binding.contentText.setVisibility(View.GONE);
            }
        }

        // An audio object whose id is zero or less counts as no audio.
        if (model.audio != null && model.audio.getId() > 0) {
            binding.audioView.setVisibility(View.VISIBLE);
            binding.audioView.loadAudio(model.audio.getUrl(), model.audio.getFilePath(), model.audio.getLength(), model.commentId);
        } else {
            binding.audioView.setVisibility(View.GONE);
        }

        if (model.images == null || model.images.isEmpty()) {
            binding.imageGrid.setVisibility(View.GONE);
        } else {
            binding.imageGrid.setVisibility(View.VISIBLE);
            setupImages(model.images);
        }

        if (model.videos == null || model.videos.isEmpty()) {
            binding.videoGrid.setVisibility(View.GONE);
        } else {
            binding.videoGrid.setVisibility(View.VISIBLE);
            setupVideos(model.videos);
        }


        // 草稿时,内容为空的展示
        if (TextUtils.isEmpty(model.content) &&
                (model.images == null || model.images.isEmpty())
                && (model.audio == null || model.audio.getId() <= 0)
                && (model.videos == null || model.videos.isEmpty())
                && model.isDraft) {
            // A draft with no text, images, audio or videos replaces the empty-slot text set
            // above. The template is filled with the null-content placeholder string instead.
            String content = binding.contentText.getResources().getString(R.string.txe_draft_tag);
            binding.contentText.setText(Html.fromHtml(String.format(content, binding.contentText.getResources()
                    .getString(R.string.txe_draft_null_content))));
        }

        // The divider between the buttons is shown only when both the edit and delete buttons are
        // visible.
        if (binding.editButton.getVisibility() == View.GONE || binding.deleteButton.getVisibility() == View.GONE) {
            binding.buttonDivider.setVisibility(View.GONE);
        } else {
            binding.buttonDivider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The cell passes itself as the click listener, so taps in the grid come back through
     * onMediaClick and onMediaListClick.
     */
    public final void setupImages(List<TXMediaModel> list) {
        imageAdapter = new CommentDetailMediaGridAdapter(this);
        binding.imageGrid.setAdapter(imageAdapter);
        imageAdapter.setData(list);
    }

    public final void setupVideos(List<TXMediaModel> list) {
        videoAdapter = new CommentDetailMediaGridAdapter(this);
        binding.videoGrid.setAdapter(videoAdapter);
        videoAdapter.setData(list);
    }

    /**
     * Returns before touching any handler when there is no listener.
     */
    public final void bindActions(final TXECommentModel model) {
        if (listener == null) return;

        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentEdit(model);
            }
        });

        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentDelete(model);
            }
        });


        // A teacher comment that is unscored, editable and not a draft makes the whole comment
        // area open the editor. Any other model clears this listener, so a recycled cell does not
        // keep it from an earlier model.
        if (model.isEditable() && model.isFromTeacher() && model.commentId <= 0 && !model.isDraft) {
            binding.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentEdit(model);
                }
            });
        } else {
            binding.commentLayout.setOnClickListener(null);
        }
    }

    /**
     * Callbacks the host supplies. Every tap the cell handles is sent to one of these methods.
     */
    public interface CommentActionListener {
        /**
         * 点击图片、视频
         */
        void onMediaSelected(TXMediaModel media);

        /**
         * Gets the grid's views, its media list and the tapped index, passed on unchanged from
         * onMediaListClick.
         */
        void onMediaBrowse(List<View> imageViewList, List<TXMediaModel> imageList, int position);

        /**
         * 点击评分按钮
         */
        void onScoreClick();

        /**
         * 点击头像
         */
        void onStudentAvatarClick(TXEStudentModel studentModel);

        /**
         * 点击编辑按钮
         */
        void onCommentEdit(TXECommentModel model);

        /**
         * 点击删除按钮
         */
        void onCommentDelete(TXECommentModel model);
    }
}
