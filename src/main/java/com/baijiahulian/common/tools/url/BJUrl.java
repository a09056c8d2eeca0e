/*
 * Splits a URL into its host and query arguments: parse reads it as a java.net.URI, splits the raw
 * query on '&' and decodes each name and value.
 */
package com.baijiahulian.common.tools.url;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

/**
 * A parsed URL: its host and its query arguments, decoded, in their order (the last of a
 * repeated name wins).
 */
public class BJUrl {

    private final String host;
    private final LinkedHashMap<String, String> parameters = new LinkedHashMap<>();

    private BJUrl(String host) {
        this.host = host;
    }

    /**
     * Throws IllegalArgumentException for null or text that is not a URL.
     */
    public static BJUrl parse(String url) {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        URI uri;
        try {
            uri = new URI(url.trim());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        // getHost gives null for text with no authority, such as a relative path.
        BJUrl result = new BJUrl(uri.getHost());
        String query = uri.getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // Splits at the first '=', so a=b=c maps a to b=c, and a bare name maps to an
                // empty value.
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // A repeated name keeps its first position: a=1&b=2&a=3 gives a=3 then b=2.
                result.parameters.put(decode(name), decode(value));
            }
        }
        return result;
    }

    private static String decode(String text) {
        try {
            // Form decoding turns '+' into a space, and a malformed escape such as a lone '%'
            // leaves the text undecoded.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public String getHost() {
        return host;
    }

    /**
     * Returns the map itself, so changes made by the caller show up in this object.
     */
    public LinkedHashMap<String, String> getParameters() {
        return parameters;
    }
}
