/*
 * Shows a QR code for a vote url together with its name, and saves a snapshot of both as an image.
 * startQrCode passes the url, name and cover to the activity without checking them. onCreate fills
 * in the name text and waits for the first global layout before loading the QR code into the image
 * view. The download button draws the qrcode container view into a bitmap and hands it to
 * ImageSaveUtils under qrCodeName. A toast then reports whether the save succeeded or failed.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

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

import unnamed.LoadingDialogs;
import unnamed.ToastUtil;
import unnamed.ServiceDataRequester;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.QrCodeLoader;
import unnamed.RequestResult;
import unnamed.ImageSaveUtils;

public class TXMVoteQrCodeActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Used both as the caption on screen and as the name the saved image is stored under.
     */
    public String qrCodeName;

    /**
     * Stores cover under "icon", but this activity never reads that extra back.
     */
    public static void startQrCode(CampusContext context, String url, String name, String cover) {
        Intent intent = new Intent(context.getAndroidContext(), TXMVoteQrCodeActivity.class);
        intent.putExtra("domain_url", url);
        intent.putExtra("name", name);
        intent.putExtra("icon", cover);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_vote_qrcode);
        // Returns true here, whereas the other vote screens return false after setting their
        // layout.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("二维码");
        setDefaultBackButton();

        final String domainUrl = getIntent().getStringExtra("domain_url");
        qrCodeName = getIntent().getStringExtra("name");
        ((TextView)findViewById(R.id.txm_activity_party_qrcode_name_tv)).setText(qrCodeName);

        findViewById(R.id.txm_activity_party_download_bt).setOnClickListener(this);

        final ImageView imageView = (ImageView)findViewById(R.id.txm_activity_party_qrcode_iv);
        // Defers loading until layout has run, so the image view has been measured when the QR
        // code is generated into it.
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN) onward;
                    // older versions use the deprecated removeGlobalOnLayoutListener. Removing the
                    // listener makes the load run just once.
                    int apiVersion = Build.VERSION.SDK_INT;
                    if (apiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                        imageView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        imageView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    }

                    QrCodeLoader.loadQrCode(domainUrl, (ImageView)findViewById(R.id.txm_activity_party_qrcode_iv));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txm_activity_party_download_bt) {
            saveQrCodeImage();
        }
    }

    public final void saveQrCodeImage() {
        // Snapshots the container rather than the image view alone, so the saved picture includes
        // the name text. The container must already be laid out, because Bitmap.createBitmap
        // throws when the width or height is 0.
        View screenView = findViewById(R.id.txm_activity_party_qrcode_ll);
        // get root view simple screen shot
        Bitmap shot = Bitmap.createBitmap(screenView.getWidth(),
                screenView.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个Bitmap
        Canvas canvas = new Canvas(shot); // 创建一个Canvas
        screenView.draw(canvas);// 把当前View下所有内容画入canvas中,这时已经画入shot中.

        LoadingDialogs.show(this);
        ImageSaveUtils.saveBitmap(this, shot, qrCodeName, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                // A response code of 0 means the bitmap was saved; any other code shows the
                // failure toast.
                if ((0 == response.code)) {
                    ToastUtil.showShortText(TXMVoteQrCodeActivity.this, getString(R.string.tx_save_success));
                } else {
                    ToastUtil.showShortText(TXMVoteQrCodeActivity.this, getString(R.string.tx_save_failed));
                }
            }
        });
    }
}
