/*
 * Runs barcode decoding on its own looper thread. The constructor builds a hint map that limits
 * formats to product, industrial, QR code and Data Matrix and registers the result-point callback.
 * run() then creates a DecodeHandler with those hints on this thread's looper, and other threads
 * get that handler through awaitHandler once it exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.tianxiao.ui.scancode.TXScanCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeFormatManager;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

    public final TXScanCodeActivity activity;
    public final Map<DecodeHintType, Object> decodeHints;
    public Handler handler;
    public final CountDownLatch readyLatch;

    public DecodeThread(TXScanCodeActivity activity,
                 ResultPointCallback resultPointCallback) {

        this.activity = activity;
        // Counted down once in run(), right after handler is assigned, so awaitHandler cannot
        // return before the handler exists.
        readyLatch = new CountDownLatch(1);

        decodeHints = new EnumMap<>(DecodeHintType.class);

        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);



        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        LogUtils.logWarn("TXScanCodeDecodeThread", "Hints: " + decodeHints);
    }

    /**
     * Blocks until run() has published the handler, so start() must have been called first or this
     * waits forever.
     */
    public Handler awaitHandler() {
        try {
            readyLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare() must come before the handler is created so the handler binds to this thread's
        // looper; loop() then processes decode messages on this thread until the looper quits.
        Looper.prepare();
        handler = new DecodeHandler(activity, decodeHints);
        readyLatch.countDown();
        Looper.loop();
    }

}
