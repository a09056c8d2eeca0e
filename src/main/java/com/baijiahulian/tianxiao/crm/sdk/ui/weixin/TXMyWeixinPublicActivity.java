/*
 * Shows the campus's bound WeChat public account. On creation it fetches the bind info through the
 * MenuManager from getStudentManager, fills the name, account, logo and QR views, and keeps the QR
 * code URL so the save button can download that image to the gallery. A loading dialog covers the
 * fetch. An error code, or a reply without info, closes the screen. Every callback first checks
 * isActive, so a reply that arrives after the activity has gone touches no views.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinBindInfoModel;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.ImageHelper;
import unnamed.ImageSaveUtils;
import unnamed.LoadingDialogs;
import unnamed.MenuManager;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXMyWeixinPublicActivity extends BaseTitleActivity implements View.OnClickListener {

    public CommonImageView logoView;

    public TextView nameView;

    public TextView weixinView;

    public TextView phoneView;

    public CommonImageView qrView;

    public View saveView;

    public MenuManager weixinService;

    /**
     * Written by showBindInfo and read by onClick when save is tapped; it is null until the bind
     * info has arrived.
     */
    public String qrCodeUrl;

    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXMyWeixinPublicActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * The layout is set here rather than in onCreate, and true is returned with no checks on the
     * intent. The findViewById calls in onCreate rely on this content view already being set when
     * super.onCreate returns.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_my_weixin_public);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener. Save passes the stored QR URL to saveQrCode. Unbind
        // opens a confirm dialog whose confirm action only dismisses the dialog.
        if (v.getId() == R.id.tx_activity_my_weixin_public_tv_save) {
            saveQrCode(qrCodeUrl);
        } else if (v.getId() == R.id.tx_activity_my_weixin_public_tv_unbind) {
            ConfirmDialog.show(this, getString(R.string.my_weixin_public_unbind_alert_title), getString(R.string.my_weixin_public_unbind_alert),
                    getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.my_weixin_public_title));
        logoView = (CommonImageView) findViewById(R.id.tx_activity_my_weixin_public_iv_logo);
        nameView = (TextView) findViewById(R.id.tx_activity_my_weixin_public_tv_name);
        weixinView = (TextView) findViewById(R.id.tx_activity_my_weixin_public_tv_weixin);
        phoneView = (TextView) findViewById(R.id.tx_activity_my_weixin_public_tv_phone);
        qrView = (CommonImageView) findViewById(R.id.tx_activity_my_weixin_public_iv_qr);
        saveView = findViewById(R.id.tx_activity_my_weixin_public_tv_save);
        saveView.setOnClickListener(this);
        findViewById(R.id.tx_activity_my_weixin_public_tv_unbind).setOnClickListener(this);

        // The loading dialog stays up until the callback runs while the activity is still active,
        // because the dismiss sits after the isActive guard.
        weixinService = PresenterFactory.getInstance(this).getStudentManager();
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        weixinService.getBindInfo(this, new ServiceDataRequester.ModelCallback<TXWeixinBindInfoModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWeixinBindInfoModel model, Object extra) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                // Only code 0 with a non-null info reaches showBindInfo. Code 0 with null info
                // finishes quietly. Any other code reports the error through showError and then
                // finishes.
                if (response.code == 0L) {
                    if (model.info == null) {
                        finish();
                    } else {
                        showBindInfo(model);
                    }
                } else {
                    response.showError();
                    finish();
                }
            }
        }, null);
    }

    /**
     * Requires model.info to be non-null, which the callback checks before calling. The logo shows
     * the WeChat placeholder both when its URL is empty and when loading fails. The phone line is
     * cleared rather than filled. TextUtils.isEmpty treats null and "" alike, so either kind of QR
     * URL hides the save button.
     */
    public final void showBindInfo(TXWeixinBindInfoModel model) {
        qrCodeUrl = model.info.qrcodeUrl;
        nameView.setText(model.info.nickName);
        weixinView.setText(model.info.userName);
        phoneView.setText("");
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.drawable.tx_ic_wechat_placeholder);
        builder.setImageOnFail(R.drawable.tx_ic_wechat_placeholder);
        ImageLoader.displayImage(model.info.headImg, logoView, builder.build());
        ImageLoader.displayImage(model.info.qrcodeUrl, qrView, ImageHelper.createPlaceholderOptions());
        if (TextUtils.isEmpty(model.info.qrcodeUrl)) {
            saveView.setVisibility(View.GONE);
        } else {
            saveView.setVisibility(View.VISIBLE);
        }
    }

    public final void saveQrCode(String qrUrl) {
        // The default loading dialog blocks the screen until ImageSaveUtils calls back, and it is
        // dismissed there only while the activity is still active.
        LoadingDialogs.showDefault(this);
        // The picture is downloaded into the gallery; the result toast only reports the response
        // code, and the saved file is not used.
        ImageSaveUtils.saveUrlToGallery(this, qrUrl, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (0 == response.code) {
                    ToastUtil.showShortText(TXMyWeixinPublicActivity.this, getString(R.string.my_weixin_public_save_success));
                } else {
                    ToastUtil.showShortText(TXMyWeixinPublicActivity.this, getString(R.string.my_weixin_public_save_failed));
                }
            }
        });
    }
}
