/*
 * Binds one class zoom reply comment into a data-binding layout and forwards taps to a
 * ZoomReplyListener. initView must receive the inflated getLayoutRes view before bindData is
 * called, because bindData uses the binding created there. Users of type 0 get the teacher avatar
 * and, when the comment is editable, an edit icon; all other users get the regular avatar, and a
 * tap on it is reported. Media taps inside the rich text are passed through the same listener for
 * preview.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

public class ZoomReplyCellHolder implements CellHolder<TXEClassZoomCommentModel> {

    public TxeCellClassZoomStudentReplyCommentBindingBase binding;

    public ZoomReplyListener listener;

    public CampusContext context;

    public ZoomReplyCellHolder(CampusContext context, ZoomReplyListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void bindData(final TXEClassZoomCommentModel model, boolean selected) {
        if (model == null) {
            return;
        }
        binding.contentText.setText(model.user.name);
        binding.dateText.setText(model.time.format());

        // Both branches set the visibility of both avatar views and the icon, so a reused cell
        // never keeps visibility left over from a previous model.
        if (model.user.type == 0) {
            binding.teacherAvatarView.setVisibility(View.VISIBLE);
            binding.avatarView.setVisibility(View.GONE);
            ImageLoader.displayImage(model.user.avatar,
                    binding.teacherAvatarView, ImageHelper.createAvatarOptions());
            if (model.editable == TXModelConst.BoolType.TRUE) {
                binding.avatarImage.setVisibility(View.VISIBLE);
                binding.avatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener field is read at tap time, so a listener assigned after
                            // binding still receives the event.
                            listener.onEditClick(model);
                        }
                    }
                });
            } else {
                binding.avatarImage.setVisibility(View.GONE);
            }
        } else {
            binding.teacherAvatarView.setVisibility(View.GONE);
            binding.avatarView.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(model.user.avatar, binding.avatarView,
                    ImageHelper.createStudentHeadOptions());
            binding.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTeacherAvatarClick(model);
                    }
                }
            });
            binding.avatarImage.setVisibility(View.GONE);
        }

        binding.bottomSpacerView.setVisibility(View.VISIBLE);

        binding.commentView.setTxContent(context);
        binding.commentView.setRichText(model.content, model.id);
        // Media taps pass the tapped views, their models and the tapped index straight to the
        // listener.
        binding.commentView.setListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> list, List<TXMediaModel> mediaList, int index) {
                if (listener != null) {
                    listener.onMediaClick(list, mediaList, index);
                }
            }
        });

        binding.footerLayout.setBackgroundResource(R.color.TX_CO_WHITE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_class_zoom_student_reply_comment;
    }

    @Override
    public void initView(View view) {
        binding = (TxeCellClassZoomStudentReplyCommentBindingBase) DataBindingUtil.bind(view);
    }

    /**
     * onTeacherAvatarClick fires for taps on avatarView, which is shown only for users whose type
     * is not 0; onEditClick fires only for editable comments by type-0 users.
     */
    public interface ZoomReplyListener {
        void onTeacherAvatarClick(TXEClassZoomCommentModel model);

        void onMediaClick(List<View> listV, List<TXMediaModel> listMedia, int idx);

        void onEditClick(TXEClassZoomCommentModel model);
    }
}
