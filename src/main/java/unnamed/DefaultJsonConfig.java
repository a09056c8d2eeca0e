/*
 * Static helpers for Android graphics: trimming a path to a fraction of its length, building a
 * line or cubic curve, caching screen density, reading a matrix's scale, hashing four floats and
 * comparing two integer triples. applyTrimPath and getScale write into shared static scratch
 * objects (pathMeasure, segmentPath, tempPath, points), which every call overwrites. Callers must
 * therefore not run them from more than one thread at once.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.annotation.Nullable;

/**
 * Path, matrix and display helpers.
 */
public final class DefaultJsonConfig {
    /**
     * Scratch objects reused by applyTrimPath and getScale, with contents overwritten on each
     * call.
     */
    public static final PathMeasure pathMeasure = new PathMeasure();
    public static final Path segmentPath = new Path();
    public static final Path tempPath = new Path();
    public static final float[] points = new float[4];

    public static final float SQRT_2 = (float) Math.sqrt(2);

    /**
     * -1 means not read yet, and getDensity fills it in on first use.
     */
    public static float density = -1f;

    /**
     * Take path and trim path parameters and modify inPath so that it reflects the trimmed path.
     */
    public static void applyTrimPath(Path inPath, float start, float end, float offset) {
        Trace.beginSection("applyTrimPathIfNeeded");
        pathMeasure.setPath(inPath, false);
        float length = pathMeasure.getLength();
        // Leaves the path unchanged when start is 1 and end is 0, when the path is shorter than 1,
        // or when end minus start is within 0.01 of a full length.
        if (start == 1f && end == 0f || length < 1f || Math.abs(end - start - 1) < 0.01) {
            Trace.endSection("applyTrimPathIfNeeded");
            return;
        }

        // Converts fractions to distances along the path: with length 100, start 0.2, end 0.6 and
        // offset 0.5, the result is newStart 70 and newEnd 110.
        start = length * start;
        end = length * end;
        offset = length * offset;
        float newStart = Math.min(start, end) + offset;
        float newEnd = Math.max(start, end) + offset;

        // When both ends run past the path's end, both are wrapped back into range.
        if (newStart >= length && newEnd >= length) {
            newStart = MiscUtils.wrap(newStart, length);
            newEnd = MiscUtils.wrap(newEnd, length);
        }
        if (newStart < 0f) {
            newStart =  MiscUtils.wrap(newStart, length);
        }
        if (newEnd < 0f) {
            newEnd =  MiscUtils.wrap(newEnd, length);
        }
        // Equal ends mean an empty segment, so the path is cleared.
        if (newStart == newEnd) {
            inPath.reset();
            Trace.endSection("applyTrimPathIfNeeded");
            return;
        }
        // If wrapping left the start after the end, the start moves back one length so the segment
        // runs across zero.
        if (newStart >= newEnd) {
            newStart -= length;
        }
        segmentPath.reset();
        pathMeasure.getSegment(newStart, newEnd, segmentPath, true);

        // For 70..110 on length 100, the first getSegment covers 70..100 and this appends 0..10
        // from the path's start.
        if (newEnd > length) {
            tempPath.reset();
            pathMeasure.getSegment(0, newEnd % length, tempPath, true);
            segmentPath.addPath(tempPath);
        } else if (newStart < 0){
            tempPath.reset();
            pathMeasure.getSegment(newStart + length, length, tempPath, true);
            segmentPath.addPath(tempPath);
        }
        inPath.set(segmentPath);
        Trace.endSection("applyTrimPathIfNeeded");
    }

    /**
     * Start and end are percentages and the offset is in degrees: start 25 becomes 0.25, and
     * offset 90 becomes 0.25 of the length.
     */
    public static void applyTrimPath(Path path, @Nullable TrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        applyTrimPath(path,
                (Float) trimPath.getStart().getValue() / 100f,
                (Float) trimPath.getEnd().getValue() / 100f,
                (Float) trimPath.getOffset().getValue() / 360f);
    }

    /**
     * Builds a path from start to end: a cubic curve through the two control points, or a
     * straight line when a control point is missing or both are zero.
     */
    public static Path createPath(PointF start, PointF end, PointF cp1, PointF cp2) {
        Path path = new Path();
        path.moveTo(start.x, start.y);
        // Draws a curve only when both control points exist and at least one of them is non-zero;
        // otherwise draws a straight line.
        if (cp1 != null && cp2 != null && (cp1.length() != 0 || cp2.length() != 0)) {
            // Control points are relative: cp1 is offset from start and cp2 is offset from end.
            path.cubicTo(start.x + cp1.x, start.y + cp1.y, end.x + cp2.x, end.y + cp2.y,
                    end.x, end.y);
        } else {
            path.lineTo(end.x, end.y);
        }
        return path;
    }

    /**
     * Reads the system display density once, then returns the cached value.
     */
    public static float getDensity() {
        if (density == -1f) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * Maps (0,0) and (√2,√2), a vector of length 2, through the matrix and returns half the mapped
     * length. For example, a uniform scale of 3 gives 6 / 2 = 3.
     */
    public static float getScale(Matrix matrix) {
        points[0] = 0;
        points[1] = 0;
        points[2] = SQRT_2;
        points[3] = SQRT_2;
        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2f;
    }

    /**
     * Starts at 17, then for each non-zero argument multiplies by 31 and by that value, truncating
     * to int; zero arguments are skipped. hWeb 2 with the others 0 gives 31 * 17 * 2 = 1054.
     */
    public static int hash(float hWeb, float sWeb, float lWeb, float threshold) {
        int multiplier = 17;
        if (hWeb != 0) {
            multiplier = (int) (31 * multiplier * hWeb);
        }
        if (sWeb != 0) {
            multiplier = (int) (31 * multiplier * sWeb);
        }
        if (lWeb != 0) {
            multiplier = (int) (31 * multiplier * lWeb);
        }
        if (threshold != 0) {
            multiplier = (int) (31 * multiplier * threshold);
        }
        return multiplier;
    }

    public static boolean isGreaterThan(int first, int second, int third,
                                        int otherFirst, int otherSecond, int otherThird) {
        // Compares the two triples part by part, first part first; equal triples count as greater.
        if (first < otherFirst) {
            return false;
        }
        if (first > otherFirst) {
            return true;
        }
        if (second < otherSecond) {
            return false;
        }
        if (second > otherSecond) {
            return true;
        }
        // Example: (1,2,3) against (1,2,4) reaches this line and returns false.
        return third >= otherThird;
    }
}
