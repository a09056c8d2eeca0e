/*
 * Shows a received phone-call message as a card with text, an optional voice bar and a tappable
 * area that opens the card page. bindData records the bound message and calls bindContent, which
 * looks at the first audio entry. With a url, it shows the voice bar at once. With no url but a
 * positive callId, it asks the class manager for call info and shows the bar only if the reply
 * still matches the bound message. As the PlaybackProgressListener handed to VoiceClickListener,
 * the cell counts the length label down during playback and starts or stops the icon animation on
 * status changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMCallInfoModel;

import java.util.List;

public class PhoneCallMessageCell extends MessageCellBase implements PlaybackProgressListener {

    public RelativeLayout cardLayout;
    public TextView contentText;
    public RelativeLayout voiceLayout;
    public ImageView voiceIcon;
    public TextView lengthText;
    public RelativeLayout phoneLayout;

    public AnimationDrawable voiceAnimation;
    /**
     * Base for the label and for the countdown in onShowTime; set from the audio entry or from the
     * call info reply.
     */
    public int voiceLength = 0;
    public CampusContext conversation;
    /**
     * Compared by reference in the call info callback to drop replies for a message this cell no
     * longer shows.
     */
    private TXIMMessageModel boundMessage;

    public PhoneCallMessageCell(final Context context, CampusContext conversation, MessageViewHolder.MessageListener listener,
                                MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
        this.conversation = conversation;
    }


    @Override
    public void bindData(final TXIMMessageModel message, boolean hasAvatar) {
        super.bindData(message, hasAvatar);
        // Recorded before the null check, so even a null rebind makes pending call info replies
        // mismatch.
        boundMessage = message;

        if (message == null) {
            return;
        }

        bindContent(message);

        // Each bind replaces the previous listener, so the click always reports the message
        // currently bound.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick5(message, v);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_rcv_phone_call_u2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        cardLayout = (RelativeLayout) view.findViewById(R.id.rl_card);
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        voiceLayout = (RelativeLayout) view.findViewById(R.id.rl_voice);
        voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
        lengthText = (TextView) view.findViewById(R.id.tv_length);
        phoneLayout = (RelativeLayout) view.findViewById(R.id.rl_phone);
    }

    public final void setLengthText(int length) {
        lengthText.setText(String.format(context.getString(R.string.txi_message_voice_length), length));
    }


    public final void bindContent(final TXIMMessageModel message) {
        final ImMessage content = (ImMessage) message.getContent();
        List<AudioMessageModel> audios = content.audios;
        // Every branch either hides the bar or shows it, so a recycled cell does not keep the
        // previous message's bar visible.
        if (audios == null || audios.isEmpty()) {
            voiceLayout.setVisibility(View.GONE);
        } else {
            AudioMessageModel audio = content.audios.get(0);
            if (TextUtils.isEmpty(audio.url)) {
                voiceLayout.setVisibility(View.GONE);
                // Only entries with no url but a positive callId fetch the recording later; all
                // others stay hidden.
                if (audio.callId > 0) {
                    ClassManager classManager = CampusManager.getInstance(conversation).getClassManager();

                    if (classManager != null) {
                        // The callback can arrive after this cell has been rebound to another
                        // message, so it writes voiceLength and the listener only while the
                        // message is still the bound one.
                        classManager.getCallInfo(context, audio.callId, new Callbacks.ItemCallback<TXIMCallInfoModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXIMCallInfoModel result, Object obj) {
                                if (boundMessage == message && response.code == 0L && !TextUtils.isEmpty(result.url)) {
                                    voiceLength = result.duration;
                                    ChatCellUtils.setVoiceLayoutWidth(context, voiceLayout, voiceLength);
                                    setLengthText(voiceLength);
                                    voiceLayout.setVisibility(View.VISIBLE);
                                    voiceLayout.setOnClickListener(new VoiceClickListener((Activity) context, message, result.url, null, PhoneCallMessageCell.this));
                                }
                            }
                        }, null);
                    }
                }
            } else {
                // With a url, the entry's own length is used and no request is made.
                voiceLength = audio.length;
                ChatCellUtils.setVoiceLayoutWidth(context, voiceLayout, voiceLength);
                setLengthText(audio.length);
                voiceLayout.setVisibility(View.VISIBLE);
                voiceLayout.setOnClickListener(new VoiceClickListener(context, message, audio.url, null, this));
            }
        }

        // The text and the phone area's click are set whatever the audio state.
        contentText.setText(content.text);
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The provider's preview text, when there is a provider, is passed on as the last
                // argument.
                String action = provider == null ? null : provider.getPreviewText(message);
                ChatCellUtils.openCardPage(context, content.action, message.getSenderId(), message.getSenderType(), action);
            }
        });
    }

    public final void startVoiceAnimation() {
        voiceIcon.setImageResource(R.drawable.txi_anim_chat_card_voice_u2);
        // The drawable is read back from the view after setImageResource, so the animation started
        // is the one displayed.
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
        voiceAnimation.start();
    }

    public final void stopVoiceAnimation() {
        voiceIcon.setImageResource(R.drawable.txi_ic_message_card_voice_playing_3_u2);
        // Restores the full length after playback has counted the label down.
        setLengthText(voiceLength);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    @Override
    public void onProgress(int progress, int total) {

    }

    @Override
    public void onShowTime(int duration) {
        // Durations past voiceLength leave the label unchanged, so it never goes negative.
        // Example: voiceLength 10 and duration 3 shows 7, while duration 12 changes nothing.
        if (voiceLength - duration >= 0) {
            setLengthText(voiceLength - duration);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Status values other than 1 and 0 change nothing.
        if (status == 1) {
            startVoiceAnimation();
        } else if (status == 0) {
            stopVoiceAnimation();
        }
    }
}
