/*
 * Stand-in for the ZXing Barcode Scanner client's ViewfinderResultPointCallback (copied into the
 * app's com.google.zxing package; the Android client is not served): hands the points the decoder
 * finds to the viewfinder.
 */
package com.google.zxing;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
