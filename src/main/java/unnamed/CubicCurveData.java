/*
 * Holds three mutable PointF values for one curve segment: two tangents and a vertex. The
 * no-argument constructor allocates fresh points, and the setters overwrite those points in place.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CubicCurveData {
    public final PointF inTangent;
    public final PointF outTangent;
    public final PointF vertex;

    public CubicCurveData() {
        this.inTangent = new PointF();
        this.outTangent = new PointF();
        this.vertex = new PointF();
    }

    public PointF getInTangent() {
        return this.inTangent;
    }

    public PointF getOutTangent() {
        return this.outTangent;
    }

    public PointF getVertex() {
        return this.vertex;
    }

    /**
     * The setters change the existing point rather than replacing it, so a PointF obtained earlier
     * from a getter sees the new values.
     */
    public void setInTangent(float x, float y) {
        this.inTangent.set(x, y);
    }

    public void setOutTangent(float x, float y) {
        this.outTangent.set(x, y);
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    /**
     * Stores the given references directly, so later changes to those PointF objects show through
     * this instance.
     */
    public CubicCurveData(PointF inTangent, PointF outTangent, PointF vertex) {
        this.inTangent = inTangent;
        this.outTangent = outTangent;
        this.vertex = vertex;
    }
}
