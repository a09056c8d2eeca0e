/*
 * Scroller that multiplies every duration passed to startScroll by speedScale; for example, 2.0
 * turns 250 ms into 500.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {
    public double speedScale = 1.0;

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    /**
     * Set the factor by which the duration will change
     */
    public void setSpeedScale(double scale) {speedScale = scale;}

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The int cast truncates: 100 ms at scale 0.333 becomes 33.
        super.startScroll(startX, startY, dx, dy, (int)(duration*speedScale));
    }
}
