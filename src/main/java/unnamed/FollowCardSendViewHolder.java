/*
 * Shows a sent card message with its text, an optional voice clip and an optional image grid, and
 * reflects the clip's playback state in the card. initView must run before bindData, because
 * bindData and bindContent use the views it looks up. bindContent registers this holder as the
 * playback listener of the voice click handler. From then on, onStatusChanged toggles the icon
 * animation and onShowTime counts the length label down while the clip plays.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.views.TXGridView;

public class FollowCardSendViewHolder extends BaseMessageCell implements PlaybackProgressListener {

    public RelativeLayout cardLayout;

    public TextView contentView;
    public TXGridView imageGrid;
    public RelativeLayout voiceLayout;
    public ImageView voiceIcon;
    public TextView voiceLengthView;

    public AnimationDrawable voiceAnimation;
    public int voiceLength = 0;

    public FollowCardSendViewHolder(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public void bindData(final TXIMMessageModel model, boolean showTime) {
        super.bindData(model, showTime);

        if (model == null) {
            return;
        }

        bindContent(model);

        // A click on the card reports the bound model and the clicked view; nothing happens when
        // no listener is set.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick5(model, v);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_send_follow_u2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        cardLayout = (RelativeLayout) view.findViewById(R.id.rl_card);

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);

        contentView = (TextView) view.findViewById(R.id.tv_content);
        imageGrid = (TXGridView) view.findViewById(R.id.gv_image);
        voiceLayout = (RelativeLayout) view.findViewById(R.id.rl_voice);
        voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
        voiceLengthView = (TextView) view.findViewById(R.id.tv_length);
    }

    public final void setVoiceLength(int length) {
        // Fills the length label from a format string resource, with length as its argument.
        voiceLengthView.setText(String.format(context.getString(R.string.txi_message_voice_length), length));
    }

    public final void bindContent(final TXIMMessageModel model) {
        final ImMessage message = (ImMessage) model.getContent();

        String content = message.text;
        // Only one trailing newline is removed: "hi\n" shows "hi", while "hi\n\n" shows "hi\n".
        if (!TextUtils.isEmpty(content)) {
            char last = content.charAt(content.length() - 1);
            if (last == '\n') {
                content = content.substring(0, content.length() - 1);
            }
        }

        contentView.setText(content);

        // Only the first audio entry is used. A null list, an empty list or an empty url hides the
        // voice area.
        if (message.audios != null && !message.audios.isEmpty()) {
            AudioMessageModel audioModel = message.audios.get(0);
            if (TextUtils.isEmpty(audioModel.url)) {
                voiceLayout.setVisibility(View.GONE);
            } else {
                // The length is stored so stopVoiceAnimation can restore the label and onShowTime
                // can count it down.
                voiceLength = audioModel.length;
                ChatCellUtils.setVoiceLayoutWidth(context, voiceLayout, voiceLength);
                setVoiceLength(audioModel.length);
                voiceLayout.setVisibility(View.VISIBLE);

                // Passing this makes the holder receive the playback callbacks for this clip.
                voiceLayout.setOnClickListener(new VoiceClickListener(context, model, audioModel.url, audioModel.filePath, this));
            }
        } else {
            voiceLayout.setVisibility(View.GONE);
        }

        if (message.images != null && !message.images.isEmpty()) {
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.setAdapter(new ChatCellUtils.ImageAdapter(context, message.images));
        } else {
            imageGrid.setVisibility(View.GONE);
        }

        cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press copies the unstripped text, including any trailing newline removed
                // for display; the boolean result tells the view whether the press was consumed.
                return copyText(message.text);
            }
        });
    }

    public final void startVoiceAnimation() {
        voiceIcon.setImageResource(R.drawable.txi_anim_chat_card_voice_u2);
        // The cast relies on the resource set on the line above being an animation drawable.
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
        voiceAnimation.start();
    }

    public final void stopVoiceAnimation() {
        voiceIcon.setImageResource(R.drawable.txi_ic_message_card_voice_playing_3_u2);
        // Stopping restores the static icon and the full clip length on the label.
        setVoiceLength(voiceLength);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    @Override
    public void onProgress(int duration, int max) {

    }

    @Override
    public void onShowTime(int second) {
        // With voiceLength 10, second 3 shows 7. Second 12 would give -2, so the label is left
        // unchanged.
        if (voiceLength - second >= 0) {
            setVoiceLength(voiceLength - second);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // 1: playing, 0: stopped
        if (status == 1) {
            startVoiceAnimation();
        } else if (status == 0) {
            // Status values other than 1 and 0 leave the icon as it is.
            stopVoiceAnimation();
        }
    }
}
