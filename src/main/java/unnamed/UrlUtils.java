/*
 * Static helpers with no state: buildQueryString form-encodes a string map into one string, and
 * readStream drains a stream into a String.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL and stream helpers of the SkyEye analytics sender: form/query encoding of a parameter map
 * and reading a response body.
 */
public final class UrlUtils {

    /**
     * Joins the entries as key=value pairs separated by '&', both sides URL-encoded as UTF-8.
     * An empty map gives an empty string.
     */
    public static String buildQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A '&' goes only between pairs, so nothing leads or trails; the order follows the
            // map's iteration order.
            if (builder.length() > 0) {
                builder.append('&');
            }
            // URLEncoder uses form encoding: a space becomes '+' and '&' becomes %26. For example,
            // {"a b": "c&d"} gives a+b=c%26d.
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Reads the whole stream as UTF-8 text, bufferSize chars at a time. A connection without a
     * body hands over a null stream, which reads as an empty string.
     */
    public static String readStream(InputStream stream, int bufferSize) throws IOException {
        if (stream == null) {
            return "";
        }
        Reader reader = new InputStreamReader(stream, "UTF-8");
        StringBuilder builder = new StringBuilder();
        // Each read fills at most bufferSize chars, so this sets the chunk size, not a limit on
        // the total.
        char[] buffer = new char[bufferSize];
        int read;
        // read returns -1 only at the end of the stream; every other count is appended, even a
        // partial chunk.
        while ((read = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }
}
