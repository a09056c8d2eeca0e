/*
 * Shows the screen that follows a successful vote publish, with a share panel limited to WeChat
 * and friend circle. startPublishSuccess checks the id and url and starts the activity as a plain
 * launch that returns no result. onCreate attaches an empty ShareFragment right away, then
 * requests share info for the vote id while a loading dialog is shown. Only a response with code 0
 * fills the fragment's share content. Any other code shows the server message instead, so the
 * panel stays without content.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import java.util.ArrayList;

import unnamed.LoadingDialogs;
import unnamed.ToastUtil;
import unnamed.ServiceDataRequester;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.ShareFragment;
import unnamed.DataManager;
import unnamed.ShareContent;
import unnamed.RequestResult;
import unnamed.ErrorInfo;

public class TXMVotePublishSuccessActivity extends BaseTitleActivity{

    /**
     * Returns silently for a zero id or an empty url. The url is stored in the intent, but
     * onCreate never reads it back.
     */
    public static void startPublishSuccess(CampusContext context, long id, String shareUrl) {
        if (id == 0L) {
            return;
        }
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        Intent intent = new Intent(context.getAndroidContext(), TXMVotePublishSuccessActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", shareUrl);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout that holds share_container, the view the ShareFragment is placed into
        // below.
        setContentView(R.layout.txm_activity_vote_publish_success);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.txm_publish_success));
        setDefaultBackButton();

        // Only these two platforms are offered in the share panel.
        ArrayList<TXSharePlatform> supportPlatform = new ArrayList<>();
        supportPlatform.add(TXSharePlatform.WECHAT);
        supportPlatform.add(TXSharePlatform.FRIEND_CIRCLE);
        // Created with null share content, because the content only arrives later from the
        // requestShareInfo callback.
        final ShareFragment shareFragment = ShareFragment.newInstance(this, getSupportFragmentManager(), R.id.share_container, null, supportPlatform);
        shareFragment.setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo errorInfo) {
                // Every share result is shown as a toast of errorInfo.message, whatever the
                // platform.
                ToastUtil.showShortText(errorInfo.message);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.share_container, shareFragment)
                .commitAllowingStateLoss();

        long id = getIntent().getLongExtra("id", 0);
        // The dialog is dismissed in the callback, but only while the activity is still active.
        LoadingDialogs.showWithText(this, getString(R.string.tx_loading));
        DataManager.getInstance(this).getVoteService().requestShareInfo(this, id, new ServiceDataRequester.ModelCallback<TXMShareModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMShareModel data, Object tag) {
                // Exits before touching any views or dialogs once the activity is no longer
                // active.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (response.code == 0L) {
                    ShareContent content = new ShareContent();
                    content.title = data.title;
                    content.content = data.content;
                    content.imageUrl = data.imageUrl;
                    // Reuses the full image url as the thumbnail, and the target url is set to the
                    // same value as the share url.
                    content.thumbImageUrl = data.imageUrl;
                    content.url = data.shareUrl;
                    content.targetUrl = content.url;
                    shareFragment.setShareContent(content);
                } else {
                    ToastUtil.showLegacy(TXMVotePublishSuccessActivity.this, response.message);
                }
            }
        });
    }
}
