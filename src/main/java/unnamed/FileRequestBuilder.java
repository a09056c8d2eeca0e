/*
 * Builds a file-upload call by appending params to the URL as a query string and passing
 * everything, file included, to a FileUploadRequest.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

public class FileRequestBuilder extends RequestBuilder<FileRequestBuilder> {
  public File file;
  public MediaType mediaType;

  @Override
  public HttpCallHolder build() {
    if (params != null) {
      url = appendQueryParams(url, params);
    }
    FileUploadRequest request = new FileUploadRequest(url, tag, params, headers, file, mediaType, type);
    return request.buildCall();
  }

  public String appendQueryParams(String rawUrl, Map<String, String> params) {
    if (rawUrl == null || params == null || params.isEmpty()) {
      return rawUrl;
    }
    Uri.Builder uriBuilder = Uri.parse(rawUrl).buildUpon();
    for (String key : params.keySet()) {
      uriBuilder.appendQueryParameter(key, params.get(key));
    }
    return uriBuilder.build().toString();
  }

  public FileRequestBuilder setFile(File file) {
    this.file = file;
    return this;
  }
}
