/*
 * Shows a guide web page inside a fragment, records in the cache that the guide was shown, and
 * replaces itself with the live room home when the start button is tapped. start() builds the
 * intent that carries the page URL and the campus context. onCreate reads that URL back and hosts
 * the page. The layout and binding are set up in isParamsValid, which must run before onCreate
 * touches the binding.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.welive.sdk.R;

import com.baijiahulian.tianxiao.welive.sdk.ui.room.TXWLRoomHomeActivity;
import unnamed.BaseTitleActivity;
import unnamed.CacheManager;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TitleFragmentBindingBase;
import android.databinding.DataBindingUtil;

public class TXWLGuideActivity extends BaseTitleActivity implements View.OnClickListener{
    /**
     * Assigned in isParamsValid; onCreate dereferences it, so it is null until that method has
     * run.
     */
    public TitleFragmentBindingBase binding;

    public static void start(CampusContext context, String url) {
        // A null or empty URL starts nothing, so the activity never opens without a page to load.
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context.getAndroidContext(), TXWLGuideActivity.class);
        intent.putExtra("intent.url", url);
        // The campus context travels inside the intent so the new activity runs under the same
        // campus.
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txwl_acitivty_guide);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_welive));
        setDefaultBackButton();

        binding.startButton.setOnClickListener(this);

        // Reads back the "intent.url" extra that start() wrote.
        TXWebViewFragment fragment = TXWebViewFragment.newInstance(this, getIntent().getStringExtra("intent.url"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
        CacheManager cacheManager = CacheManager.getInstance();
        getTxContext();
        // Written on every creation of this screen, so the flag reads true once the guide has been
        // opened at least once.
        cacheManager.forContext(this)
                .putBoolean("txwl.cache.key.guide.shown", true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_start) {
            // The guide is done: the live room home opens in its place.
            TXWLRoomHomeActivity.start(this);
            finish();
        }
    }
}
