/*
 * Renders one comment record into a list cell and turns taps into calls on a Listener. initView
 * binds the layout once. bindData then fills in the teacher name, time, origin tag, score, audio,
 * up to nine image thumbnails, the first video and the text, and hides each block that has no
 * data. showImages and showVideo set up their own tap handlers. The more button opens a popup
 * whose entries depend on whether the comment is a draft, comes from a teacher and is editable.
 * Every method reads views through binding, so initView must run first.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommentRecordCell implements CellHolder<TXCCommentModel> {

    /**
     * Receives the user actions raised by the cell. The listener may be null, in which case taps
     * on images, the video and menu entries do nothing.
     */
    public interface Listener {

        /**
         * images holds only the thumbnails currently shown, in slot order. Slot i shows media i,
         * so position indexes both images and mediaModels.
         */
        void onImageClick(List<View> images, List<TXMediaModel> mediaModels, int position);

        void onVideoClick(TXMediaModel mediaModel);

        void onEdit(TXCCommentModel commentModel);

        void onDelete(TXCCommentModel commentModel);

        void onReply(TXCCommentModel commentModel);

        void onRevoke(TXCCommentModel commentModel);

    }

    public Listener listener;
    public PopupMenuHelper actionMenu;
    public TxcCellStudentCommentRecordBinding binding;
    /**
     * Edge length in pixels used when decoding each thumbnail: a sixth of the screen width, for
     * example 1080 / 6 = 180. It is computed once, when the cell is created.
     */
    public int thumbSize = DisplayUtils.getScreenWidthPixels(AppContextHolder.getInstance().getContext()) / 6;

    public CommentRecordCell(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_student_comment_record;
    }

    @Override
    public void initView(View itemView) {
        binding = TxcCellStudentCommentRecordBinding.bind(itemView);
    }

    @Override
    public void bindData(final TXCCommentModel model, boolean isLayout) {
        // A null model leaves the views showing whatever was bound before.
        if (model == null) {
            return;
        }
        binding.tvTeacherName.setText(model.comment.teacher.name);
        binding.tvCreateTime.setText(model.comment.createTime.toDisplayString());
        if (model.comment.isFromTeacher()) {
            binding.teacherTag.setVisibility(View.VISIBLE);
            binding.nonTeacherTag.setVisibility(View.GONE);
        } else {
            binding.teacherTag.setVisibility(View.GONE);
            binding.nonTeacherTag.setVisibility(View.VISIBLE);
        }

        // A score is shown only for teacher comments with a positive score. The first comment uses
        // the rating wording and later ones use the changed-score wording.
        if (model.comment.isFromTeacher() && model.comment.score > 0) {
            binding.tvScore.setVisibility(View.VISIBLE);
            if (model.comment.isFirstComment()) {
                binding.tvScore.setText(binding.tvScore.getContext().getString(R.string.tx_rating_format, model.comment.getScore()));
            } else {
                binding.tvScore.setText(binding.tvScore.getContext().getString(R.string.txc_comment_change_score_format, model.comment.getScore()));
            }
        } else {
            binding.tvScore.setVisibility(View.GONE);
        }

        // Records whether any audio, images, video or text was shown, so that an empty draft can
        // get a placeholder below.
        boolean hasContent = false;

        if (!TextUtils.isEmpty(model.comment.audio.getUrl())) {
            binding.audioView.setVisibility(View.VISIBLE);
            // The comment id is passed along with the remote URL, the local file path and the
            // length.
            binding.audioView.loadAudio(model.comment.audio.getUrl(), model.comment.audio.getFilePath(), model.comment.audio.getLength(), model.comment.id);
            hasContent = true;
        } else {
            binding.audioView.setVisibility(View.GONE);
        }

        if (model.comment.images.size() > 0) {
            binding.imagesLayout.setVisibility(View.VISIBLE);
            showImages(model.comment.images);
            hasContent = true;
        } else {
            binding.imagesLayout.setVisibility(View.GONE);
        }

        if (!model.comment.videos.isEmpty()) {
            binding.videoLayout.setVisibility(View.VISIBLE);
            // Only the first video is shown, even when several are attached.
            showVideo(model.comment.videos.get(0));
            hasContent = true;
        } else {
            binding.videoLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.comment.content)) {
            binding.tvContent.setVisibility(View.VISIBLE);
            String content = model.comment.content;
            // Draft text is wrapped by a format resource and rendered as HTML. Newlines become
            // <br/> first, because Html.fromHtml would otherwise fold them into spaces. Non-draft
            // text is set as plain text.
            if (model.comment.isDraft) {
                String textString = String.format(binding.tvContent.getResources().getString(R.string.txc_draft_tag), model.comment.content);
                content = textString.replace("\n", "<br/>");
                binding.tvContent.setText(Html.fromHtml(content));
            } else {
                binding.tvContent.setText(content);
            }
            hasContent = true;
        } else if (model.comment.isDraft) {
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvContent.setText(Html.fromHtml(String.format(binding.tvContent.getResources().getString(R.string.txc_draft_tag), "")));
        } else {
            binding.tvContent.setVisibility(View.GONE);
        }

        // Only a draft with no audio, images, video or text reaches this. It replaces the text set
        // above with the draft tag plus a placeholder message.
        if (!hasContent && model.comment.isDraft) {
            binding.tvContent.setText(Html.fromHtml(String.format(binding.tvContent.getResources().getString(R.string.txc_draft_tag), binding.tvContent.getResources().getString(R.string.txc_draft_null_content))));
        }

        // The handler is replaced on each bind, so the menu acts on the model bound last.
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionMenu(v, model);
            }
        });
    }

    /**
     * Fills the nine fixed thumbnail slots from mediaModels; media past the ninth are not shown.
     * Example with 3 media: rows two and three are hidden, slots 0 to 2 show images tagged 0 to 2,
     * and slots 3 to 8 become INVISIBLE with tag -1 and no click handler.
     */
    public final void showImages(final List<TXMediaModel> mediaModels) {
        final List<View> imgViews = new ArrayList<>();
        imgViews.add(binding.ivImage1);
        imgViews.add(binding.ivImage2);
        imgViews.add(binding.ivImage3);
        imgViews.add(binding.ivImage4);
        imgViews.add(binding.ivImage5);
        imgViews.add(binding.ivImage6);
        imgViews.add(binding.ivImage7);
        imgViews.add(binding.ivImage8);
        imgViews.add(binding.ivImage9);

        // The second row is needed from five images on, and the third only for nine.
        if (mediaModels.size() > 4) {
            binding.imageRow2.setVisibility(View.VISIBLE);
        } else {
            binding.imageRow2.setVisibility(View.GONE);
        }

        if (mediaModels.size() > 8) {
            binding.imageRow3.setVisibility(View.VISIBLE);
        } else {
            binding.imageRow3.setVisibility(View.GONE);
        }

        final List<View> displayViews = new ArrayList<>();

        for (int i = 0, len = imgViews.size(); i < len; i++) {
            final TXRoundImageView imageView = (TXRoundImageView) imgViews.get(i);
            // Unused slots stay INVISIBLE rather than GONE, so they keep their space. The -1 tag
            // marks them as not clickable.
            if (i > mediaModels.size() - 1) {
                imageView.setVisibility(View.INVISIBLE);
                imageView.setOnClickListener(null);
                imageView.setTag(Integer.valueOf(-1));
                continue;
            } else {
                imageView.setVisibility(View.VISIBLE);
                // The tag carries the slot index, so the click handler can read the position back
                // from the tapped view.
                imageView.setTag(Integer.valueOf(i));
                displayViews.add(imageView);
            }

            ImageOptions options = ImageHelper.createColorPlaceholderOptions();
            // Decodes each image as a thumbSize square instead of at full resolution.
            options.setImageSize(new ImageOptions.ImageSize(thumbSize, thumbSize));
            ImageLoader.displayImage(mediaModels.get(i).getUrl(), imageView, options);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // displayViews is filled during this loop, so by the time of a tap it holds
                    // every visible thumbnail.
                    if (position >= 0 && listener != null) {
                        listener.onImageClick(displayViews, mediaModels, position);
                    }
                }
            });
        }
    }

    /**
     * Loads the cover from its URL, or else from the local cover file. If neither is set, the
     * cover view keeps whatever it showed before.
     */
    public final void showVideo(final TXMediaModel media) {
        if (StringUtils.isNotEmpty(media.getCoverUrl())) {
            ImageLoader.displayImage(media.getCoverUrl(), binding.ivVideoCover, ImageHelper.createColorPlaceholderOptions());
        } else if (StringUtils.isNotEmpty(media.getCoverPath())) {
            ImageLoader.displayImage(new File(media.getCoverPath()), binding.ivVideoCover, ImageHelper.createColorPlaceholderOptions());
        }

        binding.tvVideoSize.setText(media.getFileSizeStr());
        binding.tvVideoDuration.setText(media.getDurationStr());

        binding.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(media);
                }
            }
        });
    }

    /**
     * Builds and shows the popup menu for one comment. One PopupMenuHelper is created on first use
     * and reused, so an open menu is dismissed before the next one is shown.
     */
    public final void showActionMenu(View anchor, final TXCCommentModel model) {
        Context context = anchor.getContext();
        if (actionMenu == null) {
            actionMenu = new PopupMenuHelper(context);
        } else {
            actionMenu.dismiss();
        }

        boolean isDraft = model.comment.isDraft;

        // The strings, icons and events arrays are read in parallel by index i. The loop is
        // bounded by the events array, so the other two must be at least as long.
        String[] actionStrings = context.getResources().getStringArray(R.array.txc_student_comment_record_actions);
        TypedArray iconDrawable = context.getResources().obtainTypedArray(R.array.txc_student_comment_record_actions_drawable);
        int[] actionEvents = context.getResources().getIntArray(R.array.txc_student_comment_record_actions_event);

        List<TXPopupMenuModel> data = new ArrayList<>();
        //按条件添加
        for (int i = 0, len = actionEvents.length; i < len; i++) {
            // Events match the switch below. 0 (reply) and 1 (delete) are hidden for drafts. 2
            // (edit) needs a teacher comment that is either editable or a draft. 3 (revoke)
            // appears only for drafts. For example, a teacher's editable non-draft gets 0, 1 and
            // 2, while a teacher's draft gets 2 and 3.
            int event = actionEvents[i];
            if (event == 0 && isDraft) {
                continue;
            }
            if (event == 1 && isDraft) {
                continue;
            }
            if (event == 2 && (!model.comment.isFromTeacher() || (!model.comment.isEditable() && !isDraft))) {
                continue;
            }
            if (event == 3 && !isDraft) {
                continue;
            }
            data.add(new TXPopupMenuModel(event, iconDrawable.getResourceId(i, 0), actionStrings[i]));
        }
        // The icon resource ids are already copied into the menu models, so the TypedArray can be
        // recycled before the menu shows.
        iconDrawable.recycle();
        actionMenu.showMenu(data, new PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TXPopupMenuModel popupMenuModel) {
                // The menu closes before any callback runs, even when no listener is set.
                actionMenu.dismiss();
                if (listener == null) {
                    return;
                }
                switch (popupMenuModel.event) {
                    case 0:
                        listener.onReply(model);
                        break;
                    case 2:
                        listener.onEdit(model);
                        break;
                    case 1:
                        listener.onDelete(model);
                        break;
                    case 3:
                        listener.onRevoke(model);
                        break;
                }
            }
        });
        // showMenu sets the items before the popup is anchored below the tapped button.
        actionMenu.showBelow(anchor);
    }
}
