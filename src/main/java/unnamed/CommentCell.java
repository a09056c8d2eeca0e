/*
 * Binds one student comment into a list row. bindData fills the avatar, name, time, class and
 * lesson line, score and text, then rebuilds the image strip, the video tile and the action
 * buttons. All of these are looked up by id on the row view kept by initView. Every click hands
 * the row's model, or the tapped media, to the single Listener, which does the work.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员档案中的课程点评（type 2）：点评人、时间、班级课节、评分、内容、图片和第一个视频。A draft
 * can be saved or edited; a saved comment can be edited when allowed, replied to and shared.
 */
public class CommentCell implements CellHolder<TXCCommentModel> {

    public interface Listener {
        void onVideoClick(TXMediaModel model);

        void openEditor(TXCCommentModel itemModel);

        void onSaveDraft(TXCCommentModel itemModel);

        void openStudentRecord(TXCCommentModel itemModel);

        void onMediaBrowse(List<View> ivS, List<TXMediaModel> models, int index);

        void sharePoster(TXCCommentModel itemModel);
    }

    public Listener listener;
    public View rootView;

    public CommentCell(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_student_lesson_comment;
    }

    @Override
    public void initView(View v) {
        // Only the root is kept; each view is looked up again on every bind.
        rootView = v;
    }

    @Override
    public void bindData(final TXCCommentModel model, boolean isLast) {
        // Rows without a model or without its comment are left as they were.
        if (model == null || model.comment == null) return;
        final TXCommentModel comment = model.comment;
        Context context = rootView.getContext();

        CommonImageView avatarView = (CommonImageView) rootView.findViewById(R.id.iv_avatar);
        TextView nameView = (TextView) rootView.findViewById(R.id.tv_name);
        // Avatar and name come from the teacher for teacher comments and from the student
        // otherwise, each with its own placeholder options; the other side is not read.
        if (comment.isFromTeacher()) {
            ImageLoader.displayImage(comment.teacher.avatarUrl, avatarView, ImageHelper.createAvatarOptions());
            nameView.setText(comment.teacher.name);
        } else {
            ImageLoader.displayImage(comment.student.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
            nameView.setText(comment.student.name);
        }
        ((TextView) rootView.findViewById(R.id.tv_time)).setText(comment.updateTime.formatDateTime());
        ((TextView) rootView.findViewById(R.id.tv_lesson)).setText(context.getString(R.string.tx_comment_lesson_format,
                comment.classModel == null ? "" : comment.classModel.name, comment.lesson == null ? "" : comment.lesson.name));

        TextView scoreView = (TextView) rootView.findViewById(R.id.tv_score);
        // A score of 0 or below hides the score view; a score of 4 shows as the score format
        // filled with "4".
        if (comment.score > 0) {
            scoreView.setVisibility(View.VISIBLE);
            scoreView.setText(context.getString(R.string.txe_score_format, String.valueOf(comment.score)));
        } else {
            scoreView.setVisibility(View.GONE);
        }
        TextView contentView = (TextView) rootView.findViewById(R.id.tv_content);
        // Empty content hides the text view instead of leaving a blank line.
        contentView.setVisibility(TextUtils.isEmpty(comment.content) ? View.GONE : View.VISIBLE);
        contentView.setText(comment.content);

        // Media are bound after the text; each helper also handles a null list.
        bindImages(context, comment.images);
        bindVideo(comment.videos);
        bindActions(model, comment);
    }

    public final void bindImages(Context context, final List<TXMediaModel> images) {
        LinearLayout imagesLayout = (LinearLayout) rootView.findViewById(R.id.ll_images);
        // Image views from the previous bind of a reused row are removed before new ones are
        // added.
        imagesLayout.removeAllViews();
        if (images == null || images.isEmpty()) {
            imagesLayout.setVisibility(View.GONE);
            return;
        }
        imagesLayout.setVisibility(View.VISIBLE);
        // Each tile is 72dp square with a 4dp right margin; at a density of 3 that gives 216px
        // tiles with 12px gaps.
        int size = DisplayUtils.dip2px(context, 72);
        // Filled in the same order as images, so index i in both lists refers to the same picture
        // when the listener opens the browser.
        final List<View> imageViews = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            TXMediaModel image = images.get(i);
            CommonImageView imageView = new CommonImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DisplayUtils.dip2px(context, 4);
            imagesLayout.addView(imageView, params);
            // A remote URL is preferred; without one, the local file path is loaded.
            ImageLoader.displayImage(TextUtils.isEmpty(image.getUrl()) ? image.getFilePath() : image.getUrl(), imageView, null);
            imageViews.add(imageView);
            // Copied to a final local so each click reports its own position.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMediaBrowse(imageViews, images, index);
                }
            });
        }
    }

    public final void bindVideo(List<TXMediaModel> videos) {
        View videoLayout = rootView.findViewById(R.id.rl_video);
        if (videos == null || videos.isEmpty()) {
            videoLayout.setVisibility(View.GONE);
            // The click is removed along with hiding the tile, so a reused row does not keep the
            // previous comment's video.
            videoLayout.setOnClickListener(null);
            return;
        }
        // Only the first video is shown.
        final TXMediaModel video = videos.get(0);
        videoLayout.setVisibility(View.VISIBLE);
        // The cover URL is used first, then the local cover path.
        ImageLoader.displayImage(TextUtils.isEmpty(video.getCoverUrl()) ? video.getCoverPath() : video.getCoverUrl(),
                (CommonImageView) rootView.findViewById(R.id.iv_video_cover), null);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClick(video);
            }
        });
    }

    public final void bindActions(final TXCCommentModel model, TXCommentModel comment) {
        View draftTag = rootView.findViewById(R.id.tv_draft_tag);
        View saveDraftView = rootView.findViewById(R.id.tv_save_draft);
        View editView = rootView.findViewById(R.id.tv_edit);
        View replyView = rootView.findViewById(R.id.tv_reply);
        View shareView = rootView.findViewById(R.id.tv_share);
        // A draft can only be saved or edited; reply and share need a saved comment.
        draftTag.setVisibility(comment.isDraft ? View.VISIBLE : View.GONE);
        saveDraftView.setVisibility(comment.isDraft ? View.VISIBLE : View.GONE);
        // Edit shows for every draft, and for a saved comment only when isEditable allows it.
        editView.setVisibility(comment.isDraft || comment.isEditable() ? View.VISIBLE : View.GONE);
        replyView.setVisibility(comment.isDraft ? View.GONE : View.VISIBLE);
        shareView.setVisibility(comment.isDraft ? View.GONE : View.VISIBLE);

        // Listeners are set even on hidden buttons; a hidden view receives no clicks.
        saveDraftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSaveDraft(model);
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openEditor(model);
            }
        });
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openStudentRecord(model);
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sharePoster(model);
            }
        });
    }
}
