/*
 * Shows a QR code for a domain url with a name beside it and saves that view as an image. The code
 * is loaded only on the first global layout of its ImageView, and the listener removes itself on
 * that call so loading happens once. The download button renders the container layout into a
 * bitmap and saves it under the share name, and the callback toasts success or failure.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ImageSaveUtils;
import unnamed.LoadingDialogs;
import unnamed.QrCodeLoader;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * 推荐好友二维码
 */

public class TXMIntroduceQrCodeActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Name from the intent, shown on screen and passed to saveBitmap as the image name.
     */
    public String shareName;

    /**
     * Packs the domain url, the name and the head image (under "icon") into the intent along with
     * campus info.
     */
    public static void start(CampusContext activity, String domainUrl, String shareName, String shareHead) {
        Intent intent = new Intent(activity.getAndroidContext(), TXMIntroduceQrCodeActivity.class);
        intent.putExtra("domain_url", domainUrl);
        intent.putExtra("name", shareName);
        intent.putExtra("icon", shareHead);
        CampusUtils.putCampusToIntent(intent, activity);
        activity.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_introduce_qrcode);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("二维码");
        setDefaultBackButton();

        final String domainUrl = getIntent().getStringExtra("domain_url");
        shareName = getIntent().getStringExtra("name");

        ((TextView) findViewById(R.id.txm_activity_party_qrcode_name_tv)).setText(shareName);

        findViewById(R.id.txm_activity_party_download_bt).setOnClickListener(this);
        final ImageView qrCodeImage = (ImageView) findViewById(R.id.txm_activity_party_qrcode_iv);

        // Waiting for a global layout makes the load run after the view has been measured and laid
        // out; isAlive is checked because adding a listener to a dead observer throws.
        ViewTreeObserver viewTreeObserver = qrCodeImage.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The removal method was renamed in API 16, so older devices use the old name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        qrCodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        qrCodeImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // The view is looked up again rather than reusing qrCodeImage; both refer to
                    // the same id.
                    QrCodeLoader.load(domainUrl, (ImageView) findViewById(R.id.txm_activity_party_qrcode_iv));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txm_activity_party_download_bt) {
            saveQrCode();
        }
    }

    public final void saveQrCode() {
        View view = findViewById(R.id.txm_activity_party_qrcode_ll);
        // Needs the container to be laid out: createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the container and its children onto the bitmap, so what is saved is the rendered
        // view rather than the loaded code alone.
        view.draw(canvas);
        LoadingDialogs.show(this);
        ImageSaveUtils.saveBitmap(this, bitmap, shareName, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object extraData) {
                // Drops the result if the screen is no longer active; otherwise closes the dialog
                // and toasts success only for code 0.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (0 == response.code) {
                    ToastUtil.showShortText(TXMIntroduceQrCodeActivity.this, getString(R.string.tx_save_success));
                } else {
                    ToastUtil.showShortText(TXMIntroduceQrCodeActivity.this, getString(R.string.tx_save_failed));
                }
            }

        });
    }
}
