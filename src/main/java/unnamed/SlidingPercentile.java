/*
 * Keeps a window of weighted float samples whose weights sum to at most maxWeight, and answers
 * weighted percentile queries over that window. addSample appends in arrival order and trims
 * weight from the oldest end, while percentile needs the same list sorted by value. The two sort
 * helpers switch between these orders only when needed, and sortMode records which order the list
 * holds now, so each add after a query (or query after an add) costs one sort. Removed samples go
 * to a small recycle array and are reused before new ones are allocated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Tracks a percentile value of a sequence of weighted float values.
 */
public class SlidingPercentile {
    /**
     * Upper bound on totalWeight after every addSample. A single sample heavier than this is
     * trimmed down to it: weight 15 with maxWeight 10 leaves it at weight 10.
     */
    public final int maxWeight;
    /**
     * At most 5 removed samples are kept for reuse, and any more are left to the garbage
     * collector.
     */
    public final Sample[] recycledSamples;
    /**
     * Live samples, either in arrival order or sorted by value depending on sortMode. Index 0 is
     * the oldest sample only while they are sorted by index.
     */
    public final ArrayList<Sample> samples;
    /**
     * Number of filled slots at the front of recycledSamples, used as a stack pointer.
     */
    public int recycledCount;
    /**
     * Grows by one per added sample, so indexOrder can restore arrival order after a value sort.
     */
    public int nextIndex;
    /**
     * Sum of the weights in samples. The percentile target is this value scaled by the requested
     * fraction.
     */
    public int totalWeight;
    /**
     * Starts as SORT_ORDER_NONE, so the first call to either sort helper always sorts.
     */
    public int sortMode;

    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        recycledSamples = new Sample[5];
        samples = new ArrayList<>();
        sortMode = SORT_ORDER_NONE;
    }

    /**
     * Adds a sample.
     * @param weight The weight of the value.
     * @param value The value to add.
     */
    public void addSample(int weight, float value) {
        // Removal from the front needs arrival order, so samples are re-sorted by index if a
        // percentile query sorted them by value.
        sortByIndex();
        Sample sample;

        if (recycledCount > 0) {
            // Pops the most recently recycled sample. All of its fields are overwritten below.
            sample = recycledSamples[--recycledCount];
        } else {
            sample = new Sample();
        }
        sample.index = nextIndex++;
        sample.weight = weight;
        sample.value = value;
        samples.add(sample);
        totalWeight += weight;

        // With maxWeight 10, weights 6 and 7 give 13. The excess 3 is less than 6, so the oldest
        // sample is trimmed to weight 3 and the total becomes 10.
        while (totalWeight > maxWeight) {
            int excessWeight = totalWeight - maxWeight;
            Sample firstSample = samples.get(0);
            if (firstSample.weight <= excessWeight) {
                totalWeight -= firstSample.weight;
                samples.remove(0);
                // When the recycle array is already full, the removed sample is simply dropped.
                if (recycledCount < recycledSamples.length) {
                    recycledSamples[recycledCount++] = firstSample;
                }
            } else {
                firstSample.weight -= excessWeight;
                totalWeight -= excessWeight;
            }
        }
    }


    /**
     * Returns the specified percentile of the collected samples, or {@link Float#NaN} if no samples
     * have been collected.
     *
     * @param percentile a percentile for which the corresponding value is needed.
     * @return the value at the given percentile, or {@link Float#NaN} if no
     *     samples have been collected.
     */
    public float percentile(float percentile) {
        sortByValue();
        // For example, percentile 0.5 with total weight 10 returns the first value whose running
        // weight reaches 5.
        float desiredWeight = percentile * totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); i++) {
            Sample currentSample = samples.get(i);
            accumulatedWeight += currentSample.weight;
            // Percentile 0 gives a target of 0, so the smallest value is returned. Percentile 1
            // returns the first value at which the running weight reaches the full total.
            if (accumulatedWeight >= desiredWeight) {
                return currentSample.value;
            }
        }
        // The fallback covers rounding, where desiredWeight is a little above the sum of the
        // weights.
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }


    public final void sortByIndex() {
        if (sortMode != SORT_ORDER_BY_INDEX) {
            Collections.sort(samples, indexOrder);
            sortMode = SORT_ORDER_BY_INDEX;
        }
    }

    public final void sortByValue() {
        if (sortMode != SORT_ORDER_BY_VALUE) {
            Collections.sort(samples, weightOrder);
            sortMode = SORT_ORDER_BY_VALUE;
        }
    }

    public static final Comparator<Sample> indexOrder =
            new Comparator<Sample>() {
                @Override
                public int compare(Sample a, Sample b) {
                    // Subtraction is fine while indexes stay below int overflow.
                    return a.index - b.index;
                }
            };

    public static final Comparator<Sample> weightOrder =
            new Comparator<Sample>() {
                @Override
                public int compare(Sample a, Sample b) {
                    // NaN values compare equal to everything, which can make the sort order
                    // unstable.
                    return a.value < b.value ? -1 : b.value < a.value ? 1 : 0;
                }
            };

    /**
     * Differs from both real orders, so neither sort helper skips its first sort.
     */
    private static final int SORT_ORDER_NONE = -1;
    private static final int SORT_ORDER_BY_VALUE = 0;
    private static final int SORT_ORDER_BY_INDEX = 1;

    public static class Sample {
        public int index;
        public int weight;
        public float value;
    }
}
