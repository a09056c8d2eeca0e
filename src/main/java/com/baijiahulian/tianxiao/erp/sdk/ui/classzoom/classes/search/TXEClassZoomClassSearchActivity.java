/*
 * Opens a class search screen and builds its result list from two intent extras. start packs a
 * share flag, a homework model and the campus into an Intent and launches this class.
 * createListFragment later reads the same two keys back to build the list fragment. In share mode
 * the screen closes itself on a LongHolder event, or on a ZoomDraftState event whose status is 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.search;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassZoomFragment;
import unnamed.LongHolder;
import unnamed.ZoomDraftState;

public class TXEClassZoomClassSearchActivity extends BaseSearchFragment {
    /**
     * Set only in createListFragment, so it stays false until that method runs and the event
     * handlers ignore events before then.
     */
    public boolean isShare;

    public static void start(CampusContext context, boolean isShare, TXEClassZoomHomeworkModel model) {
        Intent intent = new Intent(context.getAndroidContext(), TXEClassZoomClassSearchActivity.class);
        intent.putExtra("intent.boolean.is.share", isShare);
        intent.putExtra("intent.item.homework.model", model);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        TXEClassZoomHomeworkModel shareHomeworkModel = (TXEClassZoomHomeworkModel) getIntent().getSerializableExtra("intent.item.homework.model");
        // Defaults to false when the extra is missing, which keeps the screen open on all events.
        isShare = getIntent().getBooleanExtra("intent.boolean.is.share", false);
        return ClassZoomFragment.newInstance(isShare,shareHomeworkModel,this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each activity result on to the list fragment as well; skipped while no fragment
        // has been created.
        if (contentFragment != null) contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageTitle() {
        return "txe.cache.class.zoom.class.search.list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchHint(getString(R.string.txe_enroll_choose_course_search_hint));
    }

    public void onEventMainThread(LongHolder longHolder) {
        if (isShare && longHolder != null) {
            finish();
        }
    }

    public void onEventMainThread(ZoomDraftState longHolder) {
        if (isShare && longHolder != null) {
            // Only status 0 closes the screen; any other draft status leaves it open.
            if(longHolder.status == 0) {
                finish();
            }
        }
    }
}
