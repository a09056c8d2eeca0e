/*
 * Encodes text into a QR code bitmap with ZXing, sized to the smaller side of the target view, and
 * shows it in that view. The three other public methods all call load, so they behave the same
 * way.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the QR code of a text (a share or pay URL) at the size of the image view, shows it there
 * and returns it (null for an empty text).
 */
public class QrCodeLoader {

    private static final String TAG = "QrCodeLoader";
    /**
     * Used while the view has no size yet.
     */
    private static final int DEFAULT_SIZE = 400;

    public static Bitmap load(String content, ImageView imageView) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int size = DEFAULT_SIZE;
        // A view that is not laid out yet reports a width or height of 0, so the default is used.
        // Otherwise the square takes the shorter side, so a 300x500 view gives 300.
        if (imageView != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            size = Math.min(imageView.getWidth(), imageView.getHeight());
        }
        Bitmap bitmap = encode(content, size);
        // With a null view the bitmap is still built and returned.
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    public static Bitmap loadQrCode(String content, ImageView imageView) {
        return load(content, imageView);
    }

    public static Bitmap createBitmap(String content, ImageView imageView) {
        return load(content, imageView);
    }

    public static Bitmap createQrBitmap(String content, ImageView imageView) {
        return load(content, imageView);
    }

    private static Bitmap encode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text, such as Chinese, encode correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone, smaller than ZXing's default, leaves more of the square for the
        // code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // QRCodeWriter scales the modules to fill size by size, so the matrix has the
            // requested dimensions.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout puts pixel (x, y) at y*width + x. For example, width 400
                    // and (3, 2) give index 803.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // The failure is logged and null is returned, so load leaves the view's current image
            // unchanged.
            LogUtils.logInfo(TAG, "encode qr code failed, e:" + e.getMessage());
            return null;
        }
    }
}
