/*
 * ViewPager transformer that shrinks and fades pages as they move off center, pivoting each page
 * on the edge nearest the center.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

// 页面切换动画
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    public float minScale = 0.8f;
    public float minAlpha = 0.7f;

    @Override
    public void transformPage(View view, float position) {
        float scale, alpha;
        // Both branches shrink linearly with distance: position 0 gives 1, ±1 gives scale 0.8 and
        // alpha 0.7, and 0.5 gives 0.9 and 0.85.
        if (position < 0) {
            scale = 1 + (1 - minScale) * position;
            alpha = 1 + (1 - minAlpha) * position;
        } else {
            scale = 1 + (minScale - 1) * position;
            alpha = 1 + (minAlpha - 1) * position;
        }
        // Pages left of center pivot on their right edge and the others on their left, so each
        // shrinks toward the center page.
        if (position < 0) {
            ViewCompat.setPivotX(view,view.getWidth());
            ViewCompat.setPivotY(view,view.getHeight() / 2);
        } else {
            ViewCompat.setPivotX(view,0);
            ViewCompat.setPivotY(view,view.getHeight() / 2);
        }

        ViewCompat.setScaleX(view,scale);
        ViewCompat.setScaleY(view,scale);

        // abs keeps alpha non-negative beyond about three page widths; e.g. position 4 gives -0.2,
        // applied as 0.2.
        ViewCompat.setAlpha(view, Math.abs(alpha));
    }
}
