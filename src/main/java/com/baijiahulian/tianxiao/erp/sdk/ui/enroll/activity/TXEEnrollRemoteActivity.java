/*
 * Remote payment screen: it requests a payment link for one purchase and renders it as a QR code.
 * It then saves a capture of the share area as a PNG file and offers sharing through WeChat, image
 * save or copy. onCreate reads the purchase id and student name from the Intent, sets up the views
 * and share sheet, raises screen brightness after 400 ms and requests the link. Once a link has
 * loaded, needsReload is true and a status helper reports the payment state; onPause stops the
 * helper and onResume restarts it. A reply with status 1 finishes the screen with RESULT_OK, and
 * so does closing the dialog shown for one error code.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollPurchaseSuccess;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollRemotePayModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.EnrollApi;
import unnamed.EnrollCountdown;
import unnamed.ErrorInfo;
import unnamed.ImageSaveUtils;
import unnamed.LoadingDialogs;
import unnamed.TxeActivityEnrollChargeRemoteBinding;
import unnamed.QrCodeLoader;
import unnamed.ScreenBrightnessUtils;
import unnamed.ServiceDataRequester;
import unnamed.ShareContent;
import unnamed.ShareFragment;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 远程缴费
 */
public class TXEEnrollRemoteActivity extends BaseTitleActivity implements View.OnClickListener {

    public TxeActivityEnrollChargeRemoteBinding binding;
    public EnrollApi presenter;
    public EnrollCountdown payStatusPresenter;
    public long purchaseId;
    public String studentName;
    /**
     * Passed as the first argument of requestRemotePay on every load.
     */
    public Object lock = new Object();

    /**
     * Set only after the capture saves; shareLink sends an empty path while it is null.
     */
    public File qrCodeFile;
    /**
     * Turns true once a link has loaded; it lets onResume restart status queries and stops later
     * errors from opening the close-and-finish dialog.
     */
    public boolean needsReload;

    //三方分享
    public ShareFragment shareDialog;

    public static void start(Activity from, long purchaseId, String studentName, int reqCode, CampusContext campus) {
        Intent intent = new Intent(from, TXEEnrollRemoteActivity.class);
        // These extra keys must match the ones read in readIntentExtras.
        intent.putExtra("intent.in.long.purchase.id", purchaseId);
        intent.putExtra("intent.in.string.student.name", studentName);
        CampusUtils.putCampusToIntent(intent, campus);
        from.startActivityForResult(intent, reqCode);
    }

    @Override
    public boolean isParamsValid() {
        binding = (TxeActivityEnrollChargeRemoteBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_charge_remote);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = CampusComponents.getInstance(this).getStudentService();
        payStatusPresenter = new EnrollCountdown(this);

        setBackTitle(getString(R.string.txe_enroll_charge_remote_fee));
        readIntentExtras();
        setupQrView();
        // Brightness is raised to 0.85 after a 400 ms delay posted on the root view.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenBrightnessUtils.setScreenBrightness(getWindow(), 0.85f);
            }
        }, 400);

        // 分享
        setupShare();

        loadPayInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Status queries stop whenever the screen leaves the foreground; onResume starts them
        // again only after a link has loaded.
        payStatusPresenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            queryPayResult();
        }
    }

    public final void readIntentExtras() {
        // A missing purchase id falls back to 0, and that value is still sent to the service.
        purchaseId = getIntent().getLongExtra("intent.in.long.purchase.id", 0);
        studentName = getIntent().getStringExtra("intent.in.string.student.name");
    }

    public final void setupQrView() {
        binding.llLoading.setVisibility(View.VISIBLE);

        binding.tvConfirm.setOnClickListener(this);
        binding.layoutCover.setOnClickListener(this);
        binding.tvReset.setText(studentName);
        // After the first layout pass, the cover is resized to the share layout's height so it
        // covers the QR area; the listener removes itself, so this runs once.
        binding.qrCodeShareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.qrCodeShareLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = binding.qrCodeShareLayout.getHeight();
                ViewGroup.LayoutParams params = binding.layoutCover.getLayoutParams();
                if (params == null) {
                    // With no existing params, a RelativeLayout params object is created at full
                    // width and the measured height.
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else {
                    params.height = height;
                }
                binding.layoutCover.setLayoutParams(params);
            }
        });
    }

    public final void setupShare() {
        List<TXSharePlatform> platforms = new ArrayList<>();
        platforms.add(TXSharePlatform.WECHAT);
        platforms.add(TXSharePlatform.SAVE_IMAGE);
        platforms.add(TXSharePlatform.COPY);

        shareDialog = ShareFragment.newInstance(this, getSupportFragmentManager(), R.id.fl_container, null, platforms, 3);
        shareDialog.setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo errorInfo) {
                // Every share result shows errorInfo's message as a toast.
                ToastUtil.showShortText(errorInfo.message);
            }
        });
    }

    public final void shareLink(String url) {
        ShareContent shareContent = new ShareContent();
        shareContent.title = getString(R.string.txe_enroll_charge_share_to_parent);
        shareContent.description = getString(R.string.txe_enroll_charge_share_to_parent);
        shareContent.url = url;
        shareContent.qrCodePath = qrCodeFile == null ? "" : qrCodeFile.getAbsolutePath();
        shareDialog.setShareContent(shareContent);
    }

    public final void showQrCode(final String url) {
        // The QR bitmap is set and made visible before the share area is captured, so the capture
        // is taken after the code is in place.
        binding.layoutCover.setVisibility(View.GONE);
        binding.icon.setImageBitmap(QrCodeLoader.load(url, binding.icon));
        binding.icon.setVisibility(View.VISIBLE);
        //保存截图
        Bitmap capture = ImageSaveUtils.captureView(binding.llRemoteChargeShare);
        // On a successful save the callback receives the File as its tag; only then is the share
        // content filled in, otherwise the error state is shown.
        ImageSaveUtils.saveImage(this, capture, Bitmap.CompressFormat.PNG, "REMOTEPAY", new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult err, Object tag) {
                LoadingDialogs.dismiss();
                if (0 == err.code && tag != null && tag instanceof File) {
                    qrCodeFile = (File) tag;
                    shareLink(url);
                } else {
                    showError(getString(R.string.txe_enroll_charge_qr_img_failed));
                }
            }
        });
        binding.tvConfirm.setVisibility(View.GONE);
        // Status queries start right away, without waiting for the capture to finish saving.
        queryPayResult();
    }

    public final void showRepeatPayDialog() {
        ConfirmDialog.show(this,
                null,
                getString(R.string.txe_enroll_charge_repeat_pay),
                getString(R.string.tx_close),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // Closing the dialog ends the screen with RESULT_OK, the same result as a
                        // confirmed payment.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    public final void queryPayResult() {
        // Each reply is ignored once the activity is no longer active; only code 0 together with
        // status 1 ends the screen.
        payStatusPresenter.startWithoutTimeout(purchaseId, new ServiceDataRequester.ModelCallback<TXEEnrollPurchaseSuccess>() {
            @Override
            public void onModelResult(RequestResult err, TXEEnrollPurchaseSuccess model, Object tag) {
                if (!isActive()) return;
                if (0 == err.code && model.status == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    public final void loadPayInfo() {
        presenter.requestRemotePay(lock, purchaseId, new ServiceDataRequester.ModelCallback<TXEEnrollRemotePayModel>() {
            @Override
            public void onModelResult(RequestResult err, final TXEEnrollRemotePayModel model, Object tag) {
                if (!isActive()) return;
                binding.llLoading.setVisibility(View.GONE);
                if (0 == err.code) {
                    // Set before the QR step is posted, so a later onResume restarts status
                    // queries even if showQrCode has not run yet.
                    needsReload = true;
                    //get qr code image
                    binding.llRemoteChargeShare.post(new Runnable() {
                        @Override
                        public void run() {
                            showQrCode(model.smsUrl);
                        }
                    });
                } else {
                    // Error code 2014006000 opens the close-and-finish dialog only while no link
                    // has loaded in this activity; after that, or for any other code, the message
                    // is shown in the error state.
                    if (!needsReload && err.code == 2014006000L) {
                        showRepeatPayDialog();
                    } else {
                        showError(err.message);
                    }
                }
            }
        });
    }

    public final void showError(String msg) {
        // Error state: the cover and confirm button reappear, and the QR icon is hidden but keeps
        // its space.
        binding.layoutCover.setVisibility(View.VISIBLE);
        binding.tvConfirm.setVisibility(View.VISIBLE);
        binding.icon.setVisibility(View.INVISIBLE);
        ToastUtil.showShortText(msg);
    }

    @Override
    public void onClick(View v) {
        // A click on the view with id tv_reload requests the link again; a click on the cover only
        // shows a toast.
        if (v.getId() == R.id.tv_reload) {
            loadPayInfo();
        } else if (v.getId() == R.id.layout_cover) {
            ToastUtil.showShortResId(this, R.string.txe_enroll_charge_qr_code_failed);
        }
    }
}
