package unnamed;

/**
 * Accumulates a running sum and count of values.
 */
public class RunningAverage {

  public int count;
  public float sum;

  /**
   * When count reaches Integer.MAX_VALUE, both sum and count are halved. This keeps sum/count
   * roughly the same while making room for more values.
   */
  public void add(float x) {
    sum += x;
    count++;
    if (count == Integer.MAX_VALUE) {
      // Just cut all the values in half when we run out of space
      sum /= 2;
      count /= 2;
    }
  }

}
