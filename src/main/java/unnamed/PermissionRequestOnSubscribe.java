/*
 * When subscribed, requests the permissions through AppPermissions and passes each grant result to
 * a PermissionResultAction. That action also receives this object, which supplies the context and
 * message resource used if access is denied.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.common.permission.AppPermissions;

import rx.Observable;
import rx.Subscriber;

public final class PermissionRequestOnSubscribe implements Observable.OnSubscribe<Boolean> {
    public final Context context;
    public final String[] permissions;
    public final int messageId;

    public PermissionRequestOnSubscribe(Context context, String[] permissions, int messageId) {
        this.context = context;
        this.permissions = permissions;
        this.messageId = messageId;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        AppPermissions.getInstance(context).request(permissions).subscribe(new PermissionResultAction(this, subscriber));
    }

}
