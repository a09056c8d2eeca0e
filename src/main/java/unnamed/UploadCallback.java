/*
 * Progress and result handler for one media upload. Progress is recorded in the presenter under
 * the model's file path. A result with code 0 and a non-null body stores the returned URL, plus
 * the cover URL for type 4, on the shared model and emits it. Any other result becomes an
 * Exception that carries the result's text.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXFileResultModel;

import rx.Subscriber;

public class UploadCallback implements ServiceDataRequester.ProgressCallback<TXFileResultModel> {

    public final UploadOnSubscribe owner;
    public final Subscriber subscriber;

    public UploadCallback(UploadOnSubscribe uploadOnSubscribe, Subscriber subscriber) {
        owner = uploadOnSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onProgress(long bytesWritten, long totalBytes, Object tag) {
        UploadPresenter.updateProgress(owner.presenter, owner.model.filePath, totalBytes);
    }

    @Override
    public void onModelResult(RequestResult res, TXFileResultModel obj, Object tag) {
        if (0 == res.code && obj != null) {
            owner.model.value = obj.url;
            if (owner.model.type == 4) {
                owner.model.cover = obj.coverUrl;
            }
            subscriber.onNext(owner.model);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new Exception(res.toString()));
        }
    }
}
