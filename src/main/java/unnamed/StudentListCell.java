/*
 * Binds a TXEClassZoomStudentModel into a row and sends each tap to one of two listeners. Avatar,
 * name, remind and contact taps go to StudentItemListener. A row tap on a submitted homework goes
 * to the homework listener. initView must run first to find the five views. The status decides
 * whether the remind button or the row click is live, and each bind resets both, so a reused row
 * never keeps the handler of the other status.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

/**
 * Row of a class zoom student list (BaseClassZoomStudentListFragment, view type 0): avatar and name open the
 * user's detail, a student who has not done the homework can be reminded, and every student can be
 * contacted. A submitted homework opens its detail on a click of the row.
 */
public class StudentListCell implements CellHolder<TXEClassZoomStudentModel> {

    /**
     * onContactUser serves the avatar and name taps, contactUser serves the contact text, and
     * onConfirmNotice serves the remind text.
     */
    public interface StudentItemListener {
        void onContactUser(TXEClassZoomStudentModel model);

        void contactUser(TXEClassZoomStudentModel model);

        void onConfirmNotice(TXEClassZoomStudentModel model);
    }

    public StudentItemListener listener;
    /**
     * Reached only from rows whose status is not 0.
     */
    public HomeworkListCell.HomeworkItemListener homeworkListener;
    public View rootView;
    public TXAvatarView avatarView;
    public TextView nameText;
    public TextView statusText;
    public TextView noticeText;
    public TextView contactText;

    public StudentListCell(StudentItemListener listener, HomeworkListCell.HomeworkItemListener homeworkListener) {
        this.listener = listener;
        this.homeworkListener = homeworkListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_class_zoom_student_status;
    }

    @Override
    public void initView(View v) {
        rootView = v;
        avatarView = (TXAvatarView) v.findViewById(R.id.avatar_view);
        nameText = (TextView) v.findViewById(R.id.name_text);
        statusText = (TextView) v.findViewById(R.id.status_text);
        noticeText = (TextView) v.findViewById(R.id.notice_text);
        contactText = (TextView) v.findViewById(R.id.contact_text);
    }

    @Override
    public void bindData(final TXEClassZoomStudentModel model, boolean selected) {
        if (model == null) {
            return;
        }
        // model.user must be non-null, because its avatar and name are read without a check.
        ImageLoader.displayImage(model.user.avatar, avatarView, ImageHelper.createStudentHeadOptions());
        nameText.setText(model.user.name);
        // One listener object serves both the avatar and the name, so both always open the same
        // user.
        View.OnClickListener openUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContactUser(model);
            }
        };
        avatarView.setOnClickListener(openUser);
        nameText.setOnClickListener(openUser);

        // Status 0: the homework is not done yet, so the reminder is offered instead of the detail.
        if (model.status == 0) {
            statusText.setText(R.string.txe_class_zoom_student_unfinished);
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirmNotice(model);
                }
            });
            // Clears any homework click left from an earlier bind of this reused row.
            rootView.setOnClickListener(null);
        } else {
            // Any status other than 0 counts as submitted, negative or unknown values included.
            statusText.setText(R.string.txe_class_zoom_student_submitted);
            noticeText.setVisibility(View.GONE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeworkListener.openHomeworkDetail(model);
                }
            });
        }
        // The contact action is set for every status.
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.contactUser(model);
            }
        });
    }
}
