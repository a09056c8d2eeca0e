/*
 * Binds one student's homework reply into a data-bound row and routes every tap back to the owner
 * through HomeworkItemListener. The list calls initView once per inflated row to attach the
 * binding, then calls bindData for each model. bindData refills the text, avatar, counters and
 * rich content, and replaces every click listener, so a reused row always acts on the model it
 * currently shows.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * Row of a student's handed-in homework in a class zoom student list (BaseClassZoomStudentListFragment, view
 * type 1), laid out like the header of TXEClassZoomStudentHomeworkDetailActivity: avatar, name,
 * time, the answer with its media, and the comment and share actions.
 */
public class HomeworkListCell implements CellHolder<TXEClassZoomStudentModel> {

    /**
     * The listener is also the campus context the answer's videos are played in.
     */
    public interface HomeworkItemListener extends CampusContext {
        void onContactUser(TXEClassZoomStudentModel model);

        void shareHomework(TXEClassZoomStudentModel model);

        /**
         * Receives the views, the media list and the tapped index exactly as the rich-text view's
         * previewer reports them.
         */
        void openMediaBrowser(List<View> views, List<TXMediaModel> medias, int position);

        void openHomeworkDetail(TXEClassZoomStudentModel model);

        void openCommentEditor(TXEClassZoomStudentModel model);
    }

    /**
     * Also handed to the rich-text view as its campus context, so it serves both as tap handler
     * and as context for every row.
     */
    public HomeworkItemListener listener;
    /**
     * Null until initView runs; bindData reads it without a check.
     */
    public TxeCellClassZoomStudentReplyCommentBindingBase binding;

    public HomeworkListCell(HomeworkItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_class_zoom_student_reply_comment;
    }

    @Override
    public void initView(View v) {
        binding = DataBindingUtil.bind(v);
    }

    @Override
    public void bindData(final TXEClassZoomStudentModel model, boolean selected) {
        // A null model leaves the row showing whatever it was last bound to.
        if (model == null) {
            return;
        }
        // model.user and model.time are read without checks, so a non-null model needs both.
        binding.contentText.setText(model.user.name);
        binding.dateText.setText(model.time.toDisplayString());
        // This row shows the student avatar view and hides the teacher one.
        binding.teacherAvatarView.setVisibility(View.GONE);
        binding.avatarView.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(model.user.avatar, binding.avatarView, ImageHelper.createStudentHeadOptions());
        binding.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContactUser(model);
            }
        });

        // With comments the label uses the count format; for example, 3 comments fills the format
        // string with 3. With 0 or fewer, it shows the plain comment label.
        if (model.commentNum > 0) {
            binding.commentCountText.setText(binding.getRoot().getContext().getString(R.string.txe_class_zoom_comment_count, model.commentNum));
        } else {
            binding.commentCountText.setText(R.string.txe_class_zoom_comment);
        }
        binding.commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openCommentEditor(model);
            }
        });
        // The second counter view is reused as a share button with a fixed label.
        binding.replyCountText.setText(R.string.txe_class_zoom_share);
        binding.replyCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.shareHomework(model);
            }
        });

        binding.commentView.setTxContent(listener);
        binding.commentView.setRichText(model.content, null);
        binding.commentView.setListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> views, List<TXMediaModel> models, int current) {
                listener.openMediaBrowser(views, models, current);
            }
        });
        // Taps elsewhere on the row open the detail screen; the avatar and the two counter views
        // have their own listeners and take their taps first.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openHomeworkDetail(model);
            }
        });
    }
}
