/*
 * Stand-in for the ZXing Barcode Scanner client's CameraManager (copied into the app's
 * com.google.zxing.camera package; the Android client is not served): opens the back camera on a
 * preview surface, hands single preview frames to the decoder and cuts the scan frame out of them.
 * Where the system property "camera.picture" names an image file (the start command and tests,
 * which have no camera), the frames are what a camera would see with that picture held inside
 * the viewfinder: a white scene with the picture scaled into the framing rect.
 */
package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

@SuppressWarnings("deprecation")
public final class CameraManager {
    private final Context context;
    /** The picture file the stand-in camera sees, or null for the device's camera. */
    private final String picture = System.getProperty("camera.picture");
    private Camera camera;
    private boolean open;
    private boolean previewing;
    private Rect framingRect;
    private Point previewSize;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (picture == null) {
            if (camera == null) {
                // Opens the first back camera and, unlike the ZXing client, sets no preview size,
                // focus or flash, so frames come at whatever size the camera reports.
                Camera opened = Camera.open();
                if (opened == null) {
                    throw new IOException("no camera");
                }
                camera = opened;
            }
            camera.setPreviewDisplay(holder);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = size == null ? null : new Point(size.width, size.height);
        }
        open = true;
    }

    public synchronized void closeDriver() {
        if (open) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            open = false;
            previewing = false;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (open && !previewing) {
            if (camera != null) {
                camera.startPreview();
            }
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (open && previewing) {
            if (camera != null) {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            }
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame's width and height
     * as arguments and its bytes as the object.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (picture != null && previewing && handler != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = Math.min(metrics.widthPixels, metrics.heightPixels);
            int height = Math.max(metrics.widthPixels, metrics.heightPixels);
            // Rebuilt from the file on each request, in portrait shape with the short screen side
            // as width, so the picture is read again for every frame.
            byte[] frame = pictureInFrame(picture, width, height);
            if (frame != null) {
                // the next frame, as a camera's come a few times a second
                handler.sendMessageDelayed(handler.obtainMessage(what, width, height, frame), 200);
            }
            return;
        }
        if (camera != null && previewing && handler != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (previewSize != null) {
                        handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * The luminance (one byte a pixel, the Y plane of a preview frame) of a width x height scene
     * lit white, with the picture file scaled into the framing rect as it lies in such a frame
     * (see buildLuminanceSource); null when the file is no picture.
     */
    private byte[] pictureInFrame(String file, int width, int height) {
        Bitmap bitmap;
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byte[] frame = new byte[width * height];
        java.util.Arrays.fill(frame, (byte) 255);
        Rect rect = getFramingRect();
        for (int y = 0; y < rect.height(); y++) {
            for (int x = 0; x < rect.width(); x++) {
                // Nearest-pixel stretch to the rect, aspect not kept: with a 450-pixel rect and a
                // 900x300 bitmap, rect pixel (x, y) reads bitmap (2x, 2y/3).
                int pixel = pixels[(y * bitmap.getHeight() / rect.height()) * bitmap.getWidth() + x * bitmap.getWidth() / rect.width()];
                int luminance = (299 * ((pixel >> 16) & 0xff) + 587 * ((pixel >> 8) & 0xff) + 114 * (pixel & 0xff)) / 1000;
                frame[(rect.top + y) * width + rect.left + x] = (byte) luminance;
            }
        }
        return frame;
    }

    /** The square in the middle of the screen where the code is to be held (5/8 of the width). */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - size) / 2;
            // Unlike the ZXing client, which centres the frame and keeps its size within fixed
            // pixel bounds, it sits a third down: on 1080x1920, size 675, left 202, top 415.
            int top = (metrics.heightPixels - size) / 3;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /** The part of a preview frame that lies under the framing rect. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The preview is landscape while the screen is usually portrait.
        int screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        int left = frame.left * width / screenHeight;
        int top = frame.top * height / screenWidth;
        int size = Math.min(frame.width() * width / screenHeight, frame.height() * height / screenWidth);
        size = Math.min(size, Math.min(width - left, height - top));
        if (size <= 0) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, left, top, size, size, false);
    }
}
