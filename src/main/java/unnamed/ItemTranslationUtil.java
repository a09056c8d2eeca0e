/*
 * Touch helper that moves a dragged or swiped RecyclerView row only by setting its translation to
 * the offsets passed to onDraw. clearView resets both offsets to zero, and onSelected and
 * onDrawOver do nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

public class ItemTranslationUtil implements ItemTouchUIUtil {
    public void onSelected(View view) {
    }

    public void clearView(View view) {
        ViewCompat.setTranslationX(view, 0.0F);
        ViewCompat.setTranslationY(view, 0.0F);
    }

    public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        ViewCompat.setTranslationX(view, dX);
        ViewCompat.setTranslationY(view, dY);
    }

    public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    }
}
