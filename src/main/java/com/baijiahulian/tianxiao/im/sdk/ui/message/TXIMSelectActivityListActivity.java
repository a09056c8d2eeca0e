/*
 * Hosts a TypePartyListFragment and returns the tapped activity item to the caller as JSON.
 * onCreate reads the from-bottom flag, picks a close button or a back button for the title bar,
 * wires the fragment's click listener and then places the fragment in the container. Picking an
 * item sets RESULT_OK with the serialized item and closes the screen. launch and close pair
 * slide-up and slide-down animations when the screen is opened from the bottom.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMTypePartyModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ListItemClickListener;
import unnamed.JsonUtils;
import unnamed.TypePartyListFragment;

public class TXIMSelectActivityListActivity extends BaseTitleActivity {

    private boolean fromBottom = false; //是否从底部弹出打开
    private TypePartyListFragment listFragment;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txi_activity_select_activity_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromBottom = getIntent().getBooleanExtra("INTENT_IN_BOOL_FROM_BOTTOM", false);
        //title
        setTitleText(getString(R.string.txi_message_activity_list_title));
        if (fromBottom) {
            setRightText(R.string.tx_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        } else {
            setDefaultBackButton();
        }
        // The click listener is attached before the fragment transaction is committed.
        listFragment = TypePartyListFragment.newInstance(this);
        listFragment.setClickListener(new ListItemClickListener<TXIMTypePartyModel.DataItem>() {
            @Override
            public void onItemClick(TXIMTypePartyModel.DataItem data, View view) {
                Intent intent = new Intent();
                // The whole DataItem is serialized with JsonUtils so the caller can rebuild it
                // from the string extra.
                intent.putExtra("INTENT_OUT_STR_ACTIVITY", JsonUtils.toJson(data));
                setResult(Activity.RESULT_OK, intent);
                close();
            }
        });
        //活动列表
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, listFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void close() {
        // Finishes first, then overrides the exit transition with a slide-down, but only for a
        // bottom launch.
        finish();
        if (fromBottom) {
            overridePendingTransition(0, R.anim.tx_out_up_to_bottom);
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public static void launch(Activity activity, CampusContext campusContext,
                              int requestCode, boolean isFromBottom) {
        // Started for a result so the JSON item set in onItemClick reaches the caller under
        // requestCode.
        Intent intent = new Intent(activity, TXIMSelectActivityListActivity.class);
        intent.putExtra("INTENT_IN_BOOL_FROM_BOTTOM", isFromBottom);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
        if (isFromBottom) {
            activity.overridePendingTransition(R.anim.tx_in_bottom_to_up, 0);
        }
    }
}
