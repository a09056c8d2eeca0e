/*
 * Shared logic for chat message rows. getItemViewType maps a message's msgType, and for cards the
 * ImMessage sub-type, to one of sixteen view types, and createCell builds the matching cell. The
 * bind helpers fill what many cells have in common: time line, avatar, send state, voice width and
 * image size. The chat-source helpers send one request through the campus student manager, write
 * the lead id into start and the student id into end of a caller-owned TimeRange, and only then
 * run a follow-up that opens a detail page or a colleague picker; passToWorkmate reads start as an
 * earlier load left it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.image.ImageProcessor;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIsExistStuModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.io.File;
import java.util.List;

/**
 * Helpers of the chat screens (TXIMMessageChatActivity, TXIMStaffMsgListActivity) and their
 * message cells: which cell shows a message, the parts every cell binds (time, avatar, send
 * state), and the look-up of the chat user's lead (start) and student (end) ids.
 */
public class ChatCellUtils {

    /**
     * Values run from 0 to 15 without gaps, so a view-type count of 16 covers them all; a new type
     * needs a new value and a case in both switches below.
     */
    public static final int TYPE_HINT = 0;
    public static final int TYPE_SEND_TEXT = 1;
    public static final int TYPE_RCV_TEXT = 2;
    public static final int TYPE_SEND_IMAGE = 3;
    public static final int TYPE_RCV_IMAGE = 4;
    public static final int TYPE_VOICE = 5;
    public static final int TYPE_LIUDAN = 6;
    public static final int TYPE_SEND_PHONE_CALL = 7;
    public static final int TYPE_RCV_PHONE_CALL = 8;
    public static final int TYPE_ACTIVITY = 9;
    public static final int TYPE_SEND_COURSE = 10;
    public static final int TYPE_RCV_COURSE = 11;
    public static final int TYPE_FOLLOW = 12;
    public static final int TYPE_SEND_PARTY_SIGNUP = 13;
    public static final int TYPE_RCV_PARTY_SIGNUP = 14;
    public static final int TYPE_UNSUPPORTED = 15;

    /** Two messages further apart than this show a time line between them. */
    public static final long TIME_GAP = 5 * 60 * 1000L;

    /**
     * Message types: 0 text, 1 image, 2 voice, 5 card (ImMessage.type: 1 lead form, 2 phone call,
     * 3 activity, 4 course, 5 follow-up, 6 party sign-up), 6 local notice, 100 system. Messages
     * sent by selfId use the send-side cells.
     */
    public static int getItemViewType(TXIMMessageModel message, long selfId) {
        // Equality with selfId selects the send-side variant for text, image, phone-call, course
        // and party cards; voice, lead form, activity and follow-up use one cell whatever the
        // sender.
        boolean self = message.getSenderId() == selfId;
        int msgType = message.getMsgType();
        switch (msgType) {
            case 0:
                return self ? TYPE_SEND_TEXT : TYPE_RCV_TEXT;
            case 1:
                return self ? TYPE_SEND_IMAGE : TYPE_RCV_IMAGE;
            case 2:
                return TYPE_VOICE;
            case 5:
                // A card whose content is not an ImMessage, null content included since instanceof
                // is false for null, falls back to the unsupported cell instead of failing the
                // cast.
                if (!(message.getContent() instanceof ImMessage)) {
                    return TYPE_UNSUPPORTED;
                }
                switch (((ImMessage) message.getContent()).type) {
                    case 1:
                        return TYPE_LIUDAN;
                    case 2:
                        return self ? TYPE_SEND_PHONE_CALL : TYPE_RCV_PHONE_CALL;
                    case 3:
                        return TYPE_ACTIVITY;
                    case 4:
                        return self ? TYPE_SEND_COURSE : TYPE_RCV_COURSE;
                    case 5:
                        return TYPE_FOLLOW;
                    case 6:
                        return self ? TYPE_SEND_PARTY_SIGNUP : TYPE_RCV_PARTY_SIGNUP;
                    default:
                        return TYPE_UNSUPPORTED;
                }
            // Local notices (6) and system messages (100) share the hint cell; msgTypes 3 and 4,
            // and any other unknown value, reach the default.
            case 6:
            case 100:
                return TYPE_HINT;
            default:
                return TYPE_UNSUPPORTED;
        }
    }

    public static CellHolder<TXIMMessageModel> createCell(int viewType, Context context,
                                                          MessageViewHolder.MessageListener listener,
                                                          MessageViewHolder.MessageProvider provider,
                                                          CampusContext campusContext) {
        // Each case builds a new cell for its view type, and only the two phone-call cells also
        // receive the campus context; any other id, TYPE_UNSUPPORTED included, gets the
        // unsupported text cell through default.
        switch (viewType) {
            case TYPE_HINT:
                return new HintMessageCell(context, listener);
            case TYPE_SEND_TEXT:
                return new MessageSendTextCell(context, listener, provider);
            case TYPE_RCV_TEXT:
                return new RcvTextMessageCell(context, listener, provider);
            case TYPE_SEND_IMAGE:
                return new SendImageCell(context, listener, provider);
            case TYPE_RCV_IMAGE:
                return new ReceivedImageCell(context, listener, provider);
            case TYPE_VOICE:
                return new ReceivedVoiceCell(context, listener, provider);
            case TYPE_LIUDAN:
                return new LiudanCardCell(context, listener, provider);
            case TYPE_SEND_PHONE_CALL:
                return new SendPhoneCallCell(context, campusContext, listener, provider);
            case TYPE_RCV_PHONE_CALL:
                return new PhoneCallMessageCell(context, campusContext, listener, provider);
            case TYPE_ACTIVITY:
                return new CardMessageSendCell(context, listener, provider);
            case TYPE_SEND_COURSE:
                return new CourseCardMessageCell(context, listener, provider);
            case TYPE_RCV_COURSE:
                return new CourseCardCell(context, listener, provider);
            case TYPE_FOLLOW:
                return new FollowCardSendViewHolder(context, listener, provider);
            case TYPE_SEND_PARTY_SIGNUP:
                return new SignupCardCell(context, listener, provider);
            case TYPE_RCV_PARTY_SIGNUP:
                return new PartySignupCardCell(context, listener, provider);
            default:
                return new RcvUnsupportedTextCell(context, listener, provider);
        }
    }

    /**
     * The time line shows when the message is the first one or far enough from the one before;
     * the avatar is the provider's URL for the message.
     */
    public static void bindContent(TXIMMessageModel message, TXIMMessageModel previous, MessageViewHolder holder) {
        // Cells without a timestamp view skip the time logic; the else branch matters because a
        // recycled view may still show an earlier message's time.
        if (holder.timestampView != null) {
            DateFormatter time = message.getTimestamp();
            // With TIME_GAP at 300000 ms, a message 360000 ms after the previous one shows its
            // time and one 240000 ms after hides it; exactly 300000 ms also hides it, since the
            // test is strictly greater. A missing previous time shows it, and a missing own time
            // hides it.
            if (time != null && (previous == null || previous.getTimestamp() == null
                    || time.getMillis() - previous.getTimestamp().getMillis() > TIME_GAP)) {
                holder.timestampView.setText(time.formatDateTime());
                holder.timestampView.setVisibility(View.VISIBLE);
            } else {
                holder.timestampView.setVisibility(View.GONE);
            }
        }
        // The avatar URL comes from the provider's getDisplayText for this message, so nothing
        // loads when either the view or the provider is missing.
        if (holder.avatarView != null && holder.provider != null) {
            ImageLoader.displayImage(holder.provider.getDisplayText(message), holder.avatarView, ImageHelper.createAvatarOptions());
        }
    }

    /**
     * A tap on the avatar reports the message with needToResend false (the screens open the
     * user's information).
     */
    public static void bindActions(final TXIMMessageModel message, MessageViewHolder holder,
                                   MessageViewHolder.MessageProvider provider,
                                   final MessageViewHolder.MessageListener listener) {
        // The click listener is set again on every bind, so the closure holds the current message
        // rather than the one a recycled view held before.
        if (holder.avatarView != null) {
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStatusChanged(message, false);
                    }
                }
            });
        }
    }

    /**
     * Status 1 (sending) shows the progress, 3 (failed) the status icon; only stored messages
     * have a send state.
     */
    public static void updateSendingState(TXIMMessageModel message, ProgressBar sendingView, ImageView statusView) {
        // Only a TXIMMessage carries a status; any other model, or a null status, is treated as 2,
        // which hides both the progress bar and the failure icon.
        Integer status = message instanceof TXIMMessage ? ((TXIMMessage) message).getStatus() : null;
        int state = status == null ? 2 : status;
        if (sendingView != null) {
            // Both views are set on every call, so a recycled row that showed progress or a
            // failure icon is reset.
            sendingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A tap on the failed icon asks the screen to send the message again.
     */
    public static void bindStatusView(final TXIMMessageModel message, ImageView statusView,
                                      final MessageViewHolder.MessageListener listener) {
        // Cells without a status view skip this; the listener is checked again at click time
        // because it may be null.
        if (statusView == null) {
            return;
        }
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(message);
                }
            }
        });
    }

    /**
     * The voice bubble grows with the clip: 65dp up to 2s, 8dp a second up to 10s, 1dp a second
     * up to 60s.
     */
    public static void setVoiceLayoutWidth(Context context, final View voiceLayout, int duration) {
        int width;
        // Widths are in dp before conversion: 2s or less, 0 and negatives included, gives 65; 6s
        // gives 65 + 4*8 = 97; 10s gives 129; 30s gives 65 + 64 + 20 = 149; 60s gives 179, and
        // longer clips stay at 179, so the width has no jump at 10s or 60s.
        if (duration <= 2)
            width = DisplayUtils.dip2px(context, 65);
        else if (duration <= 10)
            width = DisplayUtils.dip2px(context, 65 + (duration - 2) * 8);
        else if (duration <= 60)
            width = DisplayUtils.dip2px(context, 65 + 64 + (duration - 10));
        else
            width = DisplayUtils.dip2px(context, 65 + 114);
        final ViewGroup.LayoutParams layoutParams = voiceLayout.getLayoutParams();
        // Without existing params the computed width is dropped; no params are created.
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = width;
        // The params object changes at once, but setLayoutParams runs later through post, which is
        // what applies the new width to the view.
        voiceLayout.post(new Runnable() {
            @Override
            public void run() {
                voiceLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Shows an image message between 40dp and 160dp a side; a file not uploaded yet is shown from
     * disk.
     */
    public static void displayImage(Context context, final CommonImageView imageView, CardImageContent content, ImageProcessor processor) {
        // Both sides are bounded by 40dp and 160dp, with the content's width and height as input;
        // the same size sets the view's params and the requested image size below.
        Point size = ImageSaveUtils.fitSize(DisplayUtils.dip2px(context, 40f), DisplayUtils.dip2px(context, 160f),
                DisplayUtils.dip2px(context, 40f), DisplayUtils.dip2px(context, 160f), content.width, content.height);
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = size.x;
            params.height = size.y;
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setLayoutParams(params);
                }
            });
        }
        ImageOptions options = new ImageOptions.Builder()
                .setImageSize(new ImageOptions.ImageSize(size.x, size.y))
                .setImageOnLoading(R.color.tx_transparent)
                .build();
        options.processor = processor;
        // The local file is used only when there is no URL, a file path is set and that file still
        // exists; otherwise the URL is loaded, even an empty one.
        if (TextUtils.isEmpty(content.url) && !TextUtils.isEmpty(content.file) && new File(content.file).exists()) {
            ImageLoader.displayImage(new File(content.file), imageView, options);
        } else {
            ImageLoader.displayImage(content.url, imageView, options);
        }
    }

    /**
     * Opens a card's page in the web view; a card without an action does nothing.
     */
    public static void openCardPage(Context context, String action, long senderId, int senderType, String senderName) {
        // Nothing opens unless the action is non-empty and the context is itself a CampusContext,
        // which the web view launch takes.
        if (TextUtils.isEmpty(action) || !(context instanceof CampusContext)) {
            return;
        }
        TXWebViewFragment.launch((CampusContext) context, action);
    }

    /**
     * Looks up whether the chat user is a lead (start) or a student (end) of this campus.
     */
    public static void loadChatSource(CampusContext campusContext, long userId, final TimeRange chatSource) {
        loadChatSource(campusContext, userId, chatSource, null);
    }

    public static void loadChatSource(CampusContext campusContext, long userId, final TimeRange chatSource,
                                      final Runnable onLoaded) {
        // The request is asynchronous, and start and end only change inside the callback, so
        // callers must wait for onLoaded rather than read chatSource right after this call.
        CampusManager.getInstance(campusContext).getStudentManager().requestExistStudent(campusContext, userId,
                new ServiceDataRequester.ModelCallback<TXIsExistStuModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXIsExistStuModel model, Object tag) {
                        // On success both ids are overwritten with the model's values, even when
                        // one is 0, before onLoaded runs.
                        if (response.code == 0 && model != null) {
                            chatSource.start = model.consultUserId;
                            chatSource.end = model.studentId;
                            if (onLoaded != null) {
                                onLoaded.run();
                            }
                        } else if (onLoaded != null) {
                            ToastUtil.showShortText(response.message);
                        }
                    }
                }, null);
    }

    /**
     * Loads the chat user's ids, then opens the student or the lead.
     */
    public static void requestUserInfo(final CampusContext campusContext, long userId, final TimeRange chatSource) {
        loadChatSource(campusContext, userId, chatSource, new Runnable() {
            @Override
            public void run() {
                // A student id takes precedence over a lead id; when both are 0 or less, nothing
                // opens.
                if (chatSource.end > 0L) {
                    ServiceLocator.getRouter().openStudentDetail(CampusUtils.toCampusInfo(campusContext), chatSource.end);
                } else if (chatSource.start > 0L) {
                    ServiceLocator.getRouter().openConsultDetail(CampusUtils.toCampusInfo(campusContext), chatSource.start);
                }
            }
        });
    }

    /**
     * Loads the chat user's ids, then opens the colleague picker for the student or the lead.
     */
    public static void requestPassToWorkmate(final Activity activity, final CampusContext campusContext, long userId,
                                             final TimeRange chatSource, final int requestCode) {
        loadChatSource(campusContext, userId, chatSource, new Runnable() {
            @Override
            public void run() {
                // Same order as requestUserInfo: a student opens the general colleague picker, a
                // lead opens the pass-to-staff picker with the lead id, and with neither nothing
                // happens.
                if (chatSource.end > 0L) {
                    ConsultRouter.openWorkmatePicker(activity, campusContext, requestCode);
                } else if (chatSource.start > 0L) {
                    ConsultRouter.openPassToStaff(activity, campusContext, chatSource.start, requestCode);
                }
            }
        });
    }

    /**
     * Hands the chat user (consulter start) over to the picked colleague.
     */
    public static void passToWorkmate(final CampusContext campusContext, TimeRange chatSource,
                                      TXIMOneStaffMsgListModel.TXWorkmateListDataModel.Data workmate) {
        // A null colleague sends no request.
        if (workmate == null) {
            return;
        }
        // The lead comes from chatSource.start and the colleague from its cascadeId; the outcome
        // is only reported as a toast, success or the server's message.
        CampusManager.getInstance(campusContext).getStudentManager().requestExistStudentRange(campusContext,
                chatSource.start, workmate.cascadeId, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object data) {
                        if (response.code == 0) {
                            ToastUtil.showShortResId(campusContext.getAndroidContext(), R.string.txi_message_pass_to_workmate_success);
                        } else {
                            ToastUtil.showShortText(campusContext.getAndroidContext(), response.message);
                        }
                    }
                }, null);
    }

    /**
     * Thumbnails of a follow-up card's images.
     */
    public static class ImageAdapter extends BaseAdapter {
        public Context context;
        public List<CardImageContent> images;

        public ImageAdapter(Context context, List<CardImageContent> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list shows no rows, so getItem is never called for it.
            return images == null ? 0 : images.size();
        }

        @Override
        public CardImageContent getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view, always a CommonImageView made below, is reused; a new one is a 60dp
            // square.
            CommonImageView imageView = (CommonImageView) convertView;
            if (imageView == null) {
                int side = DisplayUtils.dip2px(context, 60f);
                imageView = new CommonImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            }
            // The image is loaded on every call, reused views included, so each position shows its
            // own URL.
            ImageLoader.displayImage(getItem(position).url, imageView, ImageHelper.createPlaceholderOptions());
            return imageView;
        }
    }
}
