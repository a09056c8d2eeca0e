/*
 * Shows a share screen for one article: it displays the article URL, fetches share details for the
 * article id, and hands them to an embedded share fragment. onCreate reads the id and URL from the
 * intent and binds the views, then updateUrlText fills in the URL text and starts loadShareData.
 * The share URL that comes back is kept in baseShareUrl. refreshShareUrls rebuilds the outgoing
 * link from it with qrcode=1 or qrcode=0 when the data arrives and whenever the QR code checkbox
 * changes.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baijiahulian.common.tools.url.BJUrl;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.ErrorInfo;
import unnamed.ServiceDataRequester;
import unnamed.ShareContent;
import unnamed.ShareFragment;
import unnamed.ToastUtil;

public class TXMBatchArticleShareActivity extends BaseTitleActivity {

    /**
     * Both are filled from the intent extras in onCreate; an empty articleId stops loadShareData
     * from sending any request.
     */
    public String articleId = "";
    public String articleUrl = "";

    public ShareFragment shareFragment;
    /**
     * Null until the share-info request succeeds, and refreshShareUrls does nothing while it is
     * null.
     */
    private ShareContent shareContent;
    /**
     * The share URL as returned by the server; every checkbox change derives the outgoing URLs
     * from it, so qrcode parameters never stack up.
     */
    private String baseShareUrl = "";

    public CheckBox qrcodeCheckBox;
    public TextView urlTextView;

    /**
     * The Intent is built first, but nothing starts if either argument is empty, so the screen
     * only opens with both an id and a URL; the campus is stored in the intent too.
     */
    public static void launch(CampusContext context, String articleId, String articleUrl) {
        Intent intent = new Intent(context.getAndroidContext(), TXMBatchArticleShareActivity.class);
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        if (TextUtils.isEmpty(articleUrl)) {
            return;
        }
        intent.putExtra("intent-in-article-id", articleId);
        intent.putExtra("intent-in-article-url", articleUrl);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout whose views initViews looks up; the parameters are always reported as
        // valid.
        setContentView(R.layout.txm_activity_batcharticle_share);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setCenterTitle("分享");
        this.setDefaultBackButton();
        this.setRightTextButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        articleId = getIntent().getStringExtra("intent-in-article-id");
        articleUrl = getIntent().getStringExtra("intent-in-article-url");

        // initViews must run first: updateUrlText writes to urlTextView, and the request it starts
        // ends in refreshShareUrls, which uses the checkbox and the share fragment.
        initViews();
        updateUrlText();
    }

    public final void loadShareData() {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        DataManager.get(this).getArticleService().fetchShareInfo(this, articleId, new ServiceDataRequester.ModelCallback<TXMShareModel>() {
            @Override
            public void onModelResult(final RequestResult response, TXMShareModel model, Object requestTag) {
                // Only a zero code with a non-null model counts as success; a zero code with a
                // null model still goes to the toast branch. The link and share URLs start as the
                // raw server URL and are then rewritten by refreshShareUrls to match the checkbox.
                if (response.code == 0L && model != null) {
                    shareContent = new ShareContent();
                    shareContent.title = model.title;
                    shareContent.content = model.content;
                    shareContent.thumbImageUrl = model.imageUrl;
                    shareContent.imageUrl = model.imageUrl;
                    shareContent.shareUrl = model.shareUrl;
                    shareContent.linkUrl = model.shareUrl;
                    baseShareUrl = model.shareUrl;
                    refreshShareUrls();
                } else {
                    ToastUtil.showLegacy(TXMBatchArticleShareActivity.this, response.message);
                }
            }
        });
    }

    public final void updateUrlText() {
        urlTextView.setText(TextUtils.isEmpty(articleUrl) ? "" : articleUrl);
        loadShareData();
    }

    public final void initViews() {
        qrcodeCheckBox = (CheckBox) findViewById(R.id.cb_show_qrcode);
        urlTextView = (TextView) findViewById(R.id.et_url);

        shareFragment = ShareFragment.newInstance(this,
                getSupportFragmentManager(), R.id.txm_activity_promotion_introduce_detail_fl, null);
        shareFragment.setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onClick() {
                // do nothing
            }

            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                // Each share result is reported by toasting error.message.
                ToastUtil.showShortText(error.message);
            }
        });

        qrcodeCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshShareUrls();
            }
        });
    }

    public String withQrcodeHidden(String url) {
        String result = url;
        if (!url.startsWith("http")) {
            return result;
        }
        try {
            // 设置参数
            BJUrl bjUrl = BJUrl.parse(url);
            if (bjUrl == null) {
                result += "?qrcode=0";
            } else if (bjUrl.getParameters() == null || bjUrl.getParameters().isEmpty()) {
                result += "?qrcode=0";
            } else {
                if (!bjUrl.getParameters().containsKey("qrcode")) {
                    result = url.replace("?", "?" + "qrcode=0" + "&");
                }
            }
            return result;
        } catch (Exception exp) {
            exp.printStackTrace();
            return result;
        }
    }

    public String withQrcodeShown(String url) {
        String result = url;
        if (!url.startsWith("http")) {
            return result;
        }
        try {
            // 设置参数
            BJUrl bjUrl = BJUrl.parse(url);
            if (bjUrl == null) {
                result += "?qrcode=1";
            } else if (bjUrl.getParameters() == null || bjUrl.getParameters().isEmpty()) {
                result += "?qrcode=1";
            } else {
                if (!bjUrl.getParameters().containsKey("qrcode")) {
                    result = url.replace("?", "?" + "qrcode=1" + "&");
                }
            }
            return result;
        } catch (Exception exp) {
            exp.printStackTrace();
            return result;
        }
    }

    private void refreshShareUrls() {
        // share data has not been loaded yet
        if (shareContent == null) {
            return;
        }
        // Both URLs are rebuilt from baseShareUrl on every call, and the content is pushed to the
        // fragment again so that its next share uses the new link.
        if (qrcodeCheckBox.isChecked()) {
            shareContent.linkUrl = withQrcodeShown(baseShareUrl);
            shareContent.shareUrl = withQrcodeShown(baseShareUrl);
            shareFragment.setShareContent(shareContent);
        } else {
            shareContent.linkUrl = withQrcodeHidden(baseShareUrl);
            shareContent.shareUrl = withQrcodeHidden(baseShareUrl);
            shareFragment.setShareContent(shareContent);
        }
    }

}
