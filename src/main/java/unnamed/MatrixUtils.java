/*
 * Static helpers that change a GL float matrix in place and return it, so one call's result can
 * feed the next.
 */
package unnamed;

import android.opengl.Matrix;

/** Matrix steps of the video editor's GL filters. */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    /** Rotates m in place by angle degrees around the z axis (the screen's normal). */
    public static float[] rotate(float[] m, float angle) {
        Matrix.rotateM(m, 0, angle, 0, 0, 1);
        return m;
    }
}
