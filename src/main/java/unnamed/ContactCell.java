/*
 * List cell that shows a contact's avatar, name and an optional upper-cased index letter, and
 * opens a chat with that contact when its row is tapped. initialChildViews must run before
 * setData, because it looks up the views and attaches the click listener. setData stores the item
 * as the row's tag, and onClick reads the tag back to start the chat.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMessageContactListModel;

import java.util.Locale;

public class ContactCell implements BaseListCell<TXIMessageContactListModel.DataItem>, View.OnClickListener {

    public CampusContext context;
    public boolean showIndex;
    public View mainView;
    public TextView nameView;
    public TextView indexView;
    public CommonImageView avatarView;

    public ContactCell(CampusContext context, boolean isShowIndex) {
        this.context = context;
        this.showIndex = isShowIndex;
    }

    @Override
    public void setData(TXIMessageContactListModel.DataItem item, int type) {
        // A null item leaves the row showing whatever it displayed before.
        if (item == null) return;
        mainView.setTag(item);
        if (showIndex) {
            indexView.setVisibility(View.VISIBLE);
            // Upper-casing uses the device default locale, and the item's initial must be
            // non-null.
            indexView.setText(item.initial.toUpperCase(Locale.getDefault()));
        } else {
            indexView.setVisibility(View.GONE);
        }
        nameView.setText(item.name);

        ImageLoader.displayImage(item.avatarUrl, avatarView, ImageHelper.createAvatarOptions());
    }

    @Override
    public int getCellResource() {
        return R.layout.txi_item_message_contact_list;
    }

    @Override
    public void initialChildViews(View view) {
        avatarView = (CommonImageView) view.findViewById(R.id.txi_item_message_contact_list_head_view);
        nameView = (TextView) view.findViewById(R.id.txi_item_message_contact_list_name);
        indexView = (TextView) view.findViewById(R.id.txi_item_message_contact_list_index);
        mainView = view.findViewById(R.id.txi_item_message_contact_list_main);
        mainView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag set in setData supplies the contact whose ids start the chat.
        TXIMessageContactListModel.DataItem user = (TXIMessageContactListModel.DataItem) v.getTag();
        TXIMMessageChatActivity.startChatFromWxFans(context, user.userId, user.userType, user.userRole, false);
    }

}
