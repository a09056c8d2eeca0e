/*
 * Binds one comment record search result. It shows the sender and receiver names, shortened when
 * long and highlighted with the session key, and one of two avatar views. It also shows a comment
 * or reply label and the highlighted content. initView creates the binding that bindData then
 * fills for each record.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordModel;

public class CommentRecordSearchCell implements CellHolder<TXECommentRecordModel> {
    public TxeCellCommentRecordSearchBindingBase binding;
    /**
     * Used only for its session key; the search fragment passes itself.
     */
    public SessionKeyProvider presenter;

    public CommentRecordSearchCell(SessionKeyProvider presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_comment_record_search;
    }

    @Override
    public void initView(View root) {
        binding = DataBindingUtil.bind(root);
    }

    @Override
    public void bindData(TXECommentRecordModel item, boolean isBottom) {
        // A null item leaves the row unchanged. Otherwise fromUser, toUser and comment must be
        // non-null.
        if (item == null)
            return;
        Context context = binding.getRoot().getContext();
        // With no presenter the highlighter is passed a null key.
        String sessionKey = presenter == null ? null : presenter.getSessionKey();
        String studentName = item.fromUser.name;
        String teacherName = item.toUser.name;
        // Names over 7 characters keep their first 7 and are wrapped by the suffix format; empty
        // or null names pass through unchanged.
        if (!TextUtils.isEmpty(studentName)) {
            // For example, an 8-character name keeps its first 7 characters and then goes through
            // txe_txt_too_long_suffix_format. A 7-character name is shown whole.
            if (studentName.length() > 7)
                studentName = context.getString(R.string.txe_txt_too_long_suffix_format, studentName.substring(0, 7));
        }
        if (!TextUtils.isEmpty(teacherName)) {
            if (teacherName.length() > 7)
                teacherName = context.getString(R.string.txe_txt_too_long_suffix_format, teacherName.substring(0, 7));
        }

        // Both branches show fromUser's avatar, only with different options. Both views'
        // visibility is set each time because holders are reused.
        if (item.isFromStudent()) {
            ImageLoader.displayImage(item.fromUser.avatar, binding.studentAvatarView, ImageHelper.createStudentHeadOptions());
            binding.studentAvatarView.setVisibility(View.VISIBLE);
            binding.teacherAvatarView.setVisibility(View.GONE);
        } else {
            ImageLoader.displayImage(item.fromUser.avatar, binding.teacherAvatarView, ImageHelper.createAvatarOptions());
            binding.teacherAvatarView.setVisibility(View.VISIBLE);
            binding.studentAvatarView.setVisibility(View.GONE);
        }
        // The shortened name, not the full one, is what gets highlighted.
        TextHighlighter.highlightText(binding.tvSenderName, studentName, sessionKey);
        TextHighlighter.highlightText(binding.tvReceiverName, teacherName, sessionKey);
        // Only 0 picks the comment label; any other flag value shows the reply label.
        if (item.replyFlag == 0) {
            binding.comment.setText(R.string.txe_comment);
        } else {
            binding.comment.setText(R.string.txe_reply);
        }
        // The content is passed whole, unlike the names.
        TextHighlighter.highlightText(binding.tvContent, item.comment.content, sessionKey);
    }

}
