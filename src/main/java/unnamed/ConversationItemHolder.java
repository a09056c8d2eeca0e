/*
 * Binds a TXIMConversation to one row of the message list. initView looks up the row's avatar,
 * unread badge, name, tips, time, source label and content views by id. bindData then fills them
 * from the conversation's peer user, timestamp, unread count and last message. initView must run
 * before bindData, because bindData reads nameView's context and writes to the cached views.
 * getLayoutRes names the layout for the row.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;

public class ConversationItemHolder implements CellHolder<TXIMConversation> {
    public CommonImageView avatarView;
    public TextView unreadView;
    public TextView nameView;
    public TextView tipsView;
    public TextView timeView;
    public TextView sourceView;
    public View contentView;

    @Override
    public void initView(View cellView) {
        avatarView = (CommonImageView) cellView.findViewById(R.id.txi_item_message_list_head_img);
        unreadView = (TextView) cellView.findViewById(R.id.txi_item_message_list_tv_unread);
        nameView = (TextView) cellView.findViewById(R.id.txi_item_message_list_tv_person_name);
        tipsView = (TextView) cellView.findViewById(R.id.txi_item_message_list_tv_message_tips);
        timeView = (TextView) cellView.findViewById(R.id.txi_item_message_list_tv_time);
        sourceView = (TextView) cellView.findViewById(R.id.txi_item_message_list_tv_message_source);
        contentView = cellView.findViewById(R.id.rl_content);
    }

    @Override
    public void bindData(TXIMConversation data, boolean isLast) {
        // A null conversation leaves every view unchanged.
        if (data == null) return;
        Context context = nameView.getContext();

        TXIMUser user = data.toUser;
        // Without a peer user a short toast is shown and the rest of the row is left as it was,
        // including background, avatar and texts.
        if (user == null) {
            ToastUtil.showShortText(context, "user is null");
            return;
        }

        // A non-null stick time selects the stick background; otherwise the white selector is
        // used.
        if (data.getStickTime() == null) {
            contentView.setBackgroundResource(R.drawable.tx_selector_white_bg);
        } else {
            contentView.setBackgroundResource(R.drawable.txi_selector_stick_bg);
        }
        //头像
        if (TXIMUser.isOrganUser(user.getUserType())) {
            // Organ users get the avatar options; every other user type gets the student-head
            // options.
            ImageLoader.displayImage(user.getAvatarUrl(), avatarView, ImageHelper.createAvatarOptions());
        } else {
            ImageLoader.displayImage(user.getAvatarUrl(), avatarView, ImageHelper.createStudentHeadOptions());
        }
        //名字
        nameView.setText(user.getName());
        //类型
        if (user.getUserRole() == 103) {
            // Role 103 hides the source label; roles 102 and 101 get a styled label, and any other
            // role hides it too.
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setVisibility(View.VISIBLE);
            // Each styled branch sets text, color, size and background together, so nothing from
            // an earlier bind is left behind; getDimension returns pixels, hence COMPLEX_UNIT_PX.
            if (user.getUserRole() == 102) {
                sourceView.setText(R.string.txi_message_staff_consult_history_filter_clue);
                sourceView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUEMAJ));
                sourceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.TX_FT_SUB));
                sourceView.setBackgroundResource(R.drawable.txi_shape_blue_bg_with_strok_maj);

            } else if (user.getUserRole() == 101) {
                sourceView.setText(R.string.txi_message_staff_consult_history_filter_consult);
                sourceView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_ORANGE));
                sourceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.TX_FT_SUB));
                sourceView.setBackgroundResource(R.drawable.txi_shape_orange_bg_with_strok);
            } else {
                sourceView.setVisibility(View.GONE);
            }
        }

        //更新时间
        timeView.setText(data.getTimestamp().formatTime());

        //未读
        if (data.getUnreadNum() > 0) {
            // Counts from 1 to 99 are drawn as digits on the red circle; 100 or more clears the
            // text and uses the over-size image, so 150 shows no number.
            unreadView.setVisibility(View.VISIBLE);
            if (data.getUnreadNum() < 100) {
                unreadView.setText(String.valueOf(data.getUnreadNum()));
                unreadView.setBackgroundResource(R.drawable.tx_shape_unread_red_bg_circle);
            } else {
                unreadView.setText("");
                unreadView.setBackgroundResource(R.drawable.tx_ic_unread_number_over_size);
            }
        } else {
            // A count of zero or less hides the badge; the text is still written first.
            unreadView.setText(String.valueOf(data.getUnreadNum()));
            unreadView.setVisibility(View.GONE);
        }
        //消息
        TXIMMessage message = data.lastMessage;
        // Without a last message the tips view keeps its earlier text and color, since both are
        // set only after this check.
        if (message == null) return;
        // The normal color is set on every bind so the red highlight applied below for one
        // conversation does not carry over to the next.
        tipsView.setTextColor(ContextCompat.getColor(context,R.color.TX_CO_BNINE));
        tipsView.setText(message.getContent().getContent());

        // The follow-type tip replaces the content only when the message type is 5, its content's
        // type is 5, the unread count is positive and the peer is the sender; the cast relies on
        // MessageContent.create mapping type 5 to ImMessage.
        if (message.getMsgType() == 5&&
                ((ImMessage)(message.getContent())).type == 5&&
                data.getUnreadNum() > 0 && message.getSenderId() == data.getToId()) {
            tipsView.setText(context.getString(R.string.txi_message_follow_type_tips));
            tipsView.setTextColor(ContextCompat.getColor(context,R.color.tx_red_light));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_item_message_list;
    }

}
