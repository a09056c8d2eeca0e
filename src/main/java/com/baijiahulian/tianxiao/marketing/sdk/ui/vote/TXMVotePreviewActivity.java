/*
 * Shows a vote page in an embedded web view before publishing, and lets the user publish it or
 * back out. startPreview checks the id, url and title and launches the screen for a result.
 * onCreate reads those values back from the intent, sets the title and loads the url after
 * buildPreviewUrl has added an isPublishPage=1 query flag. Publishing opens the success screen
 * with the unflagged url, posts step 0 to the vote repository and returns RESULT_OK. The title-bar
 * back button and system back both return RESULT_CANCELED.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.tools.url.BJUrl;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.TxBaseFragment;
import unnamed.DataManager;

public class TXMVotePreviewActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Raw url from the intent. The web view shows the flagged copy, but publishing passes this
     * unflagged value on.
     */
    public String url;
    public long id;

    /**
     * A zero id, an empty url or an empty title makes the call return without starting anything,
     * so the caller gets no activity result at all.
     */
    public static void startPreview(TxBaseFragment fragment, CampusContext context, int requestCode, long id, String url, String title) {
        if (id == 0L) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TXMVotePreviewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        CampusUtils.putCampusToIntent(intent, context);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the preview layout that onCreate later searches for btn_publish and
        // fragment_container.
        setContentView(R.layout.txm_activity_luck_draw_preview);
        return false;
    }

    @Override
    public void onBackPressed() {
        cancelPreview();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        // Falls back to 0 if the extra is missing; startPreview never sends 0.
        id = getIntent().getLongExtra("id", 0);

        setTitleText(getIntent().getStringExtra("title"));
        // Routes the title-bar back button to the same cancel path as system back.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelPreview();
            }
        });

        findViewById(R.id.btn_publish).setOnClickListener(this);

        TXWebViewFragment fragment = TXWebViewFragment.newInstance(this, buildPreviewUrl(url));
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_publish) {
            // Starts the success screen before this activity finishes, using the raw url rather
            // than the preview one.
            TXMVotePublishSuccessActivity.startPublishSuccess(this, id, url);
            DataManager.getInstance(this).getVoteRepository().postStep(0);
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void cancelPreview() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Empty input yields an empty string, and a url that does not start with "http" is returned
     * unchanged.
     */
    public String buildPreviewUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!url.startsWith("http")) {
            return url;
        }

        String newUrl = url;
        try {
            BJUrl bjUrl = BJUrl.parse(url);
            if (bjUrl == null) {
                //is null
                newUrl = url + "?isPublishPage=1";
            } else if (bjUrl.getParameters() == null || bjUrl.getParameters().isEmpty()) {
                //no params
                newUrl = url + "?isPublishPage=1";
            } else if (!bjUrl.getParameters().containsKey("isPublishPage")) {
                //not have isPublishPage
                newUrl = url.replace("?", "?" + "isPublishPage=1" + "&");
            }
        } catch (Exception e) {
            // If parsing throws, newUrl still holds the original url, so that url is returned.
            e.printStackTrace();
        }
        return newUrl;
    }
}
