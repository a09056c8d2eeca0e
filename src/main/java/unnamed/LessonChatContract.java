package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

/**
 * View contract for a live classroom: lesson, chat messages, play state and room title.
 */
public interface ClassroomView extends Presenter {

  TXWLLessonModel getLesson();

  void appendMessage(TXWLMessageModel msg);

  void setLoading(boolean loading);

  LiveState getState();

  void setState(LiveState state);

  void setRoomTitle(String title);

  boolean isPlaying();

  void refresh();

  void showChat();

  void onStart();
}
