/*
 * Binds one fan row: the avatar, the name (highlighted when a nameMasker is given), the formatted
 * subscribe time, and either a chat button or a not-following label, chosen by the subscribe flag.
 * initView must run on the layout from getLayoutRes before bindData, because bindData uses the
 * views it looks up. Chat clicks are forwarded to the listener with the bound model.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.TimeUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCWechatFansModel;

public class WechatFansCell implements ItemCell<TXCWechatFansModel>
{
    public CommonImageView avatarView;
    public TextView       nameView;
    public TextView       timeView;
    public View           chatButton;
    public View           notFollowView;

    public OnFansClickListener listener;
    public SessionKeyProvider nameMasker;

    public WechatFansCell(OnFansClickListener listener, SessionKeyProvider nameMasker)
    {
        this.listener = listener;
        this.nameMasker = nameMasker;
    }

    @Override
    public void initView(View contentView)
    {
        avatarView = (CommonImageView) contentView.findViewById(R.id.tx_item_weixin_fans_list_iv);
        nameView = (TextView) contentView.findViewById(R.id.tx_item_weixin_fans_list_tv_name);
        timeView = (TextView) contentView.findViewById(R.id.tx_item_weixin_fans_list_tv_time);
        chatButton = contentView.findViewById(R.id.tx_item_weixin_fans_list_tv_chat);
        notFollowView = contentView.findViewById(R.id.tx_item_weixin_fans_list_tv_not_follow);
    }

    @Override
    public void bindData(final TXCWechatFansModel model, boolean animationChange)
    {
        ImageLoader.displayImage(model.avatarUrl, avatarView, ImageHelper.createAvatarOptions());
        if (nameMasker != null) {
            // The masker's session key is passed as the text to highlight within the name; without
            // a masker the plain name is shown.
            TextHighlighter.highlightText(nameView, model.name, nameMasker.getSessionKey());
        }else {
            nameView.setText(model.name);
        }
        String time = TimeUtils
                .formatTime(model.subscribeTime.getMillis());
        timeView.setText(String.format(timeView.getContext().getString(R.string.weixin_fans_list_time), time));

        // Only FALSE hides the chat button and shows the not-following label; any other value
        // shows the button.
        if(model.subscribe == TXModelConst.BoolType.FALSE)
        { // 未关注，不显示发消息按钮
            chatButton.setVisibility(View.GONE);
            notFollowView.setVisibility(View.VISIBLE);
        }else{
            chatButton.setVisibility(View.VISIBLE);
            notFollowView.setVisibility(View.GONE);
            // The click listener captures this bind's model, so each bind replaces it. A null
            // listener makes clicks do nothing.
            chatButton.setEnabled(true);
            chatButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener != null)
                    {
                        listener.onChatClick(model);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.tx_item_weixin_fans_list;
    }

    public interface OnFansClickListener
    {
        void onChatClick(TXCWechatFansModel model);
    }
}
