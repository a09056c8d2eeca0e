/*
 * Turns a binder into a BulkCursorInterface. If the binder has a local object registered under the
 * descriptor, that object is returned; otherwise the binder is wrapped in a BulkCursorProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

public abstract class BulkCursorStub extends Binder implements BulkCursorInterface {

    public static BulkCursorInterface asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if (obj == null) {
            return null;
        }
        BulkCursorInterface in =
            (BulkCursorInterface)obj.queryLocalInterface("android.content.IBulkCursor");
        if (in != null) {
            return in;
        }
        return new BulkCursorProxy(obj);
    }
}
