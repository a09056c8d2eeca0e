package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses pairs of float values from strings
 */
public class FloatPairParser {

  public final Pattern pattern;

  public FloatPairParser() {
    // Each value needs an explicit sign, and the second sign also ends the first value:
    // "+12.5-3.25" gives 12.5 and -3.25.
    pattern = Pattern.compile("([+\\-][0-9.]+)([+\\-][0-9.]+)");
  }

  /**
   * Parses two float values from strings of the form +xx.xx+yy.yy and return them as an array
   *
   * @param string The string to parse
   * @return An array containing the two parsed {@code float} values, or null if the input string
   *     could not be parsed as a float pair
   */
  public float[] parseFloatPair(String string) {
    if (string == null) {
      return null;
    }

    Matcher matcher = pattern.matcher(string);
    // find() accepts the pair anywhere in the input, so any text around it is ignored.
    if (!matcher.find() || matcher.groupCount() != 2) {
      return null;
    }

    String s1 = matcher.group(1);
    String s2 = matcher.group(2);
    // [0-9.]+ also matches "." or "1.2.3", which parseFloat rejects. Such input returns null.
    try {
      return new float[] {Float.parseFloat(s1), Float.parseFloat(s2)};
    } catch (NumberFormatException e) {
      return null;
    }
  }

}
