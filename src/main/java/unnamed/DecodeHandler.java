/*
 * Handles two messages on the decode thread's looper: a frame to decode, with its bytes in obj and
 * width and height in arg1 and arg2, and a quit that stops the loop. Each frame is cropped by the
 * camera manager, binarized and fed to a MultiFormatReader set up once with the given hints. The
 * outcome goes back as a message to the activity's handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.scancode.TXScanCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Runs on the decode thread: decodes each preview frame it is sent and tells the scan screen's
 * handler whether a code was found (the Result) or not, until it is told to quit.
 */
public final class DecodeHandler extends Handler {

    public final TXScanCodeActivity activity;
    public final MultiFormatReader reader;
    /**
     * Once cleared by quit, every later message is ignored, even ones already queued.
     */
    public boolean running = true;

    public DecodeHandler(TXScanCodeActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.tx_scan_code_decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.tx_scan_code_quit) {
            running = false;
            // This runs on the handler's own thread, so myLooper is the decode thread's looper and
            // quitting it ends that thread's loop.
            Looper.myLooper().quit();
        }
    }

    public final void decode(byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
        // A null source skips decoding, and the frame is then reported as a failure.
        if (source != null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // Reset runs after every attempt, found or not, so state from one frame does not
                // carry into the next.
                reader.reset();
            }
        }
        Handler handler = activity.getHandler();
        // With no handler to reply to, the outcome is dropped.
        if (handler == null) {
            return;
        }
        if (result != null) {
            Message.obtain(handler, R.id.tx_scan_code_decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(handler, R.id.tx_scan_code_decode_failed).sendToTarget();
        }
    }
}
