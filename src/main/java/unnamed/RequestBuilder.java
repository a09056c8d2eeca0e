/*
 * Collects the parts of an HTTP request through chainable setters that return the subclass type,
 * and leaves build to subclasses.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builder for all HTTP builders.
 */

public abstract class RequestBuilder<T extends RequestBuilder> {
    public Object tag;
    public Map<String, String> headers;
    public String url;
    public int type;
    public boolean useHttps;
    public Map<String, String> params;

    /**
     * The map is created on first use, so params stays null when nothing was added. A repeated key
     * replaces the value but keeps its first position.
     */
    public T addParam(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public T setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
        applyHttps();
        return (T) this;
    }

    public T setUrl(String url) {
        this.url = url;
        applyHttps();
        return (T) this;
    }

    public void applyHttps() {
        if (useHttps && url != null && url.startsWith("http://")) {
            url = "https" + url.substring(4);
        }
    }

    public abstract HttpCallHolder build();
}
