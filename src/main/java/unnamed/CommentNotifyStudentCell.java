/*
 * Binds one student row of the reminder list: the name highlighted with the session key, a sign
 * status label, the selection box and a status text. initView must run before bindData, which
 * reads the binding on every call. The selected flag is fixed at construction and is shown only
 * when the student is selectable.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

/**
 * 提醒学员查看点评：一个学员行。Students who already commented or have no WeChat binding show
 * their reason instead of a selectable box; the name is highlighted with the search key.
 */
public class CommentNotifyStudentCell implements CellHolder<TXECommentStudentModel> {

    /**
     * Shown as checked only when the row is also selectable; this cell never changes it.
     */
    public boolean selected;
    public SessionKeyProvider keyProvider;
    public AttendStatusItemBinding binding;

    public CommentNotifyStudentCell(boolean selected, SessionKeyProvider keyProvider) {
        this.selected = selected;
        this.keyProvider = keyProvider;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_comment_notify_student;
    }

    @Override
    public void initView(View v) {
        binding = DataBindingUtil.bind(v);
    }

    @Override
    public void bindData(TXECommentStudentModel data, boolean isLast) {
        // A null model leaves the row as it was. For any other value, data.student must be
        // non-null.
        if (data == null) return;
        // The avatar view is a plain ImageView (TXAvatarView), which ImageLoader cannot fill, so it
        // keeps its default picture.
        String key = keyProvider == null ? null : keyProvider.getSessionKey();
        TextHighlighter.highlightText(binding.tvName, data.student.name, key);

        // The values 1, 2 and 3 each pick their own label. Any other value, including 0, shows the
        // not-signed label.
        switch (data.signStatus) {
            case 1:
                binding.tvAttendStatus.setText(R.string.txe_sign_attendance);
                break;
            case 2:
                binding.tvAttendStatus.setText(R.string.txe_sign_leave);
                break;
            case 3:
                binding.tvAttendStatus.setText(R.string.txe_sign_miss);
                break;
            default:
                binding.tvAttendStatus.setText(R.string.txe_sign_not_sign);
                break;
        }

        // Only bound students without a comment of their own can be picked.
        boolean selectable = data.studentCommentFlag != 1 && data.student.weChatBindFlag != 0;
        // For example, studentCommentFlag 0 and weChatBindFlag 1 with selected true show a
        // checked, enabled box. weChatBindFlag 0 disables and unchecks the box whatever selected
        // is.
        binding.ivSelect.setEnabled(selectable);
        binding.ivSelect.setSelected(selectable && selected);
        binding.ivSelect.setImageResource(selectable && selected ? R.drawable.tx_radio_checked : R.drawable.tx_radio_unchecked);
        // The order decides the text when several cases apply: no binding wins over commented,
        // which wins over the notify count. The null in the last branch clears text left behind by
        // a reused row.
        if (data.student.weChatBindFlag == 0) {
            binding.tvStatus.setText(R.string.txe_comment_notify_no_wechat);
        } else if (data.studentCommentFlag == 1) {
            binding.tvStatus.setText(R.string.txe_comment_notify_commented);
        } else if (data.notifyTimes > 0) {
            binding.tvStatus.setText(binding.tvStatus.getContext().getString(R.string.txe_comment_notify_times, data.notifyTimes));
        } else {
            binding.tvStatus.setText(null);
        }
        // Selectable rows get the orange color and all other rows get the other color.
        binding.tvStatus.setTextColor(ContextCompat.getColor(binding.tvStatus.getContext(), selectable ? R.color.TX_CO_ORANGE : R.color.TX_CO_BNINE));
        // The last row hides its divider.
        binding.vwDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
