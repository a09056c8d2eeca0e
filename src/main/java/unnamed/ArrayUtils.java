package unnamed;

/**
 * helper util
 *
 */
public final class ArrayUtils {

    /**
     * 判断是否包含0
     *
     * @param array 数组
     * @return 是否包含0
     */
    public static boolean containsZero(int... array) {
        // Returns false for an empty array. Passing a null array throws NullPointerException.
        for (int item : array) {
            if (item == 0) return true;
        }
        return false;
    }

}
