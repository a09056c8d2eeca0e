/*
 * Shows a staff contact as a list row and opens a chat when the row is tapped. initView must run
 * before bindData, because it looks up the views and registers this cell as the row's click
 * listener. bindData stores the model as the row view's tag, and onClick reads it back, so a tap
 * always acts on the model last bound to that row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffContactModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;

/**
 * Row of the staff contact list: avatar and name; a tap opens the chat with the colleague's
 * message user, as the staff search does.
 */
public class StaffContactCell implements CellHolder<TXIMStaffContactModel>, View.OnClickListener {

    public CampusContext context;
    public View mainView;
    public TextView nameView;
    public TextView indexView;
    public CommonImageView avatarView;

    public StaffContactCell(CampusContext context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_item_message_contact_list;
    }

    @Override
    public void initView(View view) {
        avatarView = (CommonImageView) view.findViewById(R.id.txi_item_message_contact_list_head_view);
        nameView = (TextView) view.findViewById(R.id.txi_item_message_contact_list_name);
        indexView = (TextView) view.findViewById(R.id.txi_item_message_contact_list_index);
        mainView = view.findViewById(R.id.txi_item_message_contact_list_main);
        mainView.setOnClickListener(this);
    }

    @Override
    public void bindData(TXIMStaffContactModel model, boolean selected) {
        // A null model leaves the views and the tag as they were, so a later tap acts on the model
        // bound before it, or does nothing if none was bound.
        if (model == null) return;
        mainView.setTag(model);
        // The index label is always hidden for staff rows.
        indexView.setVisibility(View.GONE);
        nameView.setText(model.name);
        ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
    }

    @Override
    public void onClick(View v) {
        TXIMStaffContactModel model = (TXIMStaffContactModel) v.getTag();
        if (model != null) {
            TXIMMessageChatActivity.startChatFromWxFans(context, model.messageUserId, 2, model.accountType, false);
        }
    }
}
