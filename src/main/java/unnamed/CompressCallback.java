/*
 * Success handler for an image compression. It points the owner's model at the compressed file,
 * records that file's length as the model's size, then emits the model and completes the
 * subscriber.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.io.File;

import rx.Subscriber;
import rx.functions.Action1;

public class CompressCallback implements Action1<TXImageModel> {

    public final CompressOnSubscribe owner;
    public final Subscriber subscriber;

    public CompressCallback(CompressOnSubscribe compressOnSubscribe, Subscriber subscriber) {
        owner = compressOnSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void call(TXImageModel model) {
        owner.model.filePath = model.a();
        File file = new File(owner.model.filePath);
        owner.model.size = file.length();
        subscriber.onNext(owner.model);
        subscriber.onCompleted();
    }
}
