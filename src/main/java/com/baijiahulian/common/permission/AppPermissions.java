/*
 * Answers a runtime permission request as an Observable. request returns a value at once when
 * nothing needs asking or no activity is at hand. Otherwise it finds or adds the RequestFragment
 * under TAG in the activity's FragmentManager and has that fragment call requestPermissions. The
 * fragment's onRequestPermissionsResult then pushes one value into the subject that request
 * returned, and completes it.
 */
package com.baijiahulian.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable that emits once: true when all the permissions are
 * granted. Missing ones are asked for through a headless fragment of the activity.
 */
public class AppPermissions {

    private static final String TAG = "AppPermissions";

    private final Context context;

    private AppPermissions(Context context) {
        this.context = context;
    }

    public static AppPermissions getInstance(Context context) {
        return new AppPermissions(context);
    }

    /**
     * True only if every permission is granted; an empty list gives true.
     */
    public boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public Observable<Boolean> request(String... permissions) {
        // Below Android M, permissions are granted at install and cannot be asked for at runtime,
        // so the current state is returned as it is.
        if (isGranted(permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(isGranted(permissions));
        }
        // The fragment needs an Activity, so any other Context gets false without asking.
        if (!(context instanceof Activity)) {
            return Observable.just(false);
        }
        FragmentManager fm = ((Activity) context).getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before requestPermissions is called on
            // it.
            fm.executePendingTransactions();
        }
        return fragment.request(permissions);
    }

    public static class RequestFragment extends Fragment {

        private PublishSubject<Boolean> subject;

        public Observable<Boolean> request(String[] permissions) {
            // Each call makes a new subject, and a result goes to the subject of the latest
            // request.
            subject = PublishSubject.create();
            requestPermissions(permissions, 42);
            return subject.take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied;
            // otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (subject != null) {
                subject.onNext(granted);
                subject.onCompleted();
            }
        }
    }
}
