/*
 * Presenter contract for a live lesson: it sends chat text, loads the invite card and recent or
 * paged messages, and recalls a message. It also shares the lesson and reports the lesson and
 * whether chat is on.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public interface LessonLiveContract extends Presenter {

    void sendText(String text);

    /** Loads the invite card; with showProgress it then opens it. */
    void loadInviteCard(boolean showProgress);

    void loadRecentMessages();

    /** @param lastMessage null for the first page, else the last message shown */
    void loadMessages(TXWLMessageModel lastMessage);

    void recallMessage(TXWLMessageModel message);

    void share();

    boolean isChatEnabled();

    TXWLLessonModel getLesson();
}
