/*
 * Message bubble for a sent phone-call record. bindData shows the record's text and, when audio is
 * available, a voice bar whose width and length label follow the audio duration. The audio comes
 * from the message's first audio entry, or from an asynchronous call-info lookup when that entry
 * has no URL but a positive callId. Clicking the voice bar hands the audio to VoiceClickListener
 * together with this cell, and onStatusChanged and onShowTime then switch the icon animation and
 * update the length label.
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
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMCallInfoModel;

import java.util.List;

/**
 * 电话记录气泡
 */
public class SendPhoneCallCell extends BaseMessageCell implements PlaybackProgressListener {

    /**
     * Campus context, used only to reach the ClassManager for the call-info lookup.
     */
    public CampusContext store;

    public RelativeLayout rlCard;
    public TextView tvContent;
    public RelativeLayout rlVoice;
    public TextView tvVoiceLength;
    public ImageView ivVoice;
    public RelativeLayout rlPhone;
    public AnimationDrawable voiceAnimation;

    /**
     * Duration of the currently bound audio; stopVoiceAnimation restores it and onShowTime
     * subtracts from it.
     */
    public int voiceLength = 0;

    public SendPhoneCallCell(Context context, CampusContext campusContext, MessageViewHolder.MessageListener listener,
                             MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
        this.store = campusContext;

    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_send_phone_call_u2;
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        rlCard = (RelativeLayout) convertView.findViewById(R.id.rl_card);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        rlVoice = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
        ivVoice = (ImageView) convertView.findViewById(R.id.iv_voice);
        tvVoiceLength = (TextView) convertView.findViewById(R.id.tv_length);
        rlPhone = (RelativeLayout) convertView.findViewById(R.id.rl_phone);

    }

    @Override
    public void bindData(final TXIMMessageModel message, boolean isShowTime) {
        super.bindData(message, isShowTime);
        // super.bindData runs even for a null message; only the content binding is skipped.
        if (message == null) {
            return;
        }

        bindContent(message);

        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Card clicks are forwarded only when a listener was supplied.
                    listener.onItemClick5(message, view);
                }
            }
        });

    }

    /**
     * Fills the txi_message_voice_length format string with the given length.
     */
    public final void setVoiceLengthText(int length) {
        tvVoiceLength.setText(String.format(context.getString(R.string.txi_message_voice_length),
                length));

    }

    public final void bindContent(final TXIMMessageModel message) {
        // The content must be an ImMessage; any other type makes this cast throw.
        ImMessage imMessage = (ImMessage) message.getContent();

        //绑定语音消息
        List<AudioMessageModel> audios = imMessage.audios;
        if (audios == null || audios.isEmpty()) {
            rlVoice.setVisibility(View.GONE);
        } else {
            // Only the first audio entry is shown, even when the list holds more.
            final AudioMessageModel audioModel = imMessage.audios.get(0);
            if (!TextUtils.isEmpty(audioModel.url)) {
                // 设置话音时长
                voiceLength = audioModel.length;
                ChatCellUtils.setVoiceLayoutWidth(context, rlVoice, audioModel.length);
                //设置话音文字话音时长
                setVoiceLengthText(audioModel.length);
                rlVoice.setVisibility(View.VISIBLE);
                // The cell itself, which implements PlaybackProgressListener, is passed along with
                // the remote URL and the local file path.
                rlVoice.setOnClickListener(new VoiceClickListener(context, message, audioModel.url, audioModel.filePath, this));
            } else {
                // The bar stays hidden unless the lookup below succeeds.
                rlVoice.setVisibility(View.GONE);

                //没有录音地址时按通话 id 查询
                if (audioModel.callId > 0) {
                    ClassManager classManager = CampusManager.getInstance(store).getClassManager();
                    if (classManager != null) {
                        // The result arrives later; the voice bar is shown only when the code is 0
                        // and a URL came back.
                        classManager.getCallInfo(context, audioModel.callId, new ServiceDataRequester.ModelCallback<TXIMCallInfoModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXIMCallInfoModel data, Object tag) {
                                if (response.code == 0L && !TextUtils.isEmpty(data.url)) {
                                    voiceLength = data.duration;
                                    ChatCellUtils.setVoiceLayoutWidth(context, rlVoice, data.duration);
                                    //设置话音文字话音时长
                                    setVoiceLengthText(data.duration);
                                    rlVoice.setVisibility(View.VISIBLE);
                                    // No local file is known for a looked-up call, so the file
                                    // path is null.
                                    rlVoice.setOnClickListener(new VoiceClickListener(context, message, data.url, null, SendPhoneCallCell.this));

                                }

                            }
                        }, null);
                    }

                }
            }

        }

        tvContent.setText(imMessage.text);

        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    public final void startVoiceAnimation() {
        ivVoice.setImageResource(R.drawable.txi_anim_chat_card_voice_u2);
        // The drawable set above is cast to AnimationDrawable, so that resource must be an
        // animation list.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    public final void stopVoiceAnimation() {
        // Restores a still icon and the full duration text; voiceAnimation is null if stop arrives
        // before any start.
        ivVoice.setImageResource(R.drawable.txi_ic_message_card_voice_playing_3_u2);
        setVoiceLengthText(voiceLength);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    @Override
    public void onProgress(int totalTime, int currentTime) {

    }

    @Override
    public void onShowTime(int timeLeft) {
        // Shows voiceLength minus timeLeft only when the result is not negative; e.g. voiceLength
        // 30 and timeLeft 12 show 18, while timeLeft 40 leaves the text unchanged.
        if (voiceLength - timeLeft >= 0) {
            setVoiceLengthText(voiceLength - timeLeft);
        }
    }

    @Override
    public void onStatusChanged(int state) {
        // 1: 播放中, 0: 已停止
        if (state == 1) {
            startVoiceAnimation();
        } else if (state == 0) {
            stopVoiceAnimation();
        }
    }


}
