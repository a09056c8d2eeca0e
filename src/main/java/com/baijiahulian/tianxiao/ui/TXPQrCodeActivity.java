/*
 * Shows a QR code image with a display name and an optional number line, and saves the image when
 * the user long-presses it. When a share url is passed, it also shows a share fragment filled with
 * that image and url. launch packs each value into Intent extras under fixed keys and onCreate
 * reads them back by the same keys, so the two must change together.
 */
package com.baijiahulian.tianxiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.R;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ErrorInfo;
import unnamed.ImageHelper;
import unnamed.ImageSaveUtils;
import unnamed.LoadingDialogs;
import unnamed.ShareContent;
import unnamed.ShareFragment;
import unnamed.ServiceDataRequester;
import unnamed.RequestResult;
import unnamed.ToastUtil;

public class TXPQrCodeActivity extends BaseTitleActivity {

    public CommonImageView qrCodeImage;

    public String displayName;

    /**
     * qrcodeUrl is stored as domain_url and shareContent as siteUrl; these are the keys onCreate
     * reads. The campus from the context is added to the Intent before the start.
     */
    public static void launch(CampusContext context, String qrcodeUrl, String displayName, String teacherId, String shareContent, int needToBind) {
        Intent intent = new Intent(context.getAndroidContext(), TXPQrCodeActivity.class);
        intent.putExtra("domain_url", qrcodeUrl);
        intent.putExtra("name", displayName);
        intent.putExtra("txNumber", teacherId);
        intent.putExtra("siteUrl", shareContent);
        intent.putExtra("needToBind", needToBind);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }


    @Override
    public boolean isParamsValid() {
        // The layout is set here, not in onCreate; every findViewById in onCreate needs this
        // layout in place. Returning true accepts the intent even when its extras are missing.
        setContentView(R.layout.txp_activity_qr_code);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitleWithIcon(getString(R.string.tx_person_two_dimen_bar), 0);
        setDefaultBackButton();
        final String domainUrl = getIntent().getStringExtra("domain_url");
        String siteUrl = getIntent().getStringExtra("siteUrl");
        // An empty or missing url hides the image and skips loading and the long-press handler, so
        // qrCodeImage stays null.
        if (TextUtils.isEmpty(domainUrl)) {
            findViewById(R.id.qr_code_iv_img).setVisibility(View.GONE);
        } else {
            findViewById(R.id.qr_code_iv_img).setVisibility(View.VISIBLE);
            qrCodeImage = (CommonImageView) findViewById(R.id.qr_code_iv_img);
            ImageLoader.displayImage(domainUrl, qrCodeImage, ImageHelper.createQrCodeOptions());
            qrCodeImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true marks the long press as handled.
                    TXPQrCodeActivity.startSaveQrCode(TXPQrCodeActivity.this, domainUrl);
                    return true;
                }
            });
        }
        // Read before the share block below, which formats it into the share title.
        displayName = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.qr_code_tv_name)).setText(displayName);

        final String txNumber = getIntent().getStringExtra("txNumber");
        // An empty number hides the line; otherwise the txp_qr_code_tianxiao string is a format
        // that takes the number as its one argument.
        if (StringUtils.isEmpty(txNumber)) {
            findViewById(R.id.qr_code_tv_tianxiao).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.qr_code_tv_tianxiao)).setText(
                    String.format(getString(R.string.txp_qr_code_tianxiao), txNumber));
        }

        // With no site url the share area stays hidden and no ShareFragment is added. Otherwise
        // the shared image is the QR code url itself, and the site url fills the target, share and
        // link urls.
        if (TextUtils.isEmpty(siteUrl)) {
            findViewById(R.id.qr_code_share_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.qr_code_share_layout).setVisibility(View.VISIBLE);
            ShareContent shareContent = new ShareContent();
            shareContent.content = getString(R.string.txp_qr_code_share_content);
            shareContent.imageUrl = domainUrl;
            shareContent.title = String.format(getString(R.string.txp_qr_code_share_title), displayName);
            shareContent.targetUrl = siteUrl;
            shareContent.shareUrl = siteUrl;
            shareContent.linkUrl = siteUrl;
            shareContent.targetUrl = siteUrl;
            // The fragment goes into R.id.fl_container. Its listener ignores clicks and shows the
            // share result's error message as a toast.
            ShareFragment.show(this, getSupportFragmentManager(), R.id.fl_container, shareContent).setShareListener(new ShareFragment.ShareListener() {
                @Override
                public void onClick() {

                }

                @Override
                public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                    ToastUtil.showShortText(error.message);
                }
            });
        }
    }


    /**
     * Static bridge for the long-press listener; it only forwards to saveQrCodeImage on the given
     * activity.
     */
    public static void startSaveQrCode(final TXPQrCodeActivity activity, final String domainUrl) {
        activity.saveQrCodeImage(domainUrl);
    }

    /**
     * 保存二维码图片
     */
    public final void saveQrCodeImage(String imageUrl) {
        // The loading dialog shown here is dismissed by the save callback, which toasts success on
        // code 0 and failure on any other code.
        LoadingDialogs.show(this);
        ImageSaveUtils.saveImage(this, imageUrl, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                // Once the screen is inactive, every UI step is skipped, including dismissing the
                // dialog.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (0 == response.code) {
                    ToastUtil.showShortText(TXPQrCodeActivity.this, getString(R.string.tx_save_success));
                } else {
                    ToastUtil.showShortText(TXPQrCodeActivity.this, getString(R.string.tx_save_failed));
                }
            }
        });
    }

}
