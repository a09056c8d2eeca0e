/*
 * Registered under a random id by openContentEditor, it receives the editor's result map. The
 * map's content is copied into the reply, the reply is saved, and ReplySaveCallback updates the
 * cell when the save returns.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXKeyWordReplyListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.HashMap;

public class ReplySubscribeCallback implements EventBus.ContentCallback {
  public final ReplyKeywordCell cell;
  public final TXKeyWordReplyListModel.KeyWordReply reply;

  public ReplySubscribeCallback(final ReplyKeywordCell cell,
                                final TXKeyWordReplyListModel.KeyWordReply reply) {
    this.cell = cell;
    this.reply = reply;
  }

  @Override
  public void onEvent(String callbackId, Object params) {
    // params must be a HashMap holding a Boolean under "isMatch" and a model under "content"; a
    // missing "isMatch" fails when it is unboxed.
    HashMap<String, Object> map = (HashMap<String, Object>) params;
    boolean isMatch = (boolean) map.get("isMatch");

    TXWeixinSubscribeModel weixinSubscribeModel =
        (TXWeixinSubscribeModel) map.get("content");
    //如果全匹配，更新所有keywords的状态
    if (isMatch) {
      for (TXKeyWordReplyListModel.Keyword keyword : reply.keywords) {
        keyword.isExactMatch = 1;
      }
    }
    // Five content fields are copied from the editor's model into the reply, overwriting its
    // previous content.
    reply.mediaType = weixinSubscribeModel.mediaType;
    reply.mediaId = weixinSubscribeModel.mediaId;
    reply.content = weixinSubscribeModel.content;
    reply.url = weixinSubscribeModel.url;
    reply.note = weixinSubscribeModel.note;

    // The loading dialog shown here is dismissed by ReplySaveCallback when the save returns.
    LoadingDialogs.show(cell.activity,
        cell.activity.getResources().getString(R.string.add_consult_progress_title));

    cell.keywordService.addKeywordReply(cell.activity, reply, new ReplySaveCallback(this), null);
  }
}
