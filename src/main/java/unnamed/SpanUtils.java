/*
 * Turns TextStyle settings into Android text spans and cleans up text for display. applySpans adds
 * one span for each style attribute that is set, over the range from..to. mergeStyles combines
 * named styles from a map into one TextStyle, and normalizeText and trimTrailingNewline tidy
 * whitespace and line endings around the spans.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.Map;

public final class SpanUtils {

  /**
   * Applies spans present in style to the given SpannableStringBuilder
   *
   * @param ssb  SpannableStringBuilder
   * @param from start position
   * @param to   end position
   * @param style TextStyle
   */
  public static void applySpans(@NonNull SpannableStringBuilder ssb, int from, int to, @NonNull TextStyle style) {
    // A style value of -1 means no bold or italic span is added.
    if (style.getStyle() != -1) {
      ssb.setSpan(new StyleSpan(style.getStyle()), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.isStrikethrough()) {
      ssb.setSpan(new StrikethroughSpan(), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.isUnderline()) {
      ssb.setSpan(new UnderlineSpan(), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.hasFontColor()) {
      int color = style.getFontColor();
      ssb.setSpan(new ForegroundColorSpan(color), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.hasBackgroundColor()) {
      ssb.setSpan(new BackgroundColorSpan(style.getBackgroundColor()), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.getFontFamily() != null) {
      ssb.setSpan(new TypefaceSpan(style.getFontFamily()), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.getTextAlign() != null) {
      ssb.setSpan(new AlignmentSpan.Standard(style.getTextAlign()), from, to,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    // Unit 1 treats the size as dip, cast to int; unit 2 as a scale factor; unit 3 as a
    // percentage, so 150 gives a 1.5x span; any other unit adds no size span.
    int fontSizeType = style.getFontSizeUnit();
    switch (fontSizeType) {
      case 1:
        ssb.setSpan(new AbsoluteSizeSpan((int) style.getFontSize(), true), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case 2:
        ssb.setSpan(new RelativeSizeSpan(style.getFontSize()), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case 3:
        ssb.setSpan(new RelativeSizeSpan(style.getFontSize() / 100), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
    }
  }

  // Changes all new lines (\n, \r, \r\n) to spaces.
  // Collapses runs of whitespace into a single space.
  public static String normalizeText(@NonNull String s) {
    // Trace for "a \r\n  b\t\tc": CRLF becomes "\n", spaces around it are dropped giving
    // "a\nb\t\tc", newlines become spaces, and the tab run collapses, giving "a b c".
    return s.replaceAll("\r\n", "\n")
        .replaceAll(" *\n *", "\n")
        .replaceAll("\n", " ")
        .replaceAll("[ \t\\x0B\f\r]+", " ");
  }

  /**
   * Appends a newline unless the last non-space character already is one.
   *
   * @param builder A SpannableStringBuilder instance which needs trim
   */
  public static void trimTrailingNewline(SpannableStringBuilder builder) {
    int length;
    // Walks back over trailing spaces only; they stay in the builder, so "ab  " becomes "ab  \n",
    // while an empty or all-space builder is left unchanged.
    for (length = builder.length() - 1; length >= 0 && builder.charAt(length) == ' '; --length) {
    }
    if (length >= 0 && builder.charAt(length) != '\n') {
      builder.append('\n');
    }
  }

  @Nullable
  public static TextStyle mergeStyles(@Nullable TextStyle curStyle, @Nullable String[] styles, @NonNull Map<String, TextStyle> styleMap) {
    // With no current style the named styles are merged into a new object, or a single style is
    // returned as stored in the map; with a current style, that object is changed in place and
    // returned. An empty styles array with no current style yields null.
    if (curStyle == null && styles == null) return null;
    else if (curStyle == null && styles.length == 1) return styleMap.get(styles[0]);
    else if (curStyle == null && styles.length > 1) {
      // Built fresh so that the styles in the shared map are not modified.
      TextStyle newStyle = new TextStyle();
      for (String target : styles) {
        TextStyle style = styleMap.get(target);
        newStyle.merge(style);
      }
      return newStyle;
    } else if (curStyle != null && styles != null && styles.length == 1) {
      TextStyle style = styleMap.get(styles[0]);
      curStyle.merge(style);
      return curStyle;
    } else if (curStyle != null && styles != null && styles.length > 1) {
      for (String target : styles) {
        TextStyle style = styleMap.get(target);
        curStyle.merge(style);
      }
    }
    return curStyle;
  }
}
