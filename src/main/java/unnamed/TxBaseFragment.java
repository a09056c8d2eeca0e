/*
 * Base fragment that acts as a campus context. The campus id and name come from the arguments in
 * onActivityCreated and can be replaced with updateTxContext. Each resume and pause is reported as
 * a page start and end to the analytics agent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class TxBaseFragment extends Fragment implements CampusContext
{
    /**
     * Uses this base class's name, so every subclass reports under the same page name.
     */
    public static final String TAG;
    public long mCampusId;
    public String mCampusName;
    
    static {
        TAG = TxBaseFragment.class.getSimpleName();
    }
    
    public TxBaseFragment() {
        // -1 stands for no campus until the arguments are read.
        this.mCampusId = -1L;
    }
    
    @Override
    public Context getAndroidContext() {
        return this.getContext();
    }
    
    @Override
    public long getCampusId() {
        return this.mCampusId;
    }
    
    @Override
    public String getCampusName() {
        return this.mCampusName;
    }
    
    public CampusContext getTxContext() {
        return this;
    }
    
    public boolean isActive() {
        return this.isAdded();
    }
    
    public boolean onBackPressed() {
        return false;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument hook runs after the framework's onCreate.
        onCreate();
    }

    /** Runs from onCreate(Bundle), for subclasses that need no saved state. */
    public void onCreate() {
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Overwrites any values set earlier by updateTxContext.
        this.mCampusId = CampusUtils.getCampusIdFromBundle(this.getArguments());
        this.mCampusName = CampusUtils.getCampusNameFromBundle(this.getArguments());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        // Page end is reported before super.onPause, and page start after super.onResume.
        MobclickAgent.onPageEnd(TxBaseFragment.TAG);
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TxBaseFragment.TAG);
    }
    
    public void updateTxContext(final long mCampusId, final String mCampusName) {
        this.mCampusId = mCampusId;
        this.mCampusName = mCampusName;
    }
}
