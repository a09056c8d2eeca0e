/*
 * Static helpers that turn doubles into BigDecimal through their string form, do the arithmetic or
 * rounding there, and turn the result back into a double or plain text. The String format
 * overloads all go through the same setScale and toPlainString path.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic and texts. Amounts go through BigDecimal from their decimal text, so
 * 19.99 * 100 is 1999 and not 1998.99..., and rounding is half-up (2.345 to 2 places is 2.35).
 * Texts have a fixed number of decimals and no grouping: 1234.5 gives "1234.50".
 */
public class MoneyFormatter {

    /**
     * String.valueOf gives the shortest decimal text of the double, so 0.1 becomes exactly 0.1
     * rather than its binary expansion; NaN or an infinity throws NumberFormatException.
     */
    private static BigDecimal big(double value) {
        return new BigDecimal(String.valueOf(value));
    }

    /**
     * a / b to the given decimal places; dividing by 0 gives 0.
     */
    public static double divide(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        // With half-up rounding, divide(10, 3, 2) gives 3.33 and divide(2, 3, 2) gives 0.67.
        return big(a).divide(big(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A value in small units (cents) brought to big ones: value / divisor.
     */
    public static double scale(double value, double divisor, int scale) {
        return divide(value, divisor, scale);
    }

    public static double toMoney(long value, double divisor) {
        return divide(value, divisor, 2);
    }

    public static double multiply(double a, int b) {
        // The product is exact and is not rounded; only the final doubleValue can lose precision.
        return big(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Yuan to cents (factor 100), rounded to a whole number.
     */
    public static double toCents(double amount, int factor) {
        // For example, 19.995 with factor 100 gives 1999.5, which rounds half-up to 2000.
        return big(amount).multiply(BigDecimal.valueOf(factor)).setScale(0, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double value, int scale) {
        return big(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Compares a and b once both are rounded to the given places: -1, 0 or 1.
     */
    public static int compare(double a, double b, int scale) {
        // For example, 1.004 and 1.001 at 2 places both round to 1.00 and compare as 0.
        return big(a).setScale(scale, RoundingMode.HALF_UP).compareTo(big(b).setScale(scale, RoundingMode.HALF_UP));
    }

    public static String format(double value, int scale) {
        return big(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Rounds a float to the given places, as a number (e.g. seconds from milliseconds).
     */
    public static double format(float value, int scale) {
        // The float is widened to double before String.valueOf, so its binary error shows: 0.1f
        // becomes 0.10000000149011612, which still rounds to 0.1 at a few places.
        return round(value, scale);
    }

    public static String format(double value) {
        return format(value, 2);
    }

    public static String formatDecimal(double value, int scale) {
        return format(value, scale);
    }

    public static String formatAmount(double value) {
        return format(value, 2);
    }

    /**
     * A whole amount is in cents (prices, subtotals, coupons): 1250 gives "12.50".
     */
    public static String format(long cents) {
        return formatCents(cents);
    }

    /**
     * Cents as yuan text: 1250 gives "12.50".
     */
    public static String formatCents(long cents) {
        // Dividing whole cents by 100 at scale 2 is always exact, and negative amounts keep their
        // sign, so -5 gives "-0.05".
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString();
    }
}
