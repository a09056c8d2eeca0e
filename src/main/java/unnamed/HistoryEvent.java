/*
 * Carries the loaded messages as a public list for whoever subscribes to the event.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * Event: the live-lesson engine loaded the latest messages.
 */
public class HistoryEvent {
    public List<TXWLMessageModel> messages;
}
