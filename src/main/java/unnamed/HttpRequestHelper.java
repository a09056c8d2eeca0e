/*
 * Fetches a URL through a list of fallback URLs and estimates the traffic of each attempt for
 * statistics. fetchUrlWithFallback checks the network, optionally gets a RequestStats recorder
 * with its fallback list, and tries each URL in order through a UrlBuilder. Each attempt is timed,
 * and its size comes from estimateRequestSize, which picks one of two formulas by the builder's
 * type. DefaultUrlRequester is the type-1 builder that puts the parameters into the query string.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class HttpRequestHelper {

	// 估算请求大小
	public static int estimateBaseSize(int urlSize, int resultSize) {
		// Integer division counts whole packets: for urlSize 50 and resultSize 3000, packetCnt =
		// 3243 / 1448 = 2 and the size is 1080 + 50 + 3000 + 264 = 4394.
		int size = 1080 + urlSize + resultSize;
		// TCP Packet count
		int packetCnt = (resultSize + 243) / 1448;
		size = size + packetCnt * 132;

		return size;
	}

	public static int estimateSize(int urlSize, int paramSize, int resultSize) {
		int size = 1011 + urlSize + paramSize + resultSize;
		// TCP Packet count
		int packetCnt = (paramSize + 200) / 1448;
		size = size + packetCnt * 132;

		return size;
	}

	public static int estimateRequestSize(UrlBuilder request, String builtUrl, List<RequestParam> param, String result) {
		// Type 1 ignores the parameters and counts the URL in characters, not bytes. Any type
		// other than 1 or 2 gives -1.
		if (request.getType() == 1){
			int lenUrl = builtUrl.length();
			int len = utf8Length(result);
			return estimateBaseSize(lenUrl, len);
		}else if (request.getType() == 2){
			int paramSize = totalParamLength(param);
			int bodySize =  utf8Length(result);
			int urlSize = builtUrl.length();
			return estimateSize(urlSize, paramSize, bodySize);
		}

		return -1;
	}

	public static int utf8Length(String text) {
		// Null or empty text counts as 0, and an encoding failure also leaves 0.
		if (TextUtils.isEmpty(text)) {
			return 0;
		} else {
			int length = 0;

			try {
				length = text.getBytes("UTF-8").length;
			} catch (UnsupportedEncodingException e) {
			}

			return length;
		}
	}

	/**
	 * The list must not be null, because iterating a null list throws NullPointerException. Null
	 * or empty names and values are skipped and the total is doubled, so a=1 and bb=22 give
	 * (1+1+2+2)*2 = 12.
	 */
	public static int totalParamLength(List<RequestParam> param) {
		int count = 0;
		for (RequestParam item : param) {
			if (!TextUtils.isEmpty(item.getName())) {
				count += item.getName().length();
			}
			if (!TextUtils.isEmpty(item.getValue())) {
				count += item.getValue().length();
			}
		}
		return count * 2;
	}

	public static String fetchUrlWithDefaults(Context info, String urlId, List<RequestParam> param) {
		return fetchUrlWithFallback(info, urlId, param, new DefaultUrlRequester(), true);
	}

	/**
	 * 依次请求主地址及其备份地址，启用统计时记录每次请求的耗时和大小
	 */
	public static String fetchUrlWithFallback(Context info, String urlId, List<RequestParam> param, UrlBuilder builder, boolean enableStats) {
		RequestStats recorder = null;
		// Without a network no URL is tried and null is returned.
		if(PermissionUtils.isNetworkAvailable(info)) {
			try {
				List<String> fallbackUrls = new ArrayList<>();
				String result = null;
				if(enableStats){
					recorder = FilterConfig.getInstance().getRequestStats(urlId);
					if(recorder != null){
						fallbackUrls = recorder.getFallbackUrls(urlId);
					}
				}

				// The id is appended only when missing, so it is tried after the recorder's URLs.
				// Without a recorder it is the only URL.
				if(!fallbackUrls.contains(urlId))
					fallbackUrls.add(urlId);

				for(String usedUrl : fallbackUrls){
					List<RequestParam> temp = null;
					// Each attempt gets its own copy, so changes the builder makes to the list do
					// not carry into the next URL.
					if(param != null)
						temp = new ArrayList<>(param);

					long s = System.currentTimeMillis();
					try {
						// A disallowed URL ends the whole loop and returns the previous attempt's
						// result, which is null or empty at this point.
						if (!builder.isAllowed(info, usedUrl, temp))
							return result;
						result = builder.buildUrl(info, usedUrl, temp);
						// An empty result is recorded as a failure with no exception, and the loop
						// moves to the next URL.
						if (TextUtils.isEmpty(result)) {
							if (recorder != null) {
								long e = System.currentTimeMillis() - s;
								int size = estimateRequestSize(builder, usedUrl, temp, result);
								recorder.recordFailure(usedUrl, e, size, null);
							}
							continue;
						}

						// Without a recorder, the first non-empty result ends the loop and is
						// returned below without stats.
						if (recorder == null)
							break;

						long e = System.currentTimeMillis() - s;
						int size = estimateRequestSize(builder, usedUrl, temp, result);
						recorder.recordSuccess(usedUrl, e, size);
						return result;
					} catch (IOException e) {
						if (recorder != null) {
							long end = System.currentTimeMillis() - s;
							int size = estimateRequestSize(builder, usedUrl, temp, result);
							recorder.recordFailure(usedUrl, end, size, e);
						}
						e.printStackTrace();
					}
				}
				// The value here is the non-empty result when there is no recorder; otherwise it
				// is the null or empty value left after every URL failed.
				return result;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static class DefaultUrlRequester extends UrlBuilder {

		public DefaultUrlRequester() {
			// Type 1 makes estimateRequestSize use estimateBaseSize for this builder.
			super(1);
		}

		@Override
		public String buildUrl(Context c, String s, List<RequestParam> param) throws MalformedURLException {
			URL url;
			if(param == null){
				url = new URL(s);
			} else {
				Uri parsedUri = Uri.parse(s);
				Uri.Builder builder = parsedUri.buildUpon();
				for (RequestParam item : param) {
					builder.appendQueryParameter(item.getName(), item.getValue());
				}
				url = new URL(builder.toString());
			}
			return PermissionUtils.fetchContent(c, url);
		}
	}
}
