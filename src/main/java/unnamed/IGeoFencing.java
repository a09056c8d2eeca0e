/*
 * Declares a Binder interface with two one-way calls and the client side needed to reach it.
 * Stub.asInterface turns an IBinder into an IGeoFencing, and Proxy writes each call's arguments
 * into a Parcel after the interface token and sends it with transact. The order of writes here
 * must match the order in which the receiving side reads them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGeoFencing extends IInterface {

    void a(double latitude, double longitude, float radius, long expiration, String callbackAction, String callbackPackage, String tsReportUrl) throws RemoteException;

    void a(String callbackAction, String callbackPackage) throws RemoteException;

    abstract class Stub extends Binder implements IGeoFencing {

        /**
         * Returns null for a null binder, and the object itself when the binder lives in this
         * process and implements the interface. Otherwise it returns a Proxy that forwards each
         * call over IPC.
         */
        public static IGeoFencing asInterface(IBinder obj) {
            if (obj == null)
                return null;

            IInterface iInterface = obj.queryLocalInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
            if (iInterface != null && (iInterface instanceof IGeoFencing)) {
                return (IGeoFencing) iInterface;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IGeoFencing {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void a(double latitude, double longitude, float radius, long expiration, String callbackAction, String callbackPackage, String tsReportUrl) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    request.writeDouble(latitude);
                    request.writeDouble(longitude);
                    request.writeFloat(radius);
                    request.writeLong(expiration);
                    request.writeString(callbackAction);
                    request.writeString(callbackPackage);
                    request.writeString(tsReportUrl);
                    // FLAG_ONEWAY returns without waiting for the callee, so no reply parcel is
                    // passed and no result comes back; the finally block recycles the request even
                    // if transact throws.
                    remote.transact(6, request, null, IBinder.FLAG_ONEWAY);
                } finally {
                    request.recycle();
                }
            }

            @Override
            public void a(String callbackAction, String callbackPackage) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    request.writeString(callbackAction);
                    request.writeString(callbackPackage);
                    // Same token-then-arguments layout, sent with transaction code 8; the two
                    // strings must stay in this order.
                    remote.transact(8, request, null, IBinder.FLAG_ONEWAY);
                } finally {
                    request.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
