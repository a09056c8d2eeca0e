/*
 * Parses one animation keyframe from a JsonReader. Static values become one constant keyframe.
 * Animated objects supply start and end values, a start frame, a hold flag, easing control points
 * and tangents. Hold keyframes, and keyframes missing either control point, get the shared linear
 * interpolator. Otherwise a cubic path interpolator is built from the clamped points and cached
 * under an int key in a static sparse array of weak references. Cache reads and writes lock on the
 * class. putCachedInterpolator uses the field directly, so it relies on getCachedInterpolator
 * having created the cache first, as parseAnimated does.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class JsonObjectReader
{
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    /**
     * Weak references let unused interpolators be collected, so an entry that is present can still
     * yield null.
     */
    public static SparseArrayCompat<WeakReference<Interpolator>> cache;

    @Nullable
    public static WeakReference<Interpolator> getCachedInterpolator(int hashCode)
    {
        // getCache lazily creates the array inside this lock, which is what makes the lazy
        // creation single-threaded.
        synchronized (JsonObjectReader.class)
        {
            return (WeakReference<Interpolator>) getCache().get(hashCode);
        }
    }

    public static <T> Keyframe<T> parse(
        JsonReader jsonReader,
        AnimationComposition composition,
        float scale,
        AnimatableValueParser<T> valueParser,
        boolean multiDimensional
    ) throws IOException
    {
        // multiDimensional picks the keyframe-object parser; otherwise the whole current value is
        // read as one constant keyframe.
        return multiDimensional ?
            parseAnimated(composition, jsonReader, scale, valueParser) :
            parseStatic(jsonReader, scale, valueParser);
    }


    public static <T> Keyframe<T> parseAnimated(AnimationComposition composition, JsonReader jsonReader, float scale, AnimatableValueParser<T> valueParser) throws
        IOException
    {
        T startValue = null;
        T endValue = null;
        float startFrame = 0;
        boolean hold = false;
        PointF in = null;
        PointF out = null;
        PointF cp1 = null;
        PointF cp2 = null;

        jsonReader.beginObject();
        while (jsonReader.hasNext())
        {
            String name = jsonReader.nextName();
            // The first switch turns each recognised key into a numeric code, checking the exact
            // string after the hash match; every other key becomes "-1".
            switch (name.hashCode())
            {
                case 116:
                    if (name.equals("t")) name = "0";
                    else name = "-1";
                    break;
                case 115:
                    if (name.equals("s")) name = "1";
                    else name = "-1";
                    break;
                case 104:
                    if (name.equals("h")) name = "5";
                    else name = "-1";
                    break;
                case 105:
                    if (name.equals("i")) name = "4";
                    else name = "-1";
                    break;
                case 111:
                    if (name.equals("o")) name = "3";
                    else name = "-1";
                    break;
                case 101:
                    if (name.equals("e")) name = "2";
                    else name = "-1";
                    break;
                case 3707:
                    if (name.equals("to")) name = "6";
                    else name = "-1";
                    break;
                case 3701:
                    if (name.equals("ti")) name = "7";
                    else name = "-1";
                    break;
                default:
                    name = "-1";
            }
            // The second switch reads the value for each code. Unknown keys go through skipValue
            // so the reader lands on the next name rather than mid-value.
            switch (name)
            {
                case "0":
                    startFrame = (float) jsonReader.nextDouble();
                    break;
                case "1":
                    startValue = valueParser.parse(jsonReader, scale);
                    break;
                case "2":
                    endValue = valueParser.parse(jsonReader, scale);
                    break;
                case "5":
                    // Only the integer 1 marks a hold; 0 or any other number leaves hold false.
                    hold = jsonReader.nextInt() == 1;
                    break;
                case "4":
                    in = JsonParsers.parsePoint(jsonReader, scale);
                    break;
                case "3":
                    out = JsonParsers.parsePoint(jsonReader, scale);
                    break;
                case "6":
                    // "to" and "ti" are only stored on the keyframe as tangents, at 249 and 250.
                    // They play no part in choosing the interpolator.
                    cp1 = JsonParsers.parsePoint(jsonReader, scale);
                    break;
                case "7":
                    cp2 = JsonParsers.parsePoint(jsonReader, scale);
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        Interpolator interpolator;
        // A hold copies startValue into endValue, so the value stays constant across the segment
        // even though a linear interpolator is attached.
        if (hold)
        {
            interpolator = linearInterpolator;
            endValue = startValue;
        }
        else if (in != null && out != null)
        {
            // x is clamped to [-scale, scale] so that after dividing by scale it lies in [-1, 1].
            // For example, with scale 2, out.x 3 becomes 2 and is passed as 1.0. y is clamped to
            // [-100, 100].
            out.x = PointMath.clamp(out.x, -scale, scale);
            out.y = PointMath.clamp(out.y, -100, 100);
            in.x = PointMath.clamp(in.x, -scale, scale);
            in.y = PointMath.clamp(in.y, -100, 100);

            // The cache key is computed from the four clamped coordinates, so keyframes with
            // identical control points share one interpolator.
            int hashCode = ValueParserFactory.density(out.x, out.y, in.x, in.y);
            WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hashCode);
            if (interpolatorRef != null)
            {
                interpolator = interpolatorRef.get();
            }
            else
            {
                interpolator = null;
            }
            // Covers both a missing entry and an entry whose interpolator was already collected.
            if (interpolatorRef == null || interpolator == null)
            {
                // The first control point comes from out and the second from in, each scaled back
                // by dividing by scale.
                interpolator = PathInterpolatorCompat.create(
                    out.x / scale,
                    out.y / scale,
                    in.x / scale,
                    in.y / scale
                );
                try
                {
                    putCachedInterpolator(hashCode, new WeakReference<>(interpolator));
                }
                catch (ArrayIndexOutOfBoundsException ignored)
                {
                    // The cache is only an optimization; a failed put is ignored.
                }
            }
        }
        else
        {
            // Reached when the keyframe is not a hold but in or out is absent.
            interpolator = linearInterpolator;
        }

        // endFrame is null here, so getEndProgress yields 1 unless the caller assigns endFrame
        // before progress is first computed.
        Keyframe<T> keyframe = new Keyframe<T>(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.inTangent = cp1;
        keyframe.outTangent = cp2;
        return keyframe;
    }

    public static <T> Keyframe<T> parseStatic(JsonReader jsonReader, float scale, AnimatableValueParser<T> valueParser) throws IOException
    {
        // The value parser consumes the entire current JSON value. The keyframe has no
        // composition, so it covers all progress.
        T value = valueParser.parse(jsonReader, scale);
        return new Keyframe<T>(value);
    }

    public static SparseArrayCompat<WeakReference<Interpolator>> getCache()
    {
        // Not synchronized itself; getCachedInterpolator calls it while holding the class lock.
        if (cache == null)
        {
            cache = new SparseArrayCompat<WeakReference<Interpolator>>();
        }
        return cache;
    }

    public static void putCachedInterpolator(int hashCode, WeakReference<Interpolator> interpolator)
    {
        synchronized (JsonObjectReader.class)
        {
            // Reads the field directly instead of calling getCache, so it assumes the cache
            // already exists.
            cache.put(hashCode, interpolator);
        }
    }
}
