/*
 * Cell holder for one person's row in a schedule-sending list: initView finds the row's views
 * once, then bindData fills them from a TXCourseSendScheduleModel. The avatar options depend on
 * the user's role. The hasMobile, send and viewStatus fields together decide what the send-count
 * text says and whether the viewed-status label and the send button are shown. A tap on the send
 * button passes the model's user id to the OnSendClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSendScheduleModel;

public class SendScheduleCell implements CellHolder<TXCourseSendScheduleModel> {

    public Context context;
    public CommonImageView avatarView;

    public TextView nameView;

    public TextView sendTimesView;

    public TextView checkStatusView;

    public TextView sendButton;

    public View dividerView;

    public interface OnSendClickListener {
        void onSendClick(long userId);
    }

    public OnSendClickListener listener;

    public SendScheduleCell(Context context, OnSendClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_cs_send_single_schedule;
    }

    /**
     * Must run before bindData, which uses these view fields without null checks.
     */
    @Override
    public void initView(View itemView) {
        avatarView = (CommonImageView) itemView.findViewById(R.id.tx_fragment_cs_send_single_schedule_item_photo);
        nameView = (TextView) itemView.findViewById(R.id.tx_fragment_cs_send_single_single_item_name);
        sendTimesView = (TextView) itemView.findViewById(R.id.tx_fragment_cs_send_single_schedule_item_send_times);
        checkStatusView = (TextView) itemView.findViewById(R.id.tx_fragment_cs_send_single_schedule_item_check_status);
        sendButton = (TextView) itemView.findViewById(R.id.tx_fragment_cs_send_single_schedule_item_btn_send);
        dividerView = itemView.findViewById(R.id.tx_fragment_cs_send_single_schedule_item_divider);
    }

    @Override
    public void bindData(TXCourseSendScheduleModel model, boolean hideDivider) {
        // A null model returns before any view is touched, so whatever was bound last stays on
        // screen.
        if (model == null) {
            return;
        }
        if (hideDivider) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        // Teachers get the avatar options; every other role gets the student head options.
        if(model.userRole == TXErpModelConst.UserRoleType.TEACHER.getValue()) {
            ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
        } else {
            ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createStudentHeadOptions());
        }
        nameView.setText(model.name);
        // With no phone number, the send button is hidden and the count text shows the no-phone
        // label. The send checks below leave this text alone because they both require hasMobile
        // != 0.
        if (model.hasMobile == 0) {
            sendButton.setVisibility(View.GONE);
            sendTimesView.setText(context.getString(R.string.tx_course_send_schedule_single_state_no_phone));
            sendTimesView.setSelected(false);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setText(context.getString(R.string.tx_course_send_schedule_single_btn_send_lable));
            sendButton.setTag(model.userId);
            // Each bind sets a new listener that replaces the previous one, and the button's tag
            // also holds the user id.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSendClick(model.userId);
                }
            });
        }
        // With a phone number and zero sends, the not-sent label is shown in the selected state.
        // Otherwise the label, the count and the unit are joined; for example, send = 3 gives the
        // label, then "3", then the unit.
        if (model.hasMobile != 0 && model.send == 0) {
            sendTimesView.setText(context.getString(R.string.tx_course_send_schedule_single_state_not_sended_lable));
            sendTimesView.setSelected(true);
        } else if (model.hasMobile != 0) {
            sendTimesView.setText(context.getString(R.string.tx_course_send_schedule_single_send_lable) +
                model.send + context.getString(R.string.tx_course_send_schedule_single_time_lable));
            sendTimesView.setSelected(false);
        }
        // The viewed status appears only after at least one send to a contact with a phone. A
        // viewStatus of 0 shows the not-checked label, and any other value shows the checked
        // label.
        if (model.hasMobile == 0 || model.send == 0) {
            checkStatusView.setVisibility(View.GONE);
        } else {
            checkStatusView.setVisibility(View.VISIBLE);
            if (model.viewStatus == 0) {
                checkStatusView.setText(context.getString(R.string.tx_course_send_schedule_single_state_not_checked_lable));
                checkStatusView.setSelected(false);
            } else {
                checkStatusView.setText(context.getString(R.string.tx_course_send_schedule_single_state_checked_lable));
                checkStatusView.setSelected(true);
            }
        }
        // Runs last so it can hide a button shown above: once sent and with viewStatus exactly 1,
        // no resend is offered. Other non-zero viewStatus values show the checked label but keep
        // the button.
        if (model.send > 0 && model.viewStatus == 1) {
            sendButton.setVisibility(View.GONE);
        }
    }

}
