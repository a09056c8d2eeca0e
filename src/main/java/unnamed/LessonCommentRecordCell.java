/*
 * Binds one comment-record row. initView keeps only the root view, so every subview is looked up
 * again on each bindData. The avatar options depend on whether the comment came from a student,
 * and the score line shows only when scoreFlag is 2. The rich-text body reports a tapped image or
 * video to the listener, passing the view and model at the tapped index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;

import java.util.List;

/**
 * 点评记录：谁点评了谁、班级课次、评分、点评内容（富文本，图片点击交给 listener）、时间和回复数。
 */
public class LessonCommentRecordCell implements CellHolder<TXECommentRecordModel> {

    public OnMediaClickListener listener;
    public View rootView;

    public LessonCommentRecordCell(OnMediaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_item_comment_record;
    }

    @Override
    public void initView(View v) {
        rootView = v;
    }

    @Override
    public void bindData(TXECommentRecordModel item, boolean isLast) {
        // A null record leaves the row as it was last bound, since nothing is reset.
        if (item == null) return;
        Context context = rootView.getContext();
        // fromUser, toUser and comment are read without null checks, so every record must carry
        // all three.
        ImageLoader.displayImage(item.fromUser.avatar, (CommonImageView) rootView.findViewById(R.id.iv_avatar),
                item.isFromStudent() ? ImageHelper.createStudentHeadOptions() : ImageHelper.createAvatarOptions());
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(context.getString(R.string.txe_comment_record_from_to,
                item.fromUser.name, item.toUser.name));
        ((TextView) rootView.findViewById(R.id.tv_class)).setText(context.getString(R.string.txe_comment_record_class_lesson,
                item.className, item.lessonIndex));
        TextView scoreView = (TextView) rootView.findViewById(R.id.tv_score);
        // scoreFlag 2 means scored.
        if (item.scoreFlag == 2) {
            scoreView.setVisibility(View.VISIBLE);
            // The score is made a String before formatting, so the format receives text, e.g. 95
            // becomes "95".
            scoreView.setText(context.getString(R.string.txe_score_format, String.valueOf(item.score)));
        } else {
            scoreView.setVisibility(View.GONE);
        }

        TXCommentView commentView = (TXCommentView) rootView.findViewById(R.id.cl_content);
        // The comment view plays videos itself and needs a campus context for that.
        if (listener instanceof CampusContext) {
            commentView.setTxContent((CampusContext) listener);
        }
        commentView.setRichText(item.comment.content, item.id);
        // A new previewer is set on every bind, so the one from a recycled row's previous record
        // is replaced.
        commentView.setListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> views, List<TXMediaModel> models, int current) {
                if (listener != null) {
                    // The previewer gets whole lists and an index, but only the pair at current is
                    // passed on, so the listener sees one view and its model.
                    listener.onMediaClick(views.get(current), models.get(current));
                }
            }
        });

        ((TextView) rootView.findViewById(R.id.tv_time)).setText(item.comment.createTime == null ? null : item.comment.createTime.formatDateTime());
        ((TextView) rootView.findViewById(R.id.tv_reply_count)).setText(context.getString(R.string.txe_comment_record_reply_count, item.replyCount));
    }
}
