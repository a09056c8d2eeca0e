/*
 * Reads one shape from JSON into ShapeData: a start point and a list of cubic segments, one per
 * pair of consecutive vertices, plus a closing segment back to the first vertex when c is true.
 * Each segment's first control point is its start vertex plus that vertex's out tangent, and its
 * second is its end vertex plus that vertex's in tangent. Point lists come from
 * JsonParsers.jsonToPoints with the caller's scale. IOException from the reader is rethrown
 * unchecked through sneakyThrow.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ColorJsonAdapter<ShapeData> {

    /**
     * The parser has no fields, so this one shared instance serves every call.
     */
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    /**
     * Accepts a shape object alone or wrapped in a one-element array. v, i and o are all required;
     * unknown keys are skipped.
     */
    @Override
    public ShapeData parse(JsonReader reader, float scale) {
        try {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
            }

            List<PointF> vertices = null;
            List<PointF> inTangents = null;
            List<PointF> outTangents = null;
            // A shape with no c key is open.
            boolean closed = false;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "c":
                        closed = reader.nextBoolean();
                        break;
                    case "v":
                        vertices = JsonParsers.jsonToPoints(reader, scale);
                        break;
                    case "i":
                        inTangents = JsonParsers.jsonToPoints(reader, scale);
                        break;
                    case "o":
                        outTangents = JsonParsers.jsonToPoints(reader, scale);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            // Consumes the closing bracket of the optional wrapping array; with a bare object the
            // next token is not END_ARRAY and nothing is consumed.
            if (reader.peek() == JsonToken.END_ARRAY) {
                reader.endArray();
            }

            if (vertices == null || inTangents == null || outTangents == null) {
                throw new IllegalArgumentException("Shape data was missing information.");
            }

            // No vertices gives an open shape starting at the origin with no segments, whatever c
            // said.
            if (vertices.isEmpty()) {
                return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
            }
            int length = vertices.size();
            PointF initialPoint = vertices.get(0);
            List<CubicCurveData> pointList = new ArrayList<>(length);
            // Example: vertices v0, v1, v2 give segments ending at v1 and at v2, and closed adds a
            // third from v2 back to v0. The i and o lists are indexed by vertex, so each must hold
            // at least as many points as v.
            for (int i = 1; i < length; i++) {
                PointF vertex = vertices.get(i);
                PointF previousVertex = vertices.get(i - 1);

                // Example: v0 = (0,0) with out tangent (10,0) gives cp1 = (10,0); the tangents are
                // offsets from their vertex, not absolute points.
                PointF cp1 = PointMath.addPoints(previousVertex, outTangents.get(i - 1));
                PointF cp2 = PointMath.addPoints(vertex, inTangents.get(i));

                pointList.add(new CubicCurveData(cp1, cp2, vertex));
            }
            if (closed) {
                PointF vertex = vertices.get(0);
                PointF previousVertex = vertices.get(length - 1);

                // The closing segment runs from the last vertex back to the first, using the last
                // vertex's out tangent and the first vertex's in tangent.
                PointF cp1 = PointMath.addPoints(previousVertex, outTangents.get(length - 1));
                PointF cp2 = PointMath.addPoints(vertex, inTangents.get(0));

                pointList.add(new CubicCurveData(cp1, cp2, vertex));
            }
            return new ShapeData(initialPoint, closed, pointList);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the checked exception leaves without being
        // declared; the RuntimeException return type lets callers write throw sneakyThrow(e) and
        // end the branch.
        throw (T) thrown;
    }
}
