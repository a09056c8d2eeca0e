package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

/**
 * Dialog fragment that acts as a campus context: the campus comes from the arguments, where
 * newInstance puts it with CampusUtils.putCampusToBundle.
 */
public abstract class BaseDialogFragment extends DialogFragment implements CampusContext {
    public long mCampusId = -1L;
    public String mCampusName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readCampus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readCampus();
    }

    public void readCampus() {
        if (getArguments() != null) {
            mCampusId = CampusUtils.getCampusIdFromBundle(getArguments());
            mCampusName = CampusUtils.getCampusNameFromBundle(getArguments());
        }
    }

    @Override
    public Context getAndroidContext() {
        return getContext();
    }

    @Override
    public long getCampusId() {
        return mCampusId;
    }

    @Override
    public String getCampusName() {
        return mCampusName;
    }

    public CampusContext getTxContext() {
        return this;
    }

    public boolean isActive() {
        return isAdded();
    }
}
