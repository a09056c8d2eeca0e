/*
 * Builds a POST call whose body is caller-supplied raw bytes with a media type. The params are
 * added to the URL as query parameters before PostDataRequest creates the call.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

import okhttp3.MediaType;

public class RawBodyRequestBuilder extends RequestBuilder<RawBodyRequestBuilder> {
  public byte[] body;
  public MediaType mediaType;

  @Override
  public HttpCallHolder build() {
    // The params go into the URL query string, since the body holds the raw bytes.
    if (params != null) {
      url = buildUrl(url, params);
    }
    return new PostDataRequest(url, tag, headers, params, body, mediaType, type).buildCall();
  }

  public String buildUrl(String url, Map<String, String> urlMap) {
    if (url != null && urlMap != null && !urlMap.isEmpty()) {
      Uri.Builder builder = Uri.parse(url).buildUpon();
      for (String key : urlMap.keySet()) {
        builder.appendQueryParameter(key, urlMap.get(key));
      }
      url = builder.build().toString();
    }
    return url;
  }

  public RawBodyRequestBuilder setBody(byte[] body) {
    this.body = body;
    return this;
  }
}
