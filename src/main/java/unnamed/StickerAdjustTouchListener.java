/*
 * Touch handler on a control view that lets one finger scale and rotate a sticker view together.
 * Each touch point is turned into a vector from the sticker's pivot. On press the handler records
 * that vector's length and angle; on each move it scales the sticker by the ratio of new to
 * previous length and rotates it by the angle difference. The constructor installs the listener on
 * the target view itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.ui.iamgeeditor.view.TXImageEditorStickerView;

public class StickerAdjustTouchListener implements View.OnTouchListener {

    public View targetView;
    public TXImageEditorStickerView stickerView;

    public double lastAngle;
    public double lastDistance;

    public StickerAdjustTouchListener(TXImageEditorStickerView stickerView, View targetView) {
        this.targetView = targetView;
        this.stickerView = stickerView;
        targetView.setOnTouchListener(this);
    }


    public static double distanceOf(float v1, float v2, float v3, float v4) {
        return Math.sqrt((v1 - v3) * (v1 - v3) + (v2 - v4) * (v2 - v4));
    }

    /**
     * atan2 takes y before x and gives degrees between -180 and 180, measured from the positive x
     * axis.
     */
    public static double angleOf(float deltaY, float deltaX) {
        return Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float[] pos = new float[]{event.getX(), event.getY()};
                // Adds the control view's position to the touch offset and subtracts the sticker's
                // pivot, giving a vector from the pivot to the finger.
                float x = targetView.getX() + pos[0] - stickerView.getPivotX();
                float y = targetView.getY() + pos[1] - stickerView.getPivotY();
                LogUtils.logDebug("TXImageEditorStickerAdjustHelper", String.format("X=%f,Y=%f", x, y));
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastDistance = distanceOf(0, 0, x, y);
                    lastAngle = angleOf(y, x);
                    LogUtils.logDebug("TXImageEditorStickerAdjustHelper", String.format("degrees=%f", lastAngle));
                    return true;
                }

                double distance = distanceOf(0, 0, x, y);
                double angle = angleOf(y, x);
                // A move from 100 px to 120 px away from the pivot scales the sticker by 1.2.
                float s = (float) (distance / lastDistance);
                stickerView.scaleBy(s);

                LogUtils.logDebug("TXImageEditorStickerAdjustHelper", "    D   = " + (angle - lastAngle));

                stickerView.setRotation((float) (stickerView.getRotation() + angle - lastAngle));

                lastDistance = distance;
                return true;
            }
            default:
                // Other actions, release included, are not consumed.
                return false;
        }
    }
}
