/*
 * Extends Presenter, so the chat presenter also carries that lifecycle. The view reads and writes
 * a LiveState through getState and setState, and it can check isChatEnabled before calling
 * sendText.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

/**
 * Presenter contract of the lesson chat screen (TXWLLessonOtherLiveActivity asks it of
 * LessonChatPresenter): the lesson, sending and recalling messages, paging, the invite card, the
 * share content and the saved state.
 */
public interface LessonChatContract extends Presenter {

  TXWLLessonModel getLesson();

  void recallMessage(TXWLMessageModel message);

  void loadInviteCard(boolean showProgress);

  LiveState getState();

  void setState(LiveState state);

  void sendText(String text);

  boolean isChatEnabled();

  void refresh();

  void share();

  void sendPending();
}
