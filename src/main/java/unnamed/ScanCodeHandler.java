/*
 * Runs on the thread that created it and drives barcode capture by exchanging messages with a
 * DecodeThread. Each requested preview frame goes to the decode thread, and its succeeded or
 * failed reply comes back here. A failure, or a success while singleShot is false, asks for the
 * next frame, so scanning continues until a single-shot success stops the preview and gives the
 * Result to the activity. quit sets the state to DONE and shuts down the decode thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.scancode.TXScanCodeActivity;
import com.google.zxing.Result;
import com.google.zxing.ViewfinderResultPointCallback;
import com.google.zxing.camera.CameraManager;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class ScanCodeHandler extends Handler {

    public final TXScanCodeActivity activity;
    public final DecodeThread decodeThread;
    public ScanState state;
    public boolean singleShot = true;
    public final CameraManager cameraManager;

    public ScanCodeHandler(TXScanCodeActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // The state starts as SUCCESS so that the restartPreview call below passes its check and
        // requests the first frame.
        state = ScanState.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreview();
    }

    public void setSingleShot(boolean singleShot) {
        this.singleShot = singleShot;
    }

    public void quit() {
        state = ScanState.DONE;
        cameraManager.stopPreview();
        // The quit message goes to the decode thread's own handler. The join then waits at most
        // 500 ms, and an interrupt only ends the wait early.
        Message quit = Message.obtain(decodeThread.awaitHandler(), R.id.tx_scan_code_quit);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Decode results already queued are dropped so that none is handled after quit.
        removeMessages(R.id.tx_scan_code_decode_succeeded);
        removeMessages(R.id.tx_scan_code_decode_failed);
    }

    @Override
    public void handleMessage(Message message) {
        int id = message.what;
        if (id == R.id.tx_scan_code_restart_preview) {
            restartPreview();
            activity.enableScanning();
        } else if (id == R.id.tx_scan_code_decode_succeeded) {
            if (singleShot) {
                // Setting SUCCESS lets a later restart-preview message start scanning again.
                state = ScanState.SUCCESS;
                activity.disableScanning();
                activity.handleDecodeResult((Result) message.obj);
                cameraManager.stopPreview();
            } else {
                // In continuous mode the Result is not passed to the activity; another frame is
                // simply requested.
                state = ScanState.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.awaitHandler(), R.id.tx_scan_code_decode);
            }
        } else if (id == R.id.tx_scan_code_decode_failed) {
            state = ScanState.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.awaitHandler(), R.id.tx_scan_code_decode);
        }
    }

    public final void restartPreview() {
        // A restart happens only from SUCCESS. In PREVIEW a frame is already pending, and after
        // quit the DONE state blocks any restart.
        if (state == ScanState.SUCCESS) {
            cameraManager.startPreview();
            state = ScanState.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.awaitHandler(), R.id.tx_scan_code_decode);
        }
    }

    public enum ScanState {
        PREVIEW, SUCCESS, DONE
    }

}
