/*
 * Static text helpers. They compare dotted numeric version strings, escape regex metacharacters,
 * and color case-insensitive keyword matches in a TextView with ForegroundColorSpan. They also
 * test for ASCII letters and strip characters that match a fixed pattern. The highlight methods
 * run each keyword through escapeRegex, so keywords match as literal text rather than as patterns.
 */
package unnamed;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {
    public static final String TAG = "t11";

    /**
     * Returns 1, 0 or -1, comparing dot-separated segments as integers. For example, "1.10" vs
     * "1.9" gives 1 because 10 - 9 > 0. "1.2" vs "1.2.0" gives 0 because extra zero segments are
     * ignored, and "1.2.1" vs "1.2" gives 1. Two nulls compare equal. A segment that is not
     * numeric throws NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1 == null) {
            version1 = "";
        }

        if (version2 == null) {
            version2 = "";
        }

        if (version1.equals(version2)) {
            return 0;
        } else {
            String[] parts1 = version1.split("\\.");
            String[] parts2 = version2.split("\\.");
            int minLength = Math.min(parts1.length, parts2.length);

            int index;
            int diff = 0;
            // The loop stops at the first segment that differs, with diff still holding that
            // difference.
            for (index = 0; index < minLength && (diff = Integer.parseInt(parts1[index]) - Integer.parseInt(parts2[index])) == 0; ++index) {
                ;
            }

            // The common segments are equal, so the first nonzero extra segment decides, in favor
            // of the longer version.
            if (diff == 0) {
                index = minLength;

                while (index < parts1.length) {
                    if (Integer.parseInt(parts1[index]) > 0) {
                        return 1;
                    }

                    ++index;
                }

                index = minLength;

                while (index < parts2.length) {
                    if (Integer.parseInt(parts2[index]) > 0) {
                        return -1;
                    }

                    ++index;
                }

                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        }
    }

    public static String escapeRegex(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The backslash comes first in this list. Backslashes added for later characters are
            // therefore not escaped a second time; for example, "a.b" becomes "a\.b". Null or
            // empty text is returned unchanged.
            String[] specialChars = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            int count = specialChars.length;

            for (int index = 0; index < count; ++index) {
                String specialChar;
                if (text.contains(specialChar = specialChars[index])) {
                    text = text.replace(specialChar, "\\" + specialChar);
                }
            }
        }

        return text;
    }

    public static void highlightSingle(TextView textView, SpannableStringBuilder builder, String keyword) {
        highlightSpans(textView, builder, new String[]{keyword}, com.baijiahulian.tianxiao.base.R.color.TX_CO_BLUEMAJ);
    }

    public static void highlightAll(TextView textView, SpannableStringBuilder builder, String[] keywords) {
        highlightSpans(textView, builder, keywords, com.baijiahulian.tianxiao.base.R.color.TX_CO_BLUEMAJ);
    }

    /**
     * Adds spans to the caller's builder in place and then sets it on the view. A null view does
     * nothing. With empty text or no keywords, the builder is set unchanged. Each non-empty
     * keyword is trimmed and matched case-insensitively, and every match is colored.
     */
    public static void highlightSpans(TextView textView, SpannableStringBuilder builder, String[] keywords, @ColorRes int colorRes) {
        if (textView == null) {
        } else if (!TextUtils.isEmpty(builder) && keywords != null && keywords.length != 0) {
            int color = ContextCompat.getColor(textView.getContext(), colorRes);
            int count = keywords.length;

            for (int index = 0; index < count; ++index) {
                String keyword;
                if (!TextUtils.isEmpty(keyword = keywords[index])) {
                    Matcher matcher = Pattern.compile(escapeRegex(keyword.trim()), Pattern.CASE_INSENSITIVE).matcher(builder);

                    while (matcher.find()) {
                        if (matcher.start() > -1) {
                            // SPAN_EXCLUSIVE_INCLUSIVE extends the color to text inserted right
                            // after a match, but not to text inserted before it.
                            builder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }

            textView.setText(builder);
        } else {
            textView.setText(builder);
        }
    }

    public static void highlightText(TextView textView, String text, String keyword) {
        highlightStrings(textView, text, new String[]{keyword}, com.baijiahulian.tianxiao.base.R.color.TX_CO_BLUEMAJ);
    }

    public static void highlightTexts(TextView textView, String text, String[] keywords) {
        highlightStrings(textView, text, keywords, com.baijiahulian.tianxiao.base.R.color.TX_CO_BLUEMAJ);
    }

    /**
     * Works like highlightSpans, but builds a new builder from text. Matching runs on the original
     * string, and because the builder holds the same characters, the match indexes apply to it
     * directly.
     */
    public static void highlightStrings(TextView textView, String text, String[] keywords, @ColorRes int colorRes) {
        if (textView == null) {
        } else if (!TextUtils.isEmpty(text) && keywords != null && keywords.length != 0) {
            int color = ContextCompat.getColor(textView.getContext(), colorRes);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int count = keywords.length;

            for (int index = 0; index < count; ++index) {
                String keyword;
                if (!TextUtils.isEmpty(keyword = keywords[index])) {
                    Matcher matcher = Pattern.compile(escapeRegex(keyword.trim()), Pattern.CASE_INSENSITIVE).matcher(text);

                    while (matcher.find()) {
                        if (matcher.start() > -1) {
                            builder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }

            textView.setText(builder);
        } else {
            // With nothing to highlight, the plain string is shown without spans.
            textView.setText(text);
        }
    }

    /**
     * True only when the whole string is one or more ASCII letters.
     */
    public static boolean isLetters(String charString){
        return Pattern.matches("[a-zA-Z]+",charString);
    }

    /**
     * Encodes the string as UTF-8 and decodes it again, then deletes every character matched by
     * two surrogate-pair ranges and one single-character range. A null string throws
     * NullPointerException at getBytes.
     */
    public static String removeEmoji(String string) {
        String reStr = "";
        try {
            byte[] bytes = string.getBytes("UTF-8"); // 用utf-8将String转换成byte
            reStr = new String(bytes, "UTF-8"); // 用utf-8重新生成String

            Pattern pattern = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(reStr);
            reStr = matcher.replaceAll("");// reStr表示处理后的字符串
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.logInfo(TAG, "remove emoji e:" + e.getLocalizedMessage());
        }
        return reStr;
    }
}
