/*
 * Previews a page in a web view before publishing. startForResult refuses to launch without a
 * non-zero party id, a url and a title, and onCreate loads the url with an isPublishPage=1
 * parameter added. Publishing opens the success screen, posts step 0 to the repository and
 * finishes with RESULT_OK; the back key and the title back button both finish with
 * RESULT_CANCELED.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.tools.url.BJUrl;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;

public class TXMIntroducePreviewActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Extra keys shared by startForResult and onCreate.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TITLE = "title";

    public long partyId;
    public String url;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_luck_draw_preview);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra(EXTRA_URL);
        partyId = getIntent().getLongExtra(EXTRA_ID, 0);

        setTitleText(getIntent().getStringExtra(EXTRA_TITLE));
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCanceled();
            }
        });

        // The publish button gets a listener only when a url is present, so otherwise tapping it
        // does nothing.
        if (!TextUtils.isEmpty(url))
            findViewById(R.id.btn_publish).setOnClickListener(this);

        TXWebViewFragment txWebViewFragment
                = TXWebViewFragment.newInstance(TXMIntroducePreviewActivity.this, withPublishFlag(url));
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, txWebViewFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        finishCanceled();
    }

    @Override
    public void onClick(View v) {
        // Starts the success screen for the same party and url before finishing, and the caller
        // receives RESULT_OK.
        if (v.getId() == R.id.btn_publish) {
            TXMIntroducePublishSuccessActivity.start(this, partyId, url);
            DataManager.from(this).getIntroduceRepository().postStep(0);
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public static void startForResult(Activity activity, CampusContext context,
                                      int requestCode,
                                      long partyId, String url, String title) {
        // Any missing argument makes the call a no-op with no feedback to the caller.
        if (partyId == 0) return;
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(title)) return;
        Intent intent = new Intent(activity, TXMIntroducePreviewActivity.class);
        intent.putExtra(EXTRA_ID, partyId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds isPublishPage=1 to http urls that lack it: a url with no query gets "?isPublishPage=1"
     * appended, one with a query such as "?x=2" becomes "?isPublishPage=1&x=2", and one already
     * holding the key is returned unchanged. Empty input gives "" and urls not starting with
     * "http" pass through as is.
     */
    public String withPublishFlag(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (!url.startsWith("http")) return url;
        try {
            BJUrl bjUrl = BJUrl.parse(url);
            if (bjUrl == null) {
                return url + "?isPublishPage=1";
            } else if (bjUrl.getParameters() == null || bjUrl.getParameters().isEmpty()) {
                return url + "?isPublishPage=1";
            } else if (!bjUrl.getParameters().containsKey("isPublishPage")) {
                // Inserts the flag right after the "?" so the existing parameters follow it joined
                // by "&".
                return url.replace("?", "?" + "isPublishPage=1" + "&") ;
            } else {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }
}
