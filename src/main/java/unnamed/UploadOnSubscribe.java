/*
 * Observable source that starts one media upload per subscription, using the presenter's uploader
 * and lock, with UploadCallback delivering progress and the result.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import rx.Observable;
import rx.Subscriber;

public class UploadOnSubscribe implements Observable.OnSubscribe<TXRichTextLocalModel> {

    public final UploadPresenter presenter;
    public final TXRichTextLocalModel model;

    public UploadOnSubscribe(UploadPresenter uploadPresenter, TXRichTextLocalModel model) {
        presenter = uploadPresenter;
        this.model = model;
    }

    @Override
    public void call(final Subscriber<? super TXRichTextLocalModel> subscriber) {

        RequestHandle requestHandle = UploadPresenter.getUploader(presenter).uploadMedia(presenter.lock, 1,
                model.getMediaModel(),
                new UploadCallback(this, subscriber), null);
        // The handle is queued so that cancelUpload, destroy, a failed publish or a new
        // startUploads can cancel it. After destroy the queue is null and the handle is not kept.
        if (requestHandle != null && UploadPresenter.getPendingTasks(presenter) != null) {
            UploadPresenter.getPendingTasks(presenter).add(requestHandle);
        }
    }
}
