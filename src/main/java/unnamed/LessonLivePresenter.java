/*
 * Drives a live lesson screen. It shows the student count, loads the invite card, share info, the
 * most recent discussion messages and pages of the full message list through the chat manager, and
 * pushes each result to the view. Every callback first checks that the view is still active. After
 * each loaded page, show-time flags and a chain of audio messages are recomputed over messageList.
 * Request handles are kept so destroy can cancel them, and chat permission is decided once in the
 * constructor.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.utils.TXTimeUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLInviteCardModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLShareModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LessonLivePresenter implements LessonLiveContract {

    /**
     * Replaced by the constructor's lesson unless that is null, so the other methods always have a
     * model to read.
     */
    public TXWLLessonModel lessonModel = new TXWLLessonModel();
    public LessonLiveView view;
    /**
     * requestTag goes with load and send calls and sendTag with recalls; destroy sets both to
     * null.
     */
    public Object requestTag = new Object(), sendTag = new Object();
    public ChatManager dataManager;
    public List<TXWLMessageModel> messageList = new ArrayList<>();
    /**
     * The discussion strip shown by the view. sendText drops its head whenever it already holds
     * three or more before appending.
     */
    public List<TXWLMessageModel> recentMessages = new ArrayList<>();
    public List<TXWLMessageModel> audioMessages = new ArrayList<>();
    public ShareContent shareInfo;
    /**
     * Static, so rebuildAudioList runs one at a time across all presenter instances.
     */
    public final static Object lock = new Object();
    public boolean allowed;
    public RequestHandle historyTask, shareTask, sendTextTask, sendMessageTask, inviteCardTask;

    public LessonLivePresenter(LessonLiveView frag, TXWLLessonModel lesson) {
        view = frag;
        if (lesson != null) {
            lessonModel = lesson;
        }
        // The presenter registers with the view and gets the chat manager before init runs,
        // because init already calls the view and starts the invite card request.
        frag.setPresenter(this);
        dataManager = ChatManager.getInstance(frag.getTxContext());
        init();


        // Chat is allowed for owner type 1 only when the account has a specific permission, for
        // any other owner type always, and never when no lesson was given.
        if (lesson != null) {
            //老师权限控制
            if (lesson.getOwnerType() == 1) {
                allowed = TXAccountManager.getInstance().hasPermission(229L);
            } else {
                allowed = true;
            }
        } else {
            allowed = false;
        }
    }


    @Override
    public void init() {
        view.showStudentCount(lessonModel.studentCount);
        loadInviteCard(false);
    }

    @Override
    public void destroy() {
        if (null != shareTask) shareTask.cancel();
        if (null != historyTask) historyTask.cancel();
        if (null != sendTextTask) sendTextTask.cancel();
        if (null != sendMessageTask) sendMessageTask.cancel();
        if (null != inviteCardTask) inviteCardTask.cancel();
        requestTag = null;
        sendTag = null;
    }

    @Override
    public void loadInviteCard(boolean showProgress) {
        if (showProgress) view.showProgress();
        // With showProgress, a progress indicator brackets the request and a success drives
        // navigation: status 0 opens the card URL, any other status shows a loading state. Without
        // it, the card is only stored and failures are ignored.
        inviteCardTask = dataManager.getInviteCard(requestTag, lessonModel.id, new ServiceDataRequester.ModelCallback<TXWLInviteCardModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXWLInviteCardModel card, Object tag) {
                if (!view.isActive()) return;
                if (showProgress) view.hideProgress();
                if (0 == rt.code) {
                    if (card == null) return;
                    lessonModel.inviteCardInfo = card;
                    view.onDataChanged();
                    if (showProgress) {
                        if (lessonModel.inviteCardInfo.getStatus() == 0) view.openWebUrl(lessonModel.inviteCardInfo.url);
                        else view.showInviteCardLoading();
                    }
                } else {
                    if (showProgress) view.onActionFailed(rt.code, rt.msg);
                }
            }
        });
    }

    @Override
    public void share() {
        // Share info is fetched once and cached, so later calls open the dialog without a request.
        if (shareInfo != null) {
            view.showShareDialog(shareInfo);
        } else {
            view.showProgress();
            shareTask = dataManager.getShareInfo(requestTag, lessonModel.id, new ServiceDataRequester.ModelCallback<TXWLShareModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXWLShareModel shareModel, Object tag) {
                    if (!view.isActive()) return;
                    view.hideProgress();
                    if (0 == rt.code) {
                        shareInfo = dataManager.toShareContent(shareModel);
                        view.showShareDialog(shareInfo);
                    } else {
                        view.showMessage(rt.msg);
                    }
                }
            });
        }
    }

    /**
     * The received list is kept as recentMessages and reversed in place, so a response [m3, m2,
     * m1] is shown as [m1, m2, m3]. Failures are only logged.
     */
    @Override
    public void loadRecentMessages() {
        //只加载最近3条
        historyTask = dataManager.loadRecentMessages(requestTag, lessonModel.id, 3, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXWLMessageModel> data, Object tag) {
                if (!view.isActive()) return;
                if (0 == rt.code) {
                    recentMessages = data;
                    Collections.reverse(recentMessages);
                    view.showDiscussMessages(recentMessages);
                } else {
                    LogUtils.logDebug("TXWLLessonLiveHistoryPresenter", rt.toString());
                }
            }
        });
    }

    @Override
    public void loadMessages(TXWLMessageModel lastMessage) {
        // A null last message gives id 0. The callback reads the tag as a long: 0 means a refresh
        // that replaces messageList and reports mode 1, and any other value appends and reports
        // mode 2. The same mode numbers are passed to onLoadFailed.
        long lastId = 0;
        if (lastMessage != null) lastId = lastMessage.index;
        dataManager.loadMessages(requestTag, lessonModel.id, lastId, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXWLMessageModel> data, Object tag) {
                if (!view.isActive()) return;
                long id = (long) tag;
                if (0 == rt.code) {
                    if (id == 0) {
                        // messageList becomes the received list itself, so later pages are
                        // appended into that list.
                        messageList = data;
                        updateShowTime();
                        rebuildAudioList();
                        view.onDataLoaded(data, 1);
                    } else {
                        messageList.addAll(data);
                        updateShowTime();
                        rebuildAudioList();
                        view.onDataLoaded(data, 2);
                    }
                } else {
                    if (id == 0) {
                        view.onLoadFailed(rt.code, rt.msg, 1);
                    } else {
                        view.onLoadFailed(rt.code, rt.msg, 2);
                    }
                }
            }
        });
    }

    @Override
    public void sendText(String text) {
        // Empty text returns before any progress is shown.
        if (StringUtils.isEmpty(text)) return;
        view.showProgress();
        final TXWLMessageModel message = MessageFactory.createAreaTextMessage(text);
        message.lessonId = lessonModel.id;
        sendTextTask = dataManager.sendMessage(requestTag, message, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object tag) {
                if (!view.isActive()) return;
                view.hideProgress();
                if (0 == rt.code) {
                    //View消息列表只显示3条，自己新发的加到最后
                    if (recentMessages.size() >= 3) {
                        // For example, with [a, b, c] shown, sending d yields [b, c, d], and with
                        // [a] it yields [a, d]. The local message object is appended only after
                        // the server accepts it.
                        recentMessages.remove(0);
                    }
                    recentMessages.add(message);
                    view.showDiscussMessages(recentMessages);
                } else {
                    view.showMessage(rt.msg);
                }
            }
        });
    }

    @Override
    public TXWLLessonModel getLesson() {
        return lessonModel;
    }

    @Override
    public boolean isChatEnabled() {
        return allowed;
    }

    @Override
    public void recallMessage(final TXWLMessageModel message) {
        // Uses sendTag rather than requestTag. On success the same message object goes to
        // onMessageAdded. Global errors go to the result's own handler and others to
        // onActionFailed.
        view.showRecallingMessage();
        sendMessageTask = dataManager.recallMessage(sendTag, message, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object tag) {
                if (!view.isActive()) return;
                view.hideProgress();
                if (0 == rt.code) {
                    view.onMessageAdded(message);
                } else {
                    if (rt.hasGlobalError()) {
                        rt.handleError();
                    } else {
                        view.onActionFailed(rt.code, rt.msg);
                    }

                }
            }
        });
    }


    /**
     * The first message always shows its time. Each later message without a preMessage is linked
     * to its predecessor and shows its time only when the two times are not near. Messages already
     * linked keep their flag, so after an append only the new ones are computed.
     */
    public final void updateShowTime() {
        final int size = messageList.size();
        for (int i = 0; i < size; i++) {
            TXWLMessageModel model = messageList.get(i);
            if (i == 0) {
                model.showTime = true;
            } else {
                if (model.preMessage == null) {
                    model.preMessage = messageList.get(i - 1);
                    //与上一条消息时间相近时不显示时间
                    model.showTime = !TXTimeUtils.isNearTime(model.createTime.getMillis(), model.preMessage.createTime.getMillis());
                }
            }
        }
    }

    /**
     * Collects type-2 messages in list order and links each to the next: for audios A, B, C, A
     * points to B and B to C. The last one's nextAudioMessage is left as it was.
     */
    public final void rebuildAudioList() {
        synchronized (lock) {
            audioMessages.clear();
            final int N = messageList.size();
            TXWLMessageModel message;
            for (int i = 0; i < N; i++) {
                message = messageList.get(i);
                if (message.getType() == 2) {
                    audioMessages.add(message);
                }
            }

            //将每条语音消息指向下一条
            final int NA = audioMessages.size();
            for (int i = 0; i < NA; i++) {
                if (i < NA - 1) {
                    audioMessages.get(i).nextAudioMessage = audioMessages.get(i + 1);
                } else {
                    break;
                }
            }
        }
    }
}
