/*
 * The list is a plain public field, set by the poster and read as it is.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;

import java.util.List;

/**
 * Posted by IMService with the notice boxes that were updated.
 */
public class NoticeBoxEvent {
    public List<TXIMNoticeTuple> noticeTuples;
}
