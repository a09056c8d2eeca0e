/*
 * List cell for choosing the people a schedule is sent to. initView finds the row's views, and
 * bindData then shows either a section header or a person row. userId -1 gives a teacher header
 * and -2 a student header. A person row has an avatar, name, sent count, read state and a
 * selection box. Before any layout change, the listener receives every non-null item with the tip
 * TextView so it can fill or hide that tip. hasPhone and checked are fixed at construction for
 * this cell.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSendScheduleModel;

public class SendSchedulePersonCell implements CellHolder<TXCourseSendScheduleModel> {

    public CommonImageView avatarView;
    public TextView nameView, stateView, rowTextView, smsCountView, rowTipView;
    public ImageView checkBox;
    public Context context;
    public SelectionListener listener;
    /**
     * hasPhone decides whether the selection box is enabled; checked sets its selected state.
     */
    public boolean hasPhone, checked;
    public View rowView, mainView, dividerView;

    public SendSchedulePersonCell(Context context, boolean hasPhone, boolean checked, SelectionListener listener) {
        this.context = context;
        this.hasPhone = hasPhone;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_cs_send_schedule_batch_select_person_list;
    }

    @Override
    public void initView(View root) {
        // Must run before bindData, which uses every view found here without null checks.
        checkBox = (ImageView) root.findViewById(R.id.item_cs_send_schedule_batch_select_person_list_cbox);
        avatarView = (CommonImageView) root.findViewById(R.id.item_cs_send_schedule_batch_select_person_list_img);
        nameView = (TextView) root.findViewById(R.id.item_cs_send_schedule_batch_select_person_list_name);
        stateView = (TextView) root.findViewById(R.id.item_cs_schedule_batch_select_person_list_state);
        rowTextView = (TextView) root.findViewById(R.id.item_cs_send_schedule_batch_select_person_list_row_tv);
        smsCountView = (TextView) root.findViewById(R.id.item_cs_send_schedule_batch_select_person_list_sms_num);
        rowView = root.findViewById(R.id.item_cs_send_schedule_batch_select_person_list_row);
        mainView = root.findViewById(R.id.item_cs_send_schedule_batch_select_person_list_main);
        dividerView = root.findViewById(R.id.item_cs_send_schedule_batch_select_person_list_divider);
        rowTipView = (TextView) root.findViewById(R.id.item_cs_send_schedule_batch_select_persn_list_row_tip);
    }

    @Override
    public void bindData(TXCourseSendScheduleModel item, boolean isBottom) {
        if (item == null)
            return;
        // Called for header rows too; isBottom is passed on as the tip flag.
        listener.onItemBound(isBottom, item, rowTipView);
        // Header rows show only the label strip, hide the divider and the person area, and return
        // before any person fields are read.
        if (item.userId == -1) {
            dividerView.setVisibility(View.GONE);
            rowView.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.GONE);
            rowTextView.setText(context.getString(R.string.send_schedule_batch_teacher));
            return;
        }
        if (item.userId == -2) {
            dividerView.setVisibility(View.GONE);
            rowView.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.GONE);
            rowTextView.setText(context.getString(R.string.send_schedule_batch_student));
            return;
        }
        // Only positive ids build a person row; ids of 0 or other negative values change no views
        // and keep what the recycled row last showed.
        if (item.userId > 0) {
            rowView.setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
            // The first person in a group hides the divider; every later one shows it.
            if (item.isFirst) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
            // Teachers get the avatar image options; any other role gets the student head options.
            if (item.userRole == TXErpModelConst.UserRoleType.TEACHER.getValue()) {
                ImageLoader.displayImage(item.avatar,
                        avatarView, ImageHelper.createAvatarOptions());
            } else {
                ImageLoader.displayImage(item.avatar,
                        avatarView, ImageHelper.createStudentHeadOptions());
            }
            nameView.setText(item.name);
            // send is formatted into the count label; with 0 the none text shows and the read
            // state is hidden, otherwise viewStatus 0 shows the un-looked text and any other value
            // shows the looked text with the view selected.
            if (item.send == 0) {
                smsCountView.setText(context.getString(R.string.send_schedule_batch_send_none));
                stateView.setVisibility(View.GONE);
            } else {
                smsCountView.setText(String.format(context.getString(R.string.send_schedule_batch_send_lable), item.send));
                stateView.setVisibility(View.VISIBLE);
                if (item.viewStatus == 0) {
                    stateView.setSelected(false);
                    stateView.setText(context.getString(R.string.send_schedule_batch_un_looked));
                } else {
                    stateView.setSelected(true);
                    stateView.setText(context.getString(R.string.send_schedule_batch_looked));
                }
            }
            // Without a phone the box is disabled and the no-phone message replaces the count text
            // set above; the box's selected state is left unchanged in this case.
            if (!hasPhone) {
                checkBox.setEnabled(false);
                smsCountView.setText(context.getString(R.string.send_schedule_batch_no_phone_number));
            } else {
                checkBox.setSelected(checked);
                checkBox.setEnabled(true);
            }
        }
    }

    /**
     * The flag passed here is the isBottom value given to bindData.
     */
    public interface SelectionListener {
        void onItemBound(boolean showRowTip, TXCourseSendScheduleModel item, TextView textView);
    }
}
