/*
 * Helpers that test the parser's current event for a start or end tag, optionally with a given
 * name, and read a named attribute's value.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Small checks on the current event of an XmlPullParser; none of these methods moves the parser.
 */
public final class XmlPullParserUtil {
  public static boolean isStartTag(XmlPullParser xpp) throws XmlPullParserException {
    return xpp.getEventType() == XmlPullParser.START_TAG;
  }

  public static boolean isStartTagNamed(XmlPullParser xpp, String name) throws XmlPullParserException {
    // Names are compared exactly, so they must match the parser's output, including any prefix.
    return isStartTag(xpp) && xpp.getName().equals(name);
  }

  public static boolean isEndTag(XmlPullParser xpp) throws XmlPullParserException {
    return xpp.getEventType() == XmlPullParser.END_TAG;
  }

  public static boolean isEndTagNamed(XmlPullParser xpp, String name) throws XmlPullParserException {
    // The name is read only after the event type matches.
    return isEndTag(xpp) && xpp.getName().equals(name);
  }

  /**
   * On any event but a start tag, getAttributeCount returns -1, so the loop is skipped and null is
   * returned; a null attribute name throws NullPointerException once an attribute exists.
   */
  public static String findAttributeValue(XmlPullParser xpp, String attribute) {
    // The first matching attribute wins, and null is returned if none matches.
    for (int i = 0; i < xpp.getAttributeCount(); i++) {
      if (attribute.equals(xpp.getAttributeName(i))) {
        return xpp.getAttributeValue(i);
      }
    }
    return null;
  }
}
