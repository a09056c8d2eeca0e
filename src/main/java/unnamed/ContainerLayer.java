/*
 * Adapts a layer model into a drawable layer by wrapping its shape data in one content group, to
 * which drawing, bounds and key path resolution are all delegated.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.airbnb.lottie.model.layer.Layer;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends BaseLayer {

    public final ContentGroup containerGroup;

    public ContainerLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        ShapeGroup shapeGroup = new ShapeGroup("__container", layerModel.l());
        containerGroup = new ContentGroup(lottieDrawable, this, shapeGroup);
        // Empty before and after lists give the group no neighbouring content to link with.
        containerGroup.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // The base class fills outBounds first, then the group's bounds are computed against m
        // rather than the incoming parentMatrix.
        containerGroup.getBounds(outBounds, m);
    }

    @Override public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        containerGroup.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        containerGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
