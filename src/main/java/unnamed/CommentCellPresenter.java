/*
 * Binds a comment model into a cell's views and sends the cell's taps to a listener. initView
 * stores the root view, and bindData then finds each child view by id and fills it, so initView
 * must run before bindData. Taps on the avatar, reply, edit, share and images in the content go to
 * the CommentActionListener passed to the constructor. That listener also supplies the context
 * handed to the content view, and getLayoutRes names the layout the cell uses.
 */
package unnamed;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentUserModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;

import java.util.List;

public final class CommentCellPresenter implements CellHolder<TXECommentModelV2> {

    /**
     * Receives every tap the cell forwards and supplies getTxContext; the click handlers reach it
     * through getListener.
     */
    public final CommentActionListener listener;

    /**
     * Set by initView. bindData looks up every child view from it without a null check.
     */
    public View mRootView;

    public CommentCellPresenter(CommentActionListener listener) {
        this.listener = listener;
    }

    public final CommentActionListener getListener() {
        return listener;
    }

    @Override
    public void bindData(final TXECommentModelV2 model, boolean loadUrlWhenRolling) {
        // A null model returns before any view is touched, so the cell keeps whatever the previous
        // bind left in it.
        if (model == null) {
            return;
        }
        // Chooses the background drawable: the plain corner one when there are no replies, and the
        // top-corner one when at least one reply exists.
        if (model.commentReplyList == null || model.commentReplyList.isEmpty()) {
            ((ConstraintLayout) mRootView.findViewById(R.id.root)).setBackgroundResource(R.drawable.txe_rect_bg_white_corner);
        } else {
            ((ConstraintLayout) mRootView.findViewById(R.id.root)).setBackgroundResource(R.drawable.txe_rect_bg_white_corner_top);
        }

        // The author kind chooses the avatar options, the remark badge and the name source. A
        // missing student or teacher object gives a null avatar URL and a null name.
        if (model.isFromStudent()) {
            String avator = model.student == null ? null : model.student.avatar;
            ImageLoader.displayImage(avator, (TXAvatarView) mRootView.findViewById(R.id.iv_avatar), ImageHelper.createStudentHeadOptions());
            ((TXAvatarView) mRootView.findViewById(R.id.iv_avatar)).setRemark(R.drawable.tx_ic_student_mark);
            ((TextView) mRootView.findViewById(R.id.tv_name)).setText(model.student == null ? null : model.student.name);
        } else {
            String avator = model.teacher == null ? null : model.teacher.avatar;
            ImageLoader.displayImage(avator, (TXAvatarView) mRootView.findViewById(R.id.iv_avatar), ImageHelper.createAvatarOptions());
            ((TXAvatarView) mRootView.findViewById(R.id.iv_avatar)).setRemark(R.drawable.tx_ic_teacher_mark);
            ((TextView) mRootView.findViewById(R.id.tv_name)).setText(model.teacher == null ? null : model.teacher.name);
        }
        ((TXAvatarView) mRootView.findViewById(R.id.iv_avatar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only student comments report an avatar tap; a tap on a teacher's avatar does
                // nothing. Each bind replaces the handler, which captures that bind's model.
                if (model.isFromStudent()) {
                    getListener().onAvatarClick(model.student);
                }
            }
        });

        ((TextView) mRootView.findViewById(R.id.tv_time)).setText(model.createTime.r());
        ((TXCommentView) mRootView.findViewById(R.id.cl_content)).setTxContent(listener.getTxContext());
        ((TXCommentView) mRootView.findViewById(R.id.cl_content)).setRichText(model.content, model.id);
        ((TXCommentView) mRootView.findViewById(R.id.cl_content)).setListener(new MediaPreviewer() {
            @Override
            public final void showPreview(List<View> views, List<TXMediaModel> imageList, int index) {
                // The tapped position and the parallel view and media lists go to the listener
                // unchanged.
                getListener().onImagesClick(views, imageList, index);
            }
        });

        ((TextView) mRootView.findViewById(R.id.tv_edit)).setVisibility(1 == model.editFlag ? View.VISIBLE : View.GONE);

        ((TextView) mRootView.findViewById(R.id.tv_reply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getListener().onReply(model);
            }
        });

        ((TextView) mRootView.findViewById(R.id.tv_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getListener().onEdit(model);
            }
        });

        ((TextView) mRootView.findViewById(R.id.tv_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getListener().onShare(model);
            }
        });

        // With replies, the reply button shows their count, so three replies show "3". With none,
        // it shows the string resource.
        if (model.commentReplyList == null || model.commentReplyList.isEmpty()) {
            ((TextView) mRootView.findViewById(R.id.tv_reply)).setText(R.string.txe_discuss);
        } else {
            ((TextView) mRootView.findViewById(R.id.tv_reply)).setText(String.valueOf(model.commentReplyList.size()));
        }

    }

    @Override
    public int getLayoutRes() {
        // The layout whose ids bindData looks up.
        return R.layout.txe_cell_comment;
    }

    @Override
    public void initView(View rootView) {
        // Must be called before bindData, which reads every view from this root.
        mRootView = rootView;
    }


    /**
     * Implemented by the screen hosting the cells. Every callback except getTxContext is triggered
     * by a tap inside bindData.
     */
    public interface CommentActionListener {

        void onAvatarClick(TXECommentUserModel user);

        void onReply(TXECommentModelV2 model);

        void onEdit(TXECommentModelV2 model);

        void onShare(TXECommentModelV2 model);

        void onImagesClick(List<? extends View> imageViewList,
                           List<? extends TXMediaModel> imageModelList,
                           int indexClicked);

        /**
         * Passed to the content view on every bind.
         */
        CampusContext getTxContext();

    }

}
