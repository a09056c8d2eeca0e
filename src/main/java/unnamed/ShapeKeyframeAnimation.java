/*
 * Produces a Path for each keyframe: getValue passes the keyframe's start and end ShapeData and
 * the progress to g.c, then converts g into h with PointMath.toPath. The same h instance is
 * returned on every call.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class ShapeKeyframeAnimation extends n2<ShapeData, Path> {
    public final ShapeData g = new ShapeData();
    public final Path h = new Path();

    public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startShapeData = keyframe.b;
        ShapeData endShapeData = keyframe.c;

        g.c(startShapeData, endShapeData, keyframeProgress);
        PointMath.toPath(g, h);

        return h;
    }
}
