/*
 * Handles a permission grant result for the subscriber of PermissionRequestOnSubscribe. When
 * access is granted, it emits true and completes. When denied, it emits nothing itself and hands
 * the subscriber and resolved message text to PermissionRequester.showRationale.
 */
package unnamed;

import rx.Subscriber;
import rx.functions.Action1;

public class PermissionResultAction implements Action1<Boolean> {
    public final PermissionRequestOnSubscribe outer;
    public final Subscriber subscriber;

    public PermissionResultAction(PermissionRequestOnSubscribe outer, Subscriber subscriber) {
        this.outer = outer;
        this.subscriber = subscriber;
    }

    @Override
    public void call(Boolean granted) {
        if (!granted) {
            PermissionRequester.showRationale(outer.context, outer.context.getString(outer.messageId), subscriber);
        } else {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }
}
