/*
 * Builds a GET call: the inherited params are appended to the url as a query string, then the url,
 * tag, params, headers and type go to a GetRequest.
 */
package unnamed;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ParamsRequestBuilder extends RequestBuilder<ParamsRequestBuilder> {

    @Override
    public HttpCallHolder build() {
        if (this.params != null) {
            // A GET carries its params in the URL query string.
            this.url = appendQueryParams(this.url, this.params);
        }
        return new GetRequest(this.url, this.tag, this.params, this.headers, this.type).buildCall();
    }

    /**
     * 往url后面添加查询参数
     */
    public String appendQueryParams(String url, Map<String, String> params) {
        // A null or empty map, or a null url, returns the url unchanged.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // buildUpon keeps any query already in the url, so a key present there is added again
        // rather than replaced. New keys follow the map's iteration order.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.appendQueryParameter(key, params.get(key));
        }

        return builder.build().toString();
    }
}
