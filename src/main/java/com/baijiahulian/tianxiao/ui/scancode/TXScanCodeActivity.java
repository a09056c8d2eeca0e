/*
 * Scans QR codes and barcodes with the camera and either returns the decoded text to the caller or
 * routes it inside the app. Both static launchers ask for camera permission first and start the
 * screen only when it is granted. onResume builds a fresh CameraManager and opens the camera
 * either at once, when the preview surface still exists, or from surfaceCreated; initCamera2 then
 * creates the ScanCodeHandler, and onPause quits that handler and closes the driver, so each
 * resume and pause pair owns one camera session. Network changes switch the viewfinder's scannable
 * flag and the handler's single-shot mode. Decoded codes arrive in handleDecodeResult, which stops
 * scanning; the dialogs start it again through restartPreview.
 */
package com.baijiahulian.tianxiao.ui.scancode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.google.zxing.InactivityTimer;
import com.google.zxing.Result;
import com.google.zxing.ViewfinderView;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.io.IOException;

import rx.functions.Action1;

import unnamed.ActionRouter;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LogUtils;
import unnamed.PermissionRequester;
import unnamed.ScanCodeHandler;

/**
 * 二维码/条形码扫描Activity
 */
public class TXScanCodeActivity extends BaseTitleActivity implements TXNetworkChangeManager.NetworkStatusListener, SurfaceHolder.Callback {

    /**
     * Null from onResume until initCamera2 opens the camera, and again after onPause;
     * restartPreview and updateNetworkState skip it while null.
     */
    public ScanCodeHandler captureHandler;
    public ViewfinderView viewfinderView;
    public View noNetworkView;
    public SurfaceView previewView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to choose between
     * opening the camera now and waiting for surfaceCreated.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public CameraManager cameraManager;
    /**
     * Latest network status; DISCONNECTED turns scanning off in updateNetworkState.
     */
    public TXNetworkChangeManager.NetworkStatus networkStatus;
    /**
     * True only when started through launchForResult; the decoded text is then returned instead of
     * routed.
     */
    public boolean returnResult;

    /**
     * The intent is built and started only after camera permission is granted; the title extra is
     * added only when non-empty, otherwise onCreate uses the default scan title.
     */
    public static void launchWithTitle(final CampusContext context, final String title) {
        PermissionRequester.requestCamera(context.getAndroidContext())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(context.getAndroidContext(), TXScanCodeActivity.class);
                            CampusUtils.putCampusToIntent(intent, context);
                            if (!StringUtils.isEmpty(title)) {
                                intent.putExtra("intent.title", title);
                            }
                            context.getAndroidContext().startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Same permission gate as launchWithTitle, adding the optional hint and the flag that makes
     * handleDecodeResult return the text to requestCode.
     */
    public static void launchForResult(final Activity activity, final CampusContext context, final String title, final String hint, final int requestCode) {
        PermissionRequester.requestCamera(activity)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(activity, TXScanCodeActivity.class);
                            CampusUtils.putCampusToIntent(intent, context);
                            if (!StringUtils.isEmpty(title)) {
                                intent.putExtra("intent.title", title);
                            }
                            if (!StringUtils.isEmpty(hint)) {
                                intent.putExtra("intent.hint", hint);
                            }
                            intent.putExtra("intent.in.bool.for.result", true);
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    public static void resumeScanning(TXScanCodeActivity activity) {
        activity.restartPreview();
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_scan_code);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("intent.title");
        String hint = getIntent().getStringExtra("intent.hint");
        returnResult = getIntent().getBooleanExtra("intent.in.bool.for.result", false);
        if (!StringUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            setTitleText(getString(R.string.tx_scan_it));
        }
        setDefaultBackButton();

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        noNetworkView = findViewById(R.id.tv_no_network);
        if (!StringUtils.isEmpty(hint)) {
            viewfinderView.setHint(hint);
        }
        // Registers for network changes and seeds networkStatus, so updateNetworkState has a value
        // when onResume runs.
        TXNetworkChangeManager.getInstance().addListener(this);
        networkStatus = TXNetworkChangeManager.getInstanceWithContext(this).getNetworkStatus();
        hasSurface = false;
        // Created once here and shut down in onDestroy; onPause and onResume only pause and resume
        // it.
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        TXNetworkChangeManager.getInstanceWithContext(this).removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Scanning is disabled and the handler quit before the driver closes. Without a surface
        // the callback is removed, so a later surfaceCreated cannot open the camera while paused.
        disableScanning();
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        cameraManager.closeDriver();
        if (!this.hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager is made on every resume and given to the viewfinder before the
        // camera opens.
        cameraManager = new CameraManager(getApplication());

        viewfinderView.setCameraManager(cameraManager);

        captureHandler = null;

        inactivityTimer.onResume();

        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called; init the camera here.
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
        updateNetworkState();
    }

    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus status) {
        networkStatus = status;
        updateNetworkState();
    }

    public final void updateNetworkState() {
        // DISCONNECTED turns scanning off, shows the no-network text and sets single-shot to
        // false; every other status turns scanning on, hides the text and sets single-shot to
        // true.
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            disableScanning();
            this.noNetworkView.setVisibility(View.VISIBLE);
            if (captureHandler != null) {
                captureHandler.setSingleShot(false);
            }
        } else {
            enableScanning();
            this.noNetworkView.setVisibility(View.INVISIBLE);
            if (captureHandler != null) {
                captureHandler.setSingleShot(true);
            }
        }
    }

    public final void showCameraErrorDialog() {
        // Dialogs are not shown once the activity is no longer active.
        if (!isActive())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.tx_scan_code_camera_framework_bug));
        builder.setPositiveButton(R.string.tx_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera2 throws IllegalStateException for it.
        if (holder == null) {
            Log.e("TXScanCodeActivity", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Repeated surfaceCreated calls open the camera only once until surfaceDestroyed clears
        // hasSurface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    public Handler getHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * 解析二维码/条码
     *
     * @param rawResult The contents of the barcode.//扫描二维码返回的result 内容
     */
    public void handleDecodeResult(Result rawResult) {
        // Scanning is disabled first so no further scan is taken while this result is handled.
        // Carriage returns are stripped from the display text, so "a\r\nb" becomes "a\nb".
        disableScanning();
        inactivityTimer.onActivity();
        ParsedResult result = ResultParser.parseResult(rawResult);
        String originResult = result.getDisplayResult().replace("\r", "");
        // In result mode the text goes back under "intent.out.str.result" with RESULT_OK and
        // nothing is routed.
        if (returnResult) {
            Intent data = new Intent();
            data.putExtra("intent.out.str.result", originResult);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }

        // URI results go to ActionRouter; if it reports them handled the screen closes, otherwise
        // the URL dialog asks what to do. Every other type gets the unrecognized-content dialog.
        switch (result.getType()) {
            case URI:
                if (ActionRouter.getInstance().handleUrl(this, originResult, false))
                    finish();
                else
                    showUrlDialog(originResult);
                break;
            default:
                showUnrecognizedDialog(originResult);
                break;
        }

    }

    /**
     * Go back closes the screen; open shows the URL in a web view and then closes. Any dismissal,
     * including through either button, resumes scanning via restartPreview.
     */
    public final void showUrlDialog(final String url) {
        if (!isActive())
            return;
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.tx_other_url), url))
                .setNegativeButton(R.string.tx_go_back, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.tx_open_url, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        TXScanCodeActivity.resumeScanning(TXScanCodeActivity.this);
                        TXWebViewFragment.launch(TXScanCodeActivity.this, url);
                        finish();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        TXScanCodeActivity.resumeScanning(TXScanCodeActivity.this);
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Go back closes the screen, continue resumes scanning; dismissal by any means resumes
     * scanning as well.
     */
    public final void showUnrecognizedDialog(final String content) {
        if (!isActive())
            return;
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.tx_unrecognized_content), content))
                .setNegativeButton(R.string.tx_go_back, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.tx_continue_scan, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        TXScanCodeActivity.resumeScanning(TXScanCodeActivity.this);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        TXScanCodeActivity.resumeScanning(TXScanCodeActivity.this);
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Only flips the viewfinder's scannable flag; the camera stays open.
     */
    public void enableScanning() {
        viewfinderView.setScannable(true);
    }

    public void disableScanning() {
        viewfinderView.setScannable(false);
    }

    /**
     * A null holder throws, and an already open camera returns early, so a late surface callback
     * after onResume has opened it does nothing. After opening the driver the handler is created
     * once and network state applied at once, so single-shot mode is set. IOException and
     * RuntimeException both end in the error dialog, which finishes on confirm or cancel.
     */
    public final void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            LogUtils.logDebug("TXScanCodeActivity", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new ScanCodeHandler(this, cameraManager);
                updateNetworkState();
            }
        } catch (IOException ioe) {
            LogUtils.logInfo("TXScanCodeActivity", ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            LogUtils.logInfoThrowable("TXScanCodeActivity", "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    /**
     * Asks the handler to restart the preview; does nothing while no handler exists.
     */
    public final void restartPreview() {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessage(R.id.tx_scan_code_restart_preview);
        }
    }
}
