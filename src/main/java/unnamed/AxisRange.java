/*
 * Call calculate after construction; until then the three getters return 0. min / granularity is
 * float division because granularity is a float.
 */
package unnamed;

/**
 * Fits a value axis around [min, max] with labelCount equal steps of a round size (1, 2 or 5
 * times a power of ten), starting at a multiple of the step.
 */
public class AxisRange {
    public int max;
    public int min;
    public int labelCount;
    public float minimum;
    public float maximum;
    public float granularity;

    public AxisRange(int max, int min, int labelCount) {
        this.max = max;
        this.min = min;
        this.labelCount = labelCount;
    }

    public void calculate() {
        // With max 87, min 3 and labelCount 5: raw is 16.8 and power is 10. Since 1.68 ≤ 2, step
        // is 20, giving minimum 0 and maximum 100, which covers 87.
        double raw = Math.max(1, (double) (max - min) / labelCount);
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / power <= 1 ? power : raw / power <= 2 ? 2 * power : raw / power <= 5 ? 5 * power : 10 * power;
        granularity = (float) Math.max(1, step);
        minimum = (float) (Math.floor(min / granularity) * granularity);
        maximum = minimum + granularity * labelCount;
        // Starting at the floored min can fall short. With max 29, min 9 and labelCount 2, step 10
        // gives 0..20, so the next round step, 20, widens it to 0..40.
        if (maximum < max) {
            granularity = (float) (step / power <= 1 ? 2 * power : step / power <= 2 ? 5 * power : step / power <= 5 ? 10 * power : 20 * power);
            minimum = (float) (Math.floor(min / granularity) * granularity);
            maximum = minimum + granularity * labelCount;
        }
    }

    public float getMinimum() {
        return minimum;
    }

    public float getMaximum() {
        return maximum;
    }

    public float getGranularity() {
        return granularity;
    }
}
