/*
 * Static helpers pair a tip string resource with one or more Android permissions and wrap them in
 * an Observable whose OnSubscribe, PermissionRequestOnSubscribe, receives the context, permissions
 * and tip. The named helpers only choose that pair, and the storage ones drop
 * READ_EXTERNAL_STORAGE below API 16. isPermissionGranted checks without asking, while
 * showRationale and showPermissionDialog end a subscriber's stream through an alert dialog that
 * can also open this app's settings page.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiahulian.tianxiao.base.R;

import rx.Observable;
import rx.Subscriber;

/**
 * Wraps permission requests in Observables that emit one Boolean and then complete.
 */
public class PermissionRequester {

    /**
     * Observable.create runs the OnSubscribe for every subscriber, so subscribing twice asks
     * twice, and nothing is asked before a subscription.
     */
    public static Observable<Boolean> requestPermissions(Context context, int resId, String... permissions) {
        return Observable.create(new PermissionRequestOnSubscribe(context, permissions, resId));
    }

    /**
     * The permissions the app needs to start: storage.
     */
    public static Observable<Boolean> requestPermissions(Context context) {
        return requestStorage(context);
    }

    /**
     * Asked for at start after the basic ones: the phone state, for the device id.
     */
    public static Observable<Boolean> requestMorePermissions(Context context) {
        return requestPhoneState(context);
    }

    /**
     * Camera and storage go in one request under the camera tip.
     */
    public static Observable<Boolean> requestCameraAndStorage(Context context) {
        // READ_EXTERNAL_STORAGE exists only from API 16 (JELLY_BEAN), so older devices request
        // write access alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return requestPermissions(context, R.string.tx_permission_camera_tip, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            return requestPermissions(context, R.string.tx_permission_camera_tip, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static Observable<Boolean> requestStorage(Context context) {
        // Same API 16 split as requestCameraAndStorage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return requestPermissions(context, R.string.tx_permission_storage_tip, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            return requestPermissions(context, R.string.tx_permission_storage_tip, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Each single-permission helper differs only in its tip resource and permission.
     */
    public static Observable<Boolean> requestRecordAudio(Context context) {
        return requestPermissions(context, R.string.tx_permission_record_audio_tip, Manifest.permission.RECORD_AUDIO);
    }

    public static Observable<Boolean> requestPhoneState(Context context) {
        return requestPermissions(context, R.string.tx_permission_photo_status_tip, Manifest.permission.READ_PHONE_STATE);
    }

    public static Observable<Boolean> requestCamera(Context context) {
        return requestPermissions(context, R.string.tx_permission_camera_tip, Manifest.permission.CAMERA);
    }

    public static Observable<Boolean> requestLocation(Context context) {
        // Fine and coarse location are asked for together, and one Boolean answers for the pair.
        return requestPermissions(context, R.string.tx_permission_location_tip, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    public static Observable<Boolean> requestContacts(Context context) {
        return requestPermissions(context, R.string.tx_permission_contacts_tip, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Checks the current grant state without prompting the user.
     */
    public static boolean isPermissionGranted(Context context, String... permissions) {
        // Delegates to AppPermissions with the whole set of permissions in one call.
        return AppPermissions.getInstance(context).isGranted(permissions);
    }

    /**
     * Takes a raw Subscriber and hands it to showPermissionDialog, which emits Booleans into it.
     */
    public static void showRationale(final Context context, String permissionTip,
                                     final Subscriber subscriber) {
        showPermissionDialog(context, permissionTip, subscriber);
    }

    public static void showPermissionDialog(final Context context, String permissionTip,
                                            final Subscriber<? super Boolean> subscriber) {
        // Every way out of this dialog emits false and completes. Only a grant is reported as
        // true.
        new AlertDialog.Builder(context)
                .setTitle(R.string.tx_permission_request)
                .setMessage(permissionTip)
                .setCancelable(true)
                .setNegativeButton(R.string.tx_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                }).setPositiveButton(R.string.tx_goto_setting, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // False is emitted even when going to settings, because the outcome there is not
                // observed.
                subscriber.onNext(false);
                subscriber.onCompleted();
                // Opens this app's system details page, where the user can grant the permission.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                // Settings opens after the subscriber has completed, so a grant made there reaches
                // no subscriber of this stream.
                context.startActivity(intent);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                subscriber.onNext(false);
                subscriber.onCompleted();
            }
        }).show();
    }
}
