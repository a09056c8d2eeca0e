/*
 * A list cell for a recruited student. initialChildViews caches the item view, avatar and name
 * views, so it must run before setData uses them. setData loads the avatar, sets the name, and
 * installs a click listener. On click, the listener copies student and staff details into a
 * DataItem, serializes it to JSON and opens the staff message list with that string.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXRecruitStudentListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMStaffMsgListActivity;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

public class StudentCell implements BaseListCell<TXRecruitStudentListModel.Data> {

    /**
     * The campus context is used only to launch the message list on click.
     */
    public CampusContext context;

    public StudentCell(CampusContext context) {
        this.context = context;
    }

    @Override
    public void setData(final TXRecruitStudentListModel.Data student, int itemPosition) {
        // A new listener is set on each bind, capturing the student for this position, so a
        // recycled view opens the student it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXIMOneStaffMsgListModel.DataItem dataItem = new TXIMOneStaffMsgListModel.DataItem();
                dataItem.userId = student.userId;
                dataItem.name = student.name;
                dataItem.avatarUrl = student.avatarUrl;
                dataItem.userRole = student.userRole;
                // userType and selfDefineStuffType are fixed values; only the ids, roles, names
                // and avatars come from the student record.
                dataItem.userType = 1;

                dataItem.selfDefineStuffId = student.staffId;
                dataItem.selfDefineStuffType = 2;
                dataItem.selfDefineStuffRole = student.staffRole;
                dataItem.selfDefinestuffName = student.staffName;
                dataItem.selfDefineStuffAvatar = student.avatarUrl;
                // The launched screen receives the whole DataItem as one JSON string.
                String param = JsonUtils.toJson(dataItem);
                TXIMStaffMsgListActivity.launch(context, param);
            }
        });
        ImageLoader.displayImage(student.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
        // A null or empty name sets an empty string, clearing text left over from a recycled row.
        if (!TextUtils.isEmpty(student.name)) {
            nameView.setText(student.name);
        } else
            nameView.setText("");
    }

    @Override
    public int getCellResource() {
        return R.layout.tx_layout_recruit_student_list_nonslide_item;
    }

    /**
     * All three views are null until initialChildViews runs.
     */
    public View itemView;
    public TXRoundImageView avatarView;
    public TextView nameView;

    @Override
    public void initialChildViews(View contentView) {
        itemView = contentView;
        avatarView = (TXRoundImageView) contentView.findViewById(R.id.tx_recruit_student_list_icon);
        nameView = (TextView) contentView.findViewById(R.id.tx_recruit_student_list_name);
    }

}
