/*
 * Reports the outcome of sending a message (an error, a success or an upload result), each tied to
 * the message's temporary id and the caller's request code.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMSendMessageResultModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUploadResultModel;

public interface MessageSendCallback {
    void onSendMessageError(long tempId, ErrorInfo error, int requestCode);

    void onSendMessageSuccess(long tempId, TXIMSendMessageResultModel response, int requestCode);

    void onUploadResult(long tempId, String result, TXIMUploadResultModel upload, int requestCode);
}
