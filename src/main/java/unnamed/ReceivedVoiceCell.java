/*
 * Renders a received voice message in the chat list and tracks its playback. bindData hands a
 * non-null model to bindMessage, which sizes the bubble and the length text from the
 * AudioMessageModel content, shows the unread mark from the played flag, and installs a
 * VoiceClickListener with this cell as its progress listener. Playback then reports back through
 * onStatusChanged, which toggles the loading bar and the animation and writes state changes to the
 * stored message. initView must run before binding, since it looks up every view used later.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

public class ReceivedVoiceCell extends MessageCellBase implements PlaybackProgressListener {
    public ImageView voiceIcon;
    public RelativeLayout voiceLayout;
    public TextView lengthText;
    public AnimationDrawable voiceAnimation;
    public ImageView unreadIcon;
    public ProgressBar loadingBar;
    /**
     * The model last bound; onStatusChanged updates this one, so a recycled cell reports to the
     * message it currently shows.
     */
    public TXIMMessageModel message;

    public ReceivedVoiceCell(Context context, MessageViewHolder.MessageListener messageListener, MessageViewHolder.MessageProvider messageProvider) {
        super(context, messageListener, messageProvider);
    }

    @Override
    public void bindData(TXIMMessageModel item, boolean isCurrent) {
        super.bindData(item, isCurrent);
        if (item == null) {
            return;
        }
        bindMessage(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_rcv_voice_u2;
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        voiceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
        voiceIcon = (ImageView) convertView.findViewById(R.id.iv_voice);
        lengthText = (TextView) convertView.findViewById(R.id.tv_length);
        unreadIcon = (ImageView) convertView.findViewById(R.id.iv_unread);
        loadingBar = (ProgressBar) convertView.findViewById(R.id.pb_loading);
    }

    public final void setVoiceLength(int length) {
        lengthText.setText(String.format(context.getString(R.string.txi_message_voice_length), length));
    }

    public final void bindMessage(TXIMMessageModel messageModel) {
        message = messageModel;
        // The content must be an AudioMessageModel, or the cast throws.
        AudioMessageModel audio = (AudioMessageModel) messageModel.getContent();
        ChatCellUtils.setVoiceLayoutWidth(context, voiceLayout, audio.length);
        setVoiceLength(audio.length);
        voiceLayout.setOnClickListener(new VoiceClickListener(context, messageModel, audio.url, this));
        if (messageModel instanceof TXIMMessage) {
            Integer played = ((TXIMMessage) messageModel).getPlayed();
            // A missing played value counts as 0, so the unread mark shows. Values other than 0
            // and 1 leave the mark as the previous bind set it, and so does any model that is not
            // a TXIMMessage.
            if (played == null) {
                played = 0;
            }
            if (played == 0) {
                unreadIcon.setVisibility(View.VISIBLE);
            } else if (played == 1) {
                unreadIcon.setVisibility(View.GONE);
            }
        }
    }

    public final void startVoiceAnimation() {
        voiceIcon.setImageResource(R.drawable.txi_anim_chat_rcv_voice_u2);
        // getDrawable returns the animation set on the line above, so the cast holds; the
        // reference is kept for stopVoiceAnimation.
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
        voiceAnimation.start();
    }

    public final void stopVoiceAnimation() {
        // The fixed image is set before stopping, and stop is skipped if no animation was ever
        // started.
        voiceIcon.setImageResource(R.drawable.txi_ic_message_rcv_voice_playing_3_u2);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 1 marks the message played once, saving it through update, and clears loading and
        // unread before starting the animation. Statuses 2 to 4 store message statuses 4 to 6 in
        // turn, and any status outside 0 to 4 is ignored.
        if (status == 1) {
            if (message instanceof TXIMMessage) {
                Integer played = ((TXIMMessage) message).getPlayed();
                if (played == null || played == 0) {
                    ((TXIMMessage) message).setPlayed(1);
                    ((TXIMMessage) message).update();
                }
            }
            loadingBar.setVisibility(View.GONE);
            unreadIcon.setVisibility(View.GONE);
            startVoiceAnimation();
        } else if (status == 0) {
            loadingBar.setVisibility(View.GONE);
            stopVoiceAnimation();
        } else if (status == 2) {
            if (message instanceof TXIMMessage) {
                ((TXIMMessage) message).setStatus(4);
                ((TXIMMessage) message).update();
            }
            loadingBar.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            if (message instanceof TXIMMessage) {
                ((TXIMMessage) message).setStatus(5);
                ((TXIMMessage) message).update();
            }
            loadingBar.setVisibility(View.GONE);
        } else if (status == 4) {
            if (message instanceof TXIMMessage) {
                ((TXIMMessage) message).setStatus(6);
                ((TXIMMessage) message).update();
            }
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(int progress, int current) {

    }

    @Override
    public void onShowTime(int time) {

    }
}
