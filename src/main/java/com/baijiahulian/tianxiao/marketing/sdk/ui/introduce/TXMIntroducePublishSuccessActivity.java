/*
 * Shows a publish-success screen with a share panel. start launches it only with a non-zero id and
 * a non-empty url. onCreate attaches a ShareFragment, shows a loading dialog and fetches share
 * info for the id; on code 0 it copies title, content, image and share url into a ShareContent
 * handed to the fragment, and any other code shows the server message instead.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.ErrorInfo;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ShareContent;
import unnamed.ShareFragment;
import unnamed.ToastUtil;

public class TXMIntroducePublishSuccessActivity extends BaseTitleActivity {

    /**
     * The url is checked and stored, but onCreate reads only the id.
     */
    public static void start(CampusContext activity, long id, String url) {
        if (id == 0) return;
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(activity.getAndroidContext(), TXMIntroducePublishSuccessActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        CampusUtils.putCampusToIntent(intent, activity);
        activity.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_introduce_publish_success);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txm_publish_success));
        setDefaultBackButton();

        final ShareFragment shareFragment =
                ShareFragment.newInstance(this, getSupportFragmentManager(), R.id.share_container, null);
        // Every share result is reported by toasting error.message; the click callback does
        // nothing.
        shareFragment.setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                ToastUtil.showShortText(error.message);
            }

            @Override
            public void onClick() {

            }
        });

        // 0 when the extra is missing; start never launches with 0.
        long id = getIntent().getLongExtra("id", 0);

        LoadingDialogs.show(this, getString(R.string.tx_loading));
        DataManager.from(this).getIntroduceRepository().fetchShareInfo(this, id, new ServiceDataRequester.ModelCallback<TXMShareModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMShareModel model, Object obj) {
                // Results that arrive once the screen is no longer active are dropped before the
                // dialog or the fragment is touched.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.title = model.title;
                    shareContent.content = model.content;
                    // imageUrl fills both the thumbnail and the full image, and shareUrl fills
                    // both url fields.
                    shareContent.thumbUrl = model.imageUrl;
                    shareContent.imageUrl = model.imageUrl;
                    shareContent.url = model.shareUrl;
                    shareContent.shareUrl = model.shareUrl;
                    shareFragment.share(shareContent);
                } else {
                    ToastUtil.showLegacy(TXMIntroducePublishSuccessActivity.this, response.message);
                }
            }
        });

    }
}
