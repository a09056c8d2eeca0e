/*
 * Observable source that compresses one rich-text image model when subscribed. It copies the
 * model's path, width and height into a new TXImageModel through D, K and F, then compresses it
 * with the application context. CompressCallback updates and emits the same model. Failures are
 * logged and passed to the subscriber's onError.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class CompressOnSubscribe implements Observable.OnSubscribe<TXRichTextLocalModel> {

    /**
     * Shared with CompressCallback, which writes the new path and size into it.
     */
    public final TXRichTextLocalModel model;

    public CompressOnSubscribe(UploadPresenter uploadPresenter, TXRichTextLocalModel model) {
        this.model = model;
    }

    @Override
    public void call(final Subscriber<? super TXRichTextLocalModel> subscriber) {
        TXImageModel userCourseModel = new TXImageModel();
        userCourseModel.D(model.filePath);
        userCourseModel.K(model.width);
        userCourseModel.F(model.height);

        ImageCompressor.compressForHighQuality(AppContextHolder.getInstance().getContext(), userCourseModel).subscribe(
                new CompressCallback(this, subscriber), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logDebug(UploadPresenter.getTag(), "compressImage onError");
                        subscriber.onError(throwable);
                    }
                });

    }
}
