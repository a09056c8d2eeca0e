/*
 * Receives the save result after the content editor changes a reply. It dismisses the loading
 * dialog shown by ReplySubscribeCallback. On code 0 it redraws the cell's content views from the
 * updated reply; otherwise it passes the error to handleError.
 */
package unnamed;

import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSaveKeywordModel;

public class ReplySaveCallback implements ServiceDataRequester.ModelCallback<TXWeixinSaveKeywordModel> {
  public final ReplySubscribeCallback subscribeCallback;

  public ReplySaveCallback(ReplySubscribeCallback callback) {
    this.subscribeCallback = callback;
  }

  @Override
  public void onModelResult(RequestResult rt,
                            TXWeixinSaveKeywordModel txWeixinSaveKeywordModel,
                            Object extra) {
    LoadingDialogs.dismiss();
    if (rt.code == 0) {
      // Unlike setData, there is no separate None branch here: every non-image type shows the note
      // text.
      if (subscribeCallback.reply.mediaType == TXCrmModelConst.MediaType.Image) {
        //图片
        subscribeCallback.cell.contentText.setVisibility(View.GONE);
        subscribeCallback.cell.contentImage.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(subscribeCallback.reply.url,
            subscribeCallback.cell.contentImage,
            null);
      } else {
        subscribeCallback.cell.contentText.setVisibility(View.VISIBLE);
        subscribeCallback.cell.contentImage.setVisibility(View.GONE);
        subscribeCallback.cell.contentText.setText(subscribeCallback.reply.note);
      }

      //如果是文本则直接显示
    } else {
      rt.handleError();
    }
  }
}
