/*
 * Tree node that reports mapped bounds and draws with a parent matrix and alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ContentLayer extends TreeNode {
    void mapBounds(RectF outBounds, Matrix mappedKeypathParentMatrix);

    void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha);

}
