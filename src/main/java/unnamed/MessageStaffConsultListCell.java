/*
 * Binds one staff message list item to a row view, showing avatar, name, time, a role badge and a
 * preview of the last message. Depending on the item's selfDefinetype, it also shows a staff-name
 * header, a divider and a "more" link. The list framework inflates the layout from
 * getCellResource, then initialChildViews must run before setData, since setData writes through
 * the view fields it fills. Clicks on the main row or the "more" view carry the item position in
 * the view's tag. onClick reads that tag and forwards it to the OnItemClickListener given to the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel;

/**
 * 员工端聊聊列表cell
 */
public class MessageStaffConsultListCell implements BaseListCell<TXIMOneStaffMsgListModel.DataItem>, View.OnClickListener {

    /**
     * Supplies the colors, dimensions and strings that setData resolves; the listener receives
     * every click routed through onClick.
     */
    public Context context;
    public OnItemClickListener listener;

    public CommonImageView avatarView;
    public TextView nameView;
    public TextView tipsView;
    public TextView timeView;
    public TextView staffNameView;
    public TextView typeView;
    public View moreView;
    public View mainView;
    public View dividerView;

    public MessageStaffConsultListCell(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCellResource() {
        return R.layout.txi_item_message_staff_consult_list;
    }

    /**
     * Only mainView gets this cell as its click listener here; moreView is wired in setData, and
     * only for type 3 items.
     */
    @Override
    public void initialChildViews(View v) {
        avatarView = (CommonImageView) v.findViewById(R.id.txi_item_message_staff_consult_list_head_img);
        nameView = (TextView) v.findViewById(R.id.txi_item_message_staff_consult_list_tv_guest_name);
        tipsView = (TextView) v.findViewById(R.id.txi_item_message_staff_consult_list_tv_message_tips);
        timeView = (TextView) v.findViewById(R.id.txi_item_message_staff_consult_list_tv_time);
        staffNameView = (TextView) v.findViewById(R.id.txi_item_message_staff_consult_list_tv_staff_name);
        moreView = v.findViewById(R.id.txi_item_message_staff_consult_list_more);
        mainView = v.findViewById(R.id.txi_item_message_staff_consult_list_main);
        typeView = (TextView) v.findViewById(R.id.txi_item_message_staff_consult_list_tv_message_type);
        dividerView = v.findViewById(R.id.txi_item_message_staff_consult_list_divider);
        mainView.setOnClickListener(this);
    }

    /**
     * Null data returns before any view is touched, so a reused row keeps whatever the previous
     * bind put there.
     */
    @Override
    public void setData(TXIMOneStaffMsgListModel.DataItem data, int position) {
        if (data == null) {
            return;
        }

        // The position is stored as the tag (autoboxed to Integer) so onClick can tell which item
        // was tapped.
        mainView.setTag(position);
        // Types 0 and 2 hide all three extras, type 1 shows the staff-name header, and type 3 may
        // show "more"; any other value leaves visibility as the previous bind set it.
        if (data.selfDefinetype == 0) {
            moreView.setVisibility(View.GONE);
            staffNameView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else if (data.selfDefinetype == 1) {
            moreView.setVisibility(View.GONE);
            staffNameView.setVisibility(View.VISIBLE);
            staffNameView.setText(data.selfDefinestuffName);

            // The divider separates this header from the rows above it; for example, a header at
            // position 0 gets no divider, while one at position 4 shows it.
            if (position > 0)
                dividerView.setVisibility(View.VISIBLE);
            else
                dividerView.setVisibility(View.GONE);
        } else if (data.selfDefinetype == 2) {
            moreView.setVisibility(View.GONE);
            staffNameView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else if (data.selfDefinetype == 3) {
            // hasMore alone decides the link; when it is false the view is hidden but still gets
            // its tag and listener below.
            if (data.hasMore)
                moreView.setVisibility(View.VISIBLE);
            else
                moreView.setVisibility(View.GONE);
            staffNameView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);

            // 查看更多
            moreView.setTag(position);
            // The listener stays on moreView after this bind, including when the row is later
            // reused for another type.
            moreView.setOnClickListener(this);
        }

        // 头像
        ImageLoader.displayImage(data.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
        // 名展示
        nameView.setText(data.name);
        // 时间
        timeView.setText(data.createTime.toDisplayText());

        //角色
        if (data.userRole == 103) {
            // Role 103 gets no badge; 102 and 101 get a fixed label with colored text and an
            // outlined background; any other role shows userTypeString as plain text on a
            // transparent background.
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            if (data.userRole == 102) {
                typeView.setText(R.string.txi_message_staff_consult_history_filter_clue);
                typeView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUEMAJ));
                // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.TX_FT_SUB));
                typeView.setBackgroundResource(R.drawable.txi_shape_blue_bg_with_strok_maj);
            } else if (data.userRole == 101) {
                typeView.setText(R.string.txi_message_staff_consult_history_filter_consult);
                typeView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_ORANGE));
                typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.TX_FT_SUB));
                typeView.setBackgroundResource(R.drawable.txi_shape_orange_bg_with_strok);
            } else {
                typeView.setText(data.userTypeString);
                typeView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BTHREE));
                typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.TX_FT_MAIN));
                typeView.setBackgroundColor(ContextCompat.getColor(context, R.color.tx_transparent));
            }
        }

        // 消息
        tipsView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BNINE));
        if (data.msgType == 0
                || data.msgType == 6) {
            // Types 0 and 6 show the raw content, types 1 and 2 show fixed labels, and type 5
            // builds its text from cardType.
            tipsView.setText(data.content);
        } else if (data.msgType == 1) {
            tipsView.setText(context.getString(R.string.txi_conversation_message_type_img));
        } else if (data.msgType == 2) {
            tipsView.setText(context.getString(R.string.txi_conversation_message_type_audio));
        } else if (data.msgType == 5) {
            // 卡片消息按cardType展示
            switch (data.cardType) {
                // Cases 1, 3, 4, 5 and 6 insert content into a template string, and empty content
                // clears the text rather than showing a bare template; case 2 is a fixed label.
                case 1:
                    if (TextUtils.isEmpty(data.content)) {
                        tipsView.setText("");
                    } else {
                        tipsView.setText(String.format(context.getString(R.string.txi_conversation_message_type_reverse), data.content));
                    }
                    break;
                case 2:
                    tipsView.setText(context.getString(R.string.txi_conversation_message_tyoe_400));
                    break;
                case 3:
                    if (TextUtils.isEmpty(data.content)) {
                        tipsView.setText("");
                    } else {
                        tipsView.setText(String.format(context.getString(R.string.txi_conversation_message_type_activity), data.content));
                    }
                    break;
                case 4:
                    if (TextUtils.isEmpty(data.content)) {
                        tipsView.setText("");
                    } else {
                        tipsView.setText(String.format(context.getString(R.string.txi_conversation_message_type_course), data.content));
                    }
                    break;
                case 5:
                    if (TextUtils.isEmpty(data.content)) {
                        tipsView.setText("");
                    } else {
                        tipsView.setText(String.format(context.getString(R.string.txi_conversation_message_type_follow), data.content));
                    }
                    break;
                case 6:
                    if (TextUtils.isEmpty(data.content)) {
                        tipsView.setText("");
                    } else {
                        tipsView.setText(String.format(context.getString(R.string.txi_conversation_message_type_party_sign_up), data.content));
                    }
                // Case 6 runs into default, which only breaks, so its result matches the other
                // template cases.
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The cast relies on setData having stored an Integer position as this view's tag.
        int pos = (int) v.getTag();
        listener.onItemClick(v, pos);
    }

    /**
     * Implemented by the owner of the list and passed to the constructor; it receives the clicked
     * view and its item position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
